// Stand-in for Minecraft's server: here only the holder of the recipe manager.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }
}
