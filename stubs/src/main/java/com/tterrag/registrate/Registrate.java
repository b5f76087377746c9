// Stand-in for Registrate: queues a mod's entries, registers them when the loader asks, and runs their data callbacks in the data run.
package com.tterrag.registrate;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tterrag.registrate.builders.ItemBuilder;
import com.tterrag.registrate.providers.RegistrateRecipeProvider;
import com.tterrag.registrate.util.entry.RegistryEntry;
import com.tterrag.registrate.util.nullness.NonNullFunction;
import com.tterrag.registrate.util.nullness.NonNullSupplier;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Registrate {
    private final String modid;
    private final List<Consumer<RegisterEvent>> registrations = new ArrayList<>();
    private final List<Consumer<RegistrateRecipeProvider>> recipes = new ArrayList<>();
    private final List<ResourceLocation> models = new ArrayList<>();
    private final Map<TagKey<Item>, List<ResourceLocation>> tags = new LinkedHashMap<>();

    private Registrate(String modid) {
        this.modid = modid;
    }

    /**
     * Listens on the bus of the mod being constructed, as the real one does.
     */
    public static Registrate create(String modid) {
        Registrate registrate = new Registrate(modid);
        IEventBus bus = ModLoadingContext.get().getActiveContainer().getEventBus();
        bus.addListener(RegisterEvent.class, registrate::register);
        bus.addListener(GatherDataEvent.class, registrate::generate);
        return registrate;
    }

    /**
     * Creative tabs are not kept by this stand-in.
     */
    public Registrate defaultCreativeTab(ResourceKey<?> tab) {
        return this;
    }

    public <T extends Item> ItemBuilder<T, Registrate> item(String name, NonNullFunction<Item.Properties, T> factory) {
        return new ItemBuilder<>(this, name, factory);
    }

    public <R, T extends R> RegistryEntry<R, T> simple(String name, ResourceKey<? extends Registry<R>> registry, NonNullSupplier<T> factory) {
        RegistryEntry<R, T> entry = new RegistryEntry<>(registry, id(name));
        addRegistration(registry, entry.getId(), factory);
        return entry;
    }

    public ResourceLocation id(String name) {
        return ResourceLocation.fromNamespaceAndPath(modid, name);
    }

    public <R> void addRegistration(ResourceKey<? extends Registry<R>> registry, ResourceLocation id, Supplier<? extends R> factory) {
        registrations.add(event -> event.register(registry, id, factory::get));
    }

    public void addRecipe(Consumer<RegistrateRecipeProvider> recipe) {
        recipes.add(recipe);
    }

    public void addModel(ResourceLocation item) {
        models.add(item);
    }

    public void addTag(TagKey<Item> tag, ResourceLocation item) {
        tags.computeIfAbsent(tag, t -> new ArrayList<>()).add(item);
    }

    /**
     * Registers the queued entries of the event's registry; once the items are in, their tags are
     * bound, standing in for the game loading the tag files the data run writes.
     */
    private void register(RegisterEvent event) {
        registrations.forEach(registration -> registration.accept(event));
        if (event.getRegistryKey().equals(Registries.ITEM)) {
            tags.forEach((tag, items) -> items.forEach(item -> BuiltInRegistries.ITEM.bindTag(tag, item)));
        }
    }

    /**
     * Writes every recipe, model and tag file at once while the event is handled, whereas
     * Registrate adds data providers to the generator, which writes them later.
     */
    private void generate(GatherDataEvent event) {
        Path output = event.getOutput();
        RegistrateRecipeProvider provider = new RegistrateRecipeProvider(output);
        recipes.forEach(recipe -> recipe.accept(provider));
        for (ResourceLocation item : models) {
            JsonObject textures = new JsonObject();
            textures.addProperty("layer0", item.getNamespace() + ":item/" + item.getPath());
            JsonObject model = new JsonObject();
            model.addProperty("parent", "minecraft:item/generated");
            model.add("textures", textures);
            DataProvider.saveStable(model, output.resolve("assets/" + item.getNamespace() + "/models/item/" + item.getPath() + ".json"));
        }
        tags.forEach((tag, items) -> {
            JsonArray values = new JsonArray();
            items.forEach(item -> values.add(item.toString()));
            JsonObject json = new JsonObject();
            json.add("values", values);
            DataProvider.saveStable(json, output.resolve("data/" + tag.location().getNamespace() + "/tags/item/" + tag.location().getPath() + ".json"));
        });
    }
}
