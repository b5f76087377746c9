/*
 * Ties this soul item's effects to fire through three independent hooks that share no state. tick
 * slowly repairs armor while the player is in lava. attack adds a damage bonus against burning
 * targets. hurt adds a modifier against fire and lava damage and sets the entity passed in on
 * fire.
 */
package org.lorvonor.common.item.lorvoNor.guardianPower;

import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;

import java.util.List;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;

public class FieryIronSoul extends SoulItem {
    public FieryIronSoul(Item.Properties properties) {
        super(properties);
    }

    public void tick(Player player) {
        if (player.isInLava()) {
            // Repair runs only when tickCount is a multiple of 5, so each damaged piece regains 1
            // point per five player ticks. For example, 100 ticks in lava restores 20 points.
            if (player.tickCount % 5 != 0) return;
            player.getArmorSlots().forEach(itemStack -> {
                // Pieces with no damage are skipped, so no damage value is pushed below 0.
                if (itemStack.getDamageValue() > 0) {
                    itemStack.setDamageValue(itemStack.getDamageValue() - 1);
                }
            });
        }
    }

    public void attack(@NotNull Player player, LivingEntity entity, @NotNull DamageContainer damageContainer, List<ValueModifier> modifiers) {
        // Any fire ticks above 0 mean the target is burning, which is the only case that earns the
        // 0.2 ADD_MULTIPLIED_BASE bonus.
        if (entity.getRemainingFireTicks() > 0) {
            modifiers.add(new ValueModifier(0.2f, ValueOperation.ADD_MULTIPLIED_BASE));
        }
    }

    public void hurt(Entity entity, @NotNull Player player, @NotNull DamageContainer damageContainer, List<ValueModifier> modifiers) {
        DamageSource damageSource = damageContainer.getSource();
        if (damageSource.is(DamageTypeTags.IS_FIRE) || damageSource.is(DamageTypes.LAVA)) {
            modifiers.add(new ValueModifier(-1f, ValueOperation.ADD_MULTIPLIED_TOTAL));
        }
        if (entity instanceof LivingEntity living) {
            // This runs on every hurt call with a living entity, whatever the damage type. 100
            // ticks is five seconds at the standard 20 ticks per second.
            living.igniteForTicks(100);
        }
    }
}
