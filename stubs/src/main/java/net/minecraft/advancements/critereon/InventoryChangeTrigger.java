// Stand-in for Minecraft's InventoryChangeTrigger: met once the player holds the given items.
package net.minecraft.advancements.critereon;

import java.util.Arrays;
import java.util.List;

import net.minecraft.advancements.Criterion;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger {
    public record TriggerInstance(List<Item> items) {
        public static Criterion<TriggerInstance> hasItems(ItemLike... items) {
            return new Criterion<>("minecraft:inventory_changed", new TriggerInstance(Arrays.stream(items).map(ItemLike::asItem).toList()));
        }
    }
}
