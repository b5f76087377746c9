// Stand-in for Registrate's RegistryEntry: the handle Registrate returns for a registered object.
package com.tterrag.registrate.util.entry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

public class RegistryEntry<R, T extends R> extends DeferredHolder<R, T> {
    public RegistryEntry(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        super(registryKey, id);
    }
}
