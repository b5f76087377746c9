// Stand-in for Minecraft's SoundEvent: a sound known by its id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
    public static SoundEvent of(String namespace, String path) {
        return new SoundEvent(ResourceLocation.fromNamespaceAndPath(namespace, path));
    }
}
