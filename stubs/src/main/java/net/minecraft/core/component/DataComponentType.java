// Stand-in for Minecraft's DataComponentType: the key of a value carried by items.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
