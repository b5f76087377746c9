/*
 * Builds up to two charges for the player over time, stored in an Info attached through
 * SoulInfoData. tick creates the Info when absent, counts its cooldown down while below the cap,
 * and grants a stack with a fresh 3600 cooldown whenever the count reaches zero. consume spends a
 * charge.
 */
package org.lorvonor.common.item.lorvoNor.guardianPower;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.register.SoulInfoRegister;

public class LifeSoul extends SoulItem {
    public LifeSoul(Item.Properties properties) {
        super(properties);
    }

    public void tick(Player player) {
        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.LIFE_SOUL_INFO);
        if (info == null) {
            info = new Info();
            SoulInfoData.putSoulInfo(player, info);
        }
        // The cooldown starts at 0 and drops to -1 here, so the first stack arrives on the first
        // call and the second 3600 calls later, after which counting pauses.
        if (info.stacks < info.maxStacks) --info.cooldown;
        if (info.cooldown <= 0) {
            if (info.stacks < info.maxStacks) {
                info.cooldown = 3600;
                info.stacks += 1;
            }
        }
    }

    public static class Info extends SoulInfo {
        public int cooldown;
        public int stacks;
        public int maxStacks = 2;

        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.LIFE_SOUL_INFO.get();
        }

        /**
         * Returns whether a stack was spent. At zero stacks it changes nothing and returns false.
         */
        public boolean consume() {
            if (stacks > 0) {
                stacks -= 1;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public @NotNull CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            CompoundTag compoundTag = super.serializeNBT(provider);
            compoundTag.putInt("cooldown", cooldown);
            compoundTag.putInt("stacks", stacks);
            return compoundTag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag compoundTag) {
            // maxStacks is not stored, so it always reloads as 2.
            this.cooldown = compoundTag.getInt("cooldown");
            this.stacks = compoundTag.getInt("stacks");
        }
    }
}
