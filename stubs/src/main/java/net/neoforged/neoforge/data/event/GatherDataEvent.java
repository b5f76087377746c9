// Stand-in for NeoForge's GatherDataEvent: the data run, with the folder generated files go to.
package net.neoforged.neoforge.data.event;

import java.nio.file.Path;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class GatherDataEvent extends Event implements IModBusEvent {
    private final Path output;

    public GatherDataEvent(Path output) {
        this.output = output;
    }

    public Path getOutput() {
        return output;
    }
}
