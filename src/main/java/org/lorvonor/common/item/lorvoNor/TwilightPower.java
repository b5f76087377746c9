/*
 * Soul item that adjusts the player's values by adding ValueModifier entries to the lists passed
 * in. It raises max fly time, raises outgoing damage against armored or Twilight Forest targets
 * and while permanent fortification shields remain, lowers damage from Twilight Forest creatures,
 * and keeps twilight melt off the player. A heavy incoming hit attaches a RageInfo timer to the
 * player through SoulInfoData. RageInfo counts that timer down and marks itself for removal when
 * it runs out or the item is no longer equipped.
 */
package org.lorvonor.common.item.lorvoNor;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;

import java.util.List;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;
import org.lorvonor.register.TwilightEffectRegister;

import twilightforest.init.TFDataAttachments;

public class TwilightPower extends SoulItem {
    public TwilightPower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Set<SoulItem> getSoulItemList() {
        return Set.of(
                ItemRegister.CloudSoulItem.get(),
                ItemRegister.KnightSoulItem.get(),
                ItemRegister.PhantomKnightSoulItem.get(),
                ItemRegister.TwilightGhastSoulItem.get(),
                ItemRegister.TwilightLichSoulItem.get()
        );
    }

    /**
     * Checks only the namespace of the entity type's registry key, so every entity type registered
     * under "twilightforest" counts.
     */
    private static boolean isTwilightCreature(LivingEntity entity) {
        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        return "twilightforest".equals(entityId.getNamespace());
    }

    @Override
    public void getMaxFlyTime(Player player, List<ValueModifier> modifiers) {
        modifiers.add(new ValueModifier(.5F, ValueOperation.ADD_MULTIPLIED_BASE));
    }

    @Override
    public void attack(@NotNull Player player, LivingEntity target, @NotNull DamageContainer container, List<ValueModifier> modifiers) {
        // Any positive armor value qualifies. The three bonuses are independent, so an armored
        // Twilight creature hit while shields remain gets modifiers of 1, 1 and 0.5 of base, 2.5
        // in total.
        if (target.getArmorValue() > 0) {
            modifiers.add(new ValueModifier(1F, ValueOperation.ADD_MULTIPLIED_BASE));
        }
        if (isTwilightCreature(target)) {
            modifiers.add(new ValueModifier(1F, ValueOperation.ADD_MULTIPLIED_BASE));
        }
        // Reads the Twilight Forest fortification shield attachment; only permanent shields count,
        // and they also cause twilight melt with an argument of 200 to be applied to the target.
        if (player.getData(TFDataAttachments.FORTIFICATION_SHIELDS).permanentShieldsLeft() > 0) {
            modifiers.add(new ValueModifier(0.5F, ValueOperation.ADD_MULTIPLIED_BASE));
            SoulAbilities.applyTwilightMelt(target, 200);
        }
    }

    @Override
    public void hurt(Entity damager, @NotNull Player player, @NotNull DamageContainer container, List<ValueModifier> modifiers) {
        if (damager instanceof LivingEntity livingEntity) {
            if (isTwilightCreature(livingEntity)) {
                // Uses the total-based operation, unlike the base-based attack bonuses.
                modifiers.add(new ValueModifier(-0.5F, ValueOperation.ADD_MULTIPLIED_TOTAL));
            }
        }
        // Heavy hits (over 5% of max health) start or refresh the rage timer
        if (container.getOriginalDamage() > player.getMaxHealth() * 0.05) {
            // Original damage is compared, so the threshold scales with max health: at 20 max
            // health it is 1.0, and a hit of 1.0 does not trigger while 1.5 does.
            RageInfo rageInfo = SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_POWER_RAGE_INFO);
            // The info is created and registered only on the first heavy hit; later hits reuse the
            // stored instance.
            if (rageInfo == null) {
                rageInfo = new RageInfo();
                SoulInfoData.putSoulInfo(player, rageInfo);
            }
            // Resets to 400 instead of adding, so repeated heavy hits never push the timer above
            // 400.
            rageInfo.duration = 400;
        }
    }

    @Override
    public boolean effectApplicable(Player player, MobEffectInstance instance) {
        // The player holding this item is shielded from the same melt effect that attack applies
        // to targets.
        if (instance.is(TwilightEffectRegister.TwilightMelt)) {
            return false;
        }
        return super.effectApplicable(player, instance);
    }

    /**
     * Per-player rage state stored through SoulInfoData; duration is the number of ticks left.
     */
    public static class RageInfo extends SoulInfo {
        public int duration;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.TWILIGHT_POWER_RAGE_INFO.get();
        }

        @Override
        public void tick(LivingEntity livingEntity) {
            // Unequipping ends rage at once, whatever duration remains.
            if (!SoulItemData.isEquipped(livingEntity, ItemRegister.TwilightPowerItem.get())) {
                this.setRemove(true);
                return;
            }
            if (this.duration > 0) {
                duration--;
            }
            // Checked separately from the decrement, so a duration that is already zero or below
            // is also removed.
            if (this.duration <= 0) {
                this.setRemove(true);
            }
        }

        @Override
        public @NotNull CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            // Starts from the superclass tag so its data is kept alongside duration.
            CompoundTag nbt = super.serializeNBT(provider);
            nbt.putInt("duration", this.duration);
            return nbt;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag nbt) {
            // getInt yields 0 for a missing key, so such info is removed on its next tick.
            this.duration = nbt.getInt("duration");
        }
    }
}
