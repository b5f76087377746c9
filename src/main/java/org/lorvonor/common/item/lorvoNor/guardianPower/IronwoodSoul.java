/*
 * Turns part of incoming damage into armor repair. When no cooldown is running, hurt splits a
 * quarter of the original damage over the player's damaged armor pieces, adds a -0.25
 * ADD_MULTIPLIED_TOTAL modifier and starts a 60-tick cooldown. The cooldown lives in an Info
 * attached to the player through SoulInfoData. Info.tick counts it down and calls setRemove at
 * zero, and hurt creates a fresh Info whenever none is found.
 */
package org.lorvonor.common.item.lorvoNor.guardianPower;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.register.SoulInfoRegister;

public class IronwoodSoul extends SoulItem {
    public IronwoodSoul(Item.Properties properties) {
        super(properties);
    }

    public void hurt(Entity entity, @NotNull Player player, @NotNull DamageContainer damageContainer, List<ValueModifier> modifiers) {
        Info data = SoulInfoData.getSoulInfo(player, SoulInfoRegister.IRONWOOD_SOUL_INFO);
        if (data == null) {
            data = new Info();
            SoulInfoData.putSoulInfo(player, data);
        }
        // While the cooldown runs, neither repair nor the modifier is applied.
        if (data.cooldown > 0) return;
        // A quarter of the incoming damage is spread as repair over the damaged armor pieces
        float repair = damageContainer.getOriginalDamage() * 0.25f;
        List<ItemStack> damagedArmor = new ArrayList<>();
        for (ItemStack itemStack : player.getArmorSlots()) {
            if (itemStack.getDamageValue() != 0) {
                damagedArmor.add(itemStack);
            }
        }
        // With no damaged armor nothing happens and no cooldown is set, so the next hit can still
        // trigger.
        if (!damagedArmor.isEmpty()) {
            data.cooldown = 60;
            // Example: 12 original damage gives a repair of 3. With two damaged pieces each gets
            // 1.5, and the int cast truncates, so a piece at 10 damage drops to 8.
            repair = repair / damagedArmor.size();
            for (ItemStack itemStack : damagedArmor) {
                itemStack.setDamageValue((int) (itemStack.getDamageValue() - repair));
            }
            modifiers.add(new ValueModifier(-0.25f, ValueOperation.ADD_MULTIPLIED_TOTAL));
        }
    }

    public static class Info extends SoulInfo {
        public int cooldown;

        public Info() {
        }

        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.IRONWOOD_SOUL_INFO.get();
        }

        public void tick(LivingEntity entity) {
            if (cooldown > 0) {
                --cooldown;
            }
            // This also fires for a freshly created Info whose cooldown was never set.
            if (cooldown <= 0) {
                setRemove(true);
            }
        }

        @Override
        public @NotNull CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            CompoundTag compoundTag = super.serializeNBT(provider);
            compoundTag.putInt("cooldown", this.cooldown);
            return compoundTag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag compoundTag) {
            // getInt returns 0 for an absent key, so missing data loads as no cooldown.
            this.cooldown = compoundTag.getInt("cooldown");
        }
    }
}
