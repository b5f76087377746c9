// Stand-in for Minecraft's LootItem: an entry that yields an item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Holds just the item and its conditions; Minecraft's entry also carries weight, quality and item
 * functions.
 */
public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    private LootItem(Item item, List<LootItemCondition> conditions) {
        super(conditions);
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) {
        return new LootPoolSingletonContainer.Builder<LootItem>() {
            @Override
            public LootPoolEntryContainer build() {
                return new LootItem(item.asItem(), List.copyOf(conditions));
            }
        };
    }
}
