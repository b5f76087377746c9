// Stand-in for Minecraft's Criterion: an advancement trigger with its conditions.
package net.minecraft.advancements;

public record Criterion<T>(String trigger, T conditions) {
}
