// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = Registry.of(Registries.ITEM);
    public static final Registry<MobEffect> MOB_EFFECT = Registry.of(Registries.MOB_EFFECT);
    public static final Registry<EntityType<?>> ENTITY_TYPE = Registry.of(Registries.ENTITY_TYPE);

    /**
     * Creates the game's registries, which exist before any mod loads.
     */
    public static void bootStrap() {
    }
}
