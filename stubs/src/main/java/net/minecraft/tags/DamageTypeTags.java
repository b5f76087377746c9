// Stand-in for Minecraft's DamageTypeTags: the fire tag and its members.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_FIRE = TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("minecraft", "is_fire"));

    /**
     * Returns a fixed set; the game's is_fire tag, loaded from data, also holds hot_floor.
     */
    public static Set<ResourceKey<DamageType>> members(TagKey<DamageType> tag) {
        return tag.equals(IS_FIRE) ? Set.of(DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.LAVA, DamageTypes.FIREBALL) : Set.of();
    }
}
