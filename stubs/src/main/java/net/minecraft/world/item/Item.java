// Stand-in for Minecraft's Item: its default components; named by the item registry.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @SuppressWarnings("unchecked")
    <T> T getComponent(DataComponentType<T> type) {
        return (T) properties.components.get(type);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id != null ? id.getPath() : super.toString();
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

        /**
         * Stack size and fire resistance play no part here, so only the components are kept.
         */
        public Properties stacksTo(int maxStackSize) {
            // The game stores this as a max stack size component, so here that component reads as
            // null.
            return this;
        }

        public Properties fireResistant() {
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
