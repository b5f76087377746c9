// Stand-in for Minecraft's DamageSource: the kind of damage, who caused it and from where.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity causingEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(ResourceKey<DamageType> type, Entity causingEntity, Vec3 damageSourcePosition) {
        this.type = type;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = damageSourcePosition;
    }

    public DamageSource(ResourceKey<DamageType> type, Entity causingEntity) {
        this(type, causingEntity, null);
    }

    public DamageSource(ResourceKey<DamageType> type) {
        this(type, null, null);
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    public boolean is(TagKey<DamageType> tag) {
        return DamageTypeTags.members(tag).contains(type);
    }

    public Entity getEntity() {
        return causingEntity;
    }

    public Vec3 getSourcePosition() {
        return damageSourcePosition != null ? damageSourcePosition : causingEntity != null ? causingEntity.position() : null;
    }

    /**
     * Reads the causing entity's main-hand stack; the game asks the direct entity for its weapon,
     * and this stub keeps no separate direct entity.
     */
    public ItemStack getWeaponItem() {
        return causingEntity instanceof LivingEntity living ? living.getMainHandItem() : null;
    }
}
