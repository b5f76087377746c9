/*
 * A soul item with Naga powers: speed that grows as health falls, extra speed with the naga
 * trophy, health regeneration that pauses after taking damage, and a sprint that throws struck
 * entities upward and forward. Regeneration depends on a per-player Info from SoulInfoData, which
 * tick and hurt create when absent. hurt resets noDamageCooldown to 200, Info.tick counts it down,
 * and getAttributeModifiers grants regen only once it reaches zero. The Info flags itself for
 * removal whenever the naga soul item is not equipped.
 */
package org.lorvonor.common.item.lorvoNor.mythPower;

import com.google.common.collect.Multimap;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.lyra.common.attachmentEntity.IEntityCollision;
import first.lyra.register.LyraAttributeRegister;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.init.TFItems;

public class NagaSoul extends SoulItem {
    public NagaSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        Multimap<Holder<Attribute>, AttributeModifier> modifiers = super.getAttributeModifiers(player);
        // Example: at 10 of 20 health the missing fraction is 0.5 and the speed bonus is 0.1, that
        // is +10% of base movement speed. At full health the bonus is 0 and no modifier is added.
        // The 0.2 cap is reached only at zero health.
        float missingHealth = (player.getMaxHealth() - player.getHealth()) / player.getMaxHealth();
        float speed = Math.min(missingHealth * 0.2f, 0.2f);
        if (speed > 0) {
            modifiers.put(Attributes.MOVEMENT_SPEED, new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("lorvonor", "naga_speed"),
                    speed,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE
            ));
        }

        // The trophy bonus has its own id, so it stacks with the health-based bonus instead of
        // replacing it.
        if (SoulAbilities.hasTrophy(player, TFItems.NAGA_TROPHY.get())) {
            modifiers.put(Attributes.MOVEMENT_SPEED, new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("lorvonor", "naga_trophy_speed"),
                    0.3,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE
            ));
        }

        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.NAGA_SOUL_INFO);
        // There is no regen while the Info is absent or its timer is still counting. A new Info
        // starts at 0, so regen begins as soon as tick has created one.
        if (info != null && info.noDamageCooldown <= 0) {
            modifiers.put(LyraAttributeRegister.HealthRegen, new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("lorvonor", "naga_regen"),
                    4,
                    AttributeModifier.Operation.ADD_VALUE
            ));
        }

        return modifiers;
    }

    public void tick(Player player) {
        // Create Info if missing
        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.NAGA_SOUL_INFO);
        if (info == null) {
            info = new Info();
            SoulInfoData.putSoulInfo(player, info);
        }
    }

    /**
     * Every hit restarts the 200-tick timer. The modifier list is left untouched, so the damage
     * taken does not change.
     */
    public void hurt(Entity attacker, @NotNull Player player, @NotNull DamageContainer container, List<ValueModifier> modifiers) {
        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.NAGA_SOUL_INFO);
        if (info == null) {
            info = new Info();
            SoulInfoData.putSoulInfo(player, info);
        }

        // Set cooldown to 200 ticks (10 seconds)
        info.noDamageCooldown = 200;
    }

    public boolean canSprint(Player player) {
        return true;
    }

    public void sprintCollision(Player player, List<IEntityCollision.HitContext> hitContexts, Set<LivingEntity> hits) {
        for (IEntityCollision.HitContext hitContext : hitContexts) {
            LivingEntity target = hitContext.entity();
            // hits.add returns false for an entity already in the set. Each target is therefore
            // pushed at most once per set, and the player is skipped.
            if (target != null && !target.equals(player) && hits.add(target)) {
                // The push is 1.2 upward plus the look direction scaled by 0.8. Setting hurtMarked
                // causes the changed velocity to be sent to clients.
                Vec3 knockback = new Vec3(0, 1.2, 0).add(player.getLookAngle().scale(0.8));
                target.setDeltaMovement(target.getDeltaMovement().add(knockback));
                target.hurtMarked = true;
            }
        }
    }



    public static class Info extends SoulInfo {
        public int noDamageCooldown;
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.NAGA_SOUL_INFO.get();
        }

        public void tick(LivingEntity entity) {
            // The equip check comes before the countdown, so an unequipped soul drops its Info
            // instead of carrying its timer over.
            if (!SoulItemData.isEquipped(entity, ItemRegister.NagaSoulItem.get())) {
                setRemove(true);
                return;
            }

            if (noDamageCooldown > 0) {
                noDamageCooldown--;
            }

        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            CompoundTag tag = super.serializeNBT(provider);
            tag.putInt("noDamageCooldown", noDamageCooldown);
            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag tag) {
            // A missing key reads as 0, so regen is available at once after loading.
            noDamageCooldown = tag.getInt("noDamageCooldown");
        }
    }
}
