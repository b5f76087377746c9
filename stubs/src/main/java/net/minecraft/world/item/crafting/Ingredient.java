// Stand-in for Minecraft's Ingredient: any of a list of items.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * An ingredient with no items matches nothing here, while Minecraft's empty ingredient matches an
 * empty stack.
 */
public record Ingredient(List<Item> items) {
    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList());
    }

    public boolean test(ItemStack stack) {
        return items.contains(stack.getItem());
    }
}
