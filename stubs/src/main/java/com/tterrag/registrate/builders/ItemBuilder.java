// Stand-in for Registrate's ItemBuilder: an item's factory, properties and data callbacks.
package com.tterrag.registrate.builders;

import com.tterrag.registrate.Registrate;
import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateRecipeProvider;
import com.tterrag.registrate.util.entry.ItemEntry;
import com.tterrag.registrate.util.nullness.NonNullBiConsumer;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullUnaryOperator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ItemBuilder<T extends Item, P> {
    private final Registrate owner;
    private final String name;
    private final NonNullFunction<Item.Properties, T> factory;
    private final List<TagKey<Item>> tags = new ArrayList<>();
    private NonNullUnaryOperator<Item.Properties> properties = p -> p;
    private NonNullBiConsumer<DataGenContext<Item, T>, RegistrateRecipeProvider> recipe;
    private boolean defaultModel;

    public ItemBuilder(Registrate owner, String name, NonNullFunction<Item.Properties, T> factory) {
        this.owner = owner;
        this.name = name;
        this.factory = factory;
    }

    public ItemBuilder<T, P> properties(NonNullUnaryOperator<Item.Properties> func) {
        NonNullUnaryOperator<Item.Properties> before = properties;
        properties = p -> func.apply(before.apply(p));
        return this;
    }

    public ItemBuilder<T, P> recipe(NonNullBiConsumer<DataGenContext<Item, T>, RegistrateRecipeProvider> recipe) {
        this.recipe = recipe;
        return this;
    }

    public ItemBuilder<T, P> defaultModel() {
        defaultModel = true;
        return this;
    }

    public ItemBuilder<T, P> tag(TagKey<Item> tag) {
        tags.add(tag);
        return this;
    }

    public ItemEntry<T> register() {
        ItemEntry<T> entry = new ItemEntry<>(owner.id(name));
        owner.addRegistration(Registries.ITEM, entry.getId(), () -> factory.apply(properties.apply(new Item.Properties())));
        if (recipe != null) owner.addRecipe(provider -> recipe.accept(new DataGenContext<>(entry, entry.getId()), provider));
        // Writes a model only after defaultModel() is called, unlike Registrate, whose item
        // builders set up the generated model by default.
        if (defaultModel) owner.addModel(entry.getId());
        tags.forEach(tag -> owner.addTag(tag, entry.getId()));
        return entry;
    }
}
