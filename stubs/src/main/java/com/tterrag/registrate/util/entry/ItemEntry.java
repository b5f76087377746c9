// Stand-in for Registrate's ItemEntry: a RegistryEntry for an item, usable wherever an item is.
package com.tterrag.registrate.util.entry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class ItemEntry<T extends Item> extends RegistryEntry<Item, T> implements ItemLike {
    public ItemEntry(ResourceLocation id) {
        super(Registries.ITEM, id);
    }

    @Override
    public Item asItem() {
        return get();
    }
}
