// Stand-in for Minecraft's registries: one id-to-value map per registry key.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> ALL = new LinkedHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new LinkedHashMap<>();
    private final Map<T, List<TagKey<T>>> tags = new LinkedHashMap<>();

    private Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ALL.computeIfAbsent(key, k -> new Registry<>(key));
    }

    public static synchronized Set<ResourceKey<?>> keys() {
        return Set.copyOf(ALL.keySet());
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * The registry never freezes, so this succeeds at any time, whereas the game's registries
     * reject new entries once frozen.
     */
    public T register(ResourceLocation id, T value) {
        if (values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        keys.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public T get(ResourceLocation id) {
        return values.get(id);
    }

    /**
     * Puts a registered value into a tag, as loading the tag files does in the game.
     */
    public void bindTag(TagKey<T> tag, ResourceLocation id) {
        tags.computeIfAbsent(get(id), v -> new ArrayList<>()).add(tag);
    }

    public List<TagKey<T>> getTags(T value) {
        return tags.getOrDefault(value, List.of());
    }

    public Map<ResourceLocation, T> entries() {
        return values;
    }
}
