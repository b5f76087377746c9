// Stand-in for Minecraft's RecipeType.
package net.minecraft.world.item.crafting;

/**
 * CRAFTING is typed to ShapelessRecipe here, unlike Minecraft's CraftingRecipe.
 */
public record RecipeType<T extends Recipe<?>>(String name) {
    public static final RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>("smelting");
    public static final RecipeType<ShapelessRecipe> CRAFTING = new RecipeType<>("crafting");
}
