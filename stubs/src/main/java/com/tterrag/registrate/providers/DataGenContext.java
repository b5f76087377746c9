// Stand-in for Registrate's DataGenContext: the entry a data callback runs for.
package com.tterrag.registrate.providers;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public record DataGenContext<R, E extends R>(Supplier<E> entry, ResourceLocation id) {
}
