// Stand-in for Minecraft's EntityType: a kind of entity, registered under its id.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.SmallFireball;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = new EntityType<>(ResourceLocation.fromNamespaceAndPath("minecraft", "player"));
    public static final EntityType<SmallFireball> SMALL_FIREBALL = new EntityType<>(ResourceLocation.fromNamespaceAndPath("minecraft", "small_fireball"));
    public static final EntityType<Entity> ITEM = new EntityType<>(ResourceLocation.fromNamespaceAndPath("minecraft", "item"));
    public static final EntityType<Entity> EXPERIENCE_ORB = new EntityType<>(ResourceLocation.fromNamespaceAndPath("minecraft", "experience_orb"));

    /**
     * Registers itself on construction, unlike the game's types, which a builder creates and the
     * registry then registers.
     */
    public EntityType(ResourceLocation id) {
        BuiltInRegistries.ENTITY_TYPE.register(id, this);
    }
}
