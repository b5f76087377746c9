// Stand-in for Minecraft's RecipeOutput: where data generation hands finished recipes.
package net.minecraft.data.recipes;

import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

public interface RecipeOutput {
    void accept(ResourceLocation id, Recipe<?> recipe, Map<String, Criterion<?>> unlockedBy);
}
