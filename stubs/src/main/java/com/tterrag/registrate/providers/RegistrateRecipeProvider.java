// Stand-in for Registrate's RegistrateRecipeProvider: writes each recipe handed to it, and its unlock advancement, as JSON.
package com.tterrag.registrate.providers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

public class RegistrateRecipeProvider implements RecipeOutput {
    private final Path output;

    public RegistrateRecipeProvider(Path output) {
        this.output = output;
    }

    @Override
    public void accept(ResourceLocation id, Recipe<?> recipe, Map<String, Criterion<?>> unlockedBy) {
        // Every recipe is cast to ShapelessRecipe, so any other type throws ClassCastException
        // here, unlike Registrate's provider, which writes recipes of any type.
        ShapelessRecipe shapeless = (ShapelessRecipe) recipe;
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shapeless");
        json.addProperty("category", shapeless.category().name().toLowerCase());
        JsonArray ingredients = new JsonArray();
        for (Ingredient ingredient : shapeless.ingredients()) {
            JsonObject entry = new JsonObject();
            // Each ingredient is written as its first item only, whereas the game's recipe codec
            // keeps every alternative or tag of an ingredient.
            entry.addProperty("item", id(ingredient.items().getFirst()));
            ingredients.add(entry);
        }
        json.add("ingredients", ingredients);
        JsonObject result = new JsonObject();
        result.addProperty("count", shapeless.result().getCount());
        result.addProperty("id", id(shapeless.result().getItem()));
        json.add("result", result);
        DataProvider.saveStable(json, output.resolve("data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json"));

        JsonObject criteria = new JsonObject();
        unlockedBy.forEach((name, criterion) -> {
            JsonArray items = new JsonArray();
            ((InventoryChangeTrigger.TriggerInstance) criterion.conditions()).items().forEach(item -> {
                JsonObject predicate = new JsonObject();
                predicate.addProperty("items", id(item));
                items.add(predicate);
            });
            JsonObject conditions = new JsonObject();
            conditions.add("items", items);
            JsonObject entry = new JsonObject();
            entry.addProperty("trigger", criterion.trigger());
            entry.add("conditions", conditions);
            criteria.add(name, entry);
        });
        JsonObject advancement = new JsonObject();
        advancement.add("criteria", criteria);
        JsonObject rewards = new JsonObject();
        JsonArray recipes = new JsonArray();
        recipes.add(id.toString());
        rewards.add("recipes", recipes);
        advancement.add("rewards", rewards);
        DataProvider.saveStable(advancement, output.resolve("data/" + id.getNamespace() + "/advancement/recipes/" + shapeless.category().name().toLowerCase() + "/" + id.getPath() + ".json"));
    }

    private static String id(Item item) {
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }
}
