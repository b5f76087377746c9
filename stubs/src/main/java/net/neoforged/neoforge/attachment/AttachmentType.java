// Stand-in for NeoForge's AttachmentType: data kept on an entity, made from a default on first use.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;

    private AttachmentType(Supplier<T> defaultValue) {
        this.defaultValue = defaultValue;
    }

    public static <T> AttachmentType<T> create(Supplier<T> defaultValue) {
        return new AttachmentType<>(defaultValue);
    }

    public T createDefault() {
        return defaultValue.get();
    }
}
