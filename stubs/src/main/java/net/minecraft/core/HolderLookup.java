// Stand-in for Minecraft's HolderLookup: the registry access handed to NBT (de)serialisation.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
