/*
 * Repairs the player's armor by day and adds health regeneration by night. getAttributeModifiers
 * adds 2 to the HealthRegen attribute while the level reports night, on top of the base SoulItem
 * modifiers. During daytime under open sky with no cooldown running, tick takes 1 point of damage
 * off each damaged armor piece. It then starts a 60-tick cooldown in an Info attached through
 * SoulInfoData, which Info.tick counts down before calling setRemove.
 */
package org.lorvonor.common.item.lorvoNor.guardianPower;

import com.google.common.collect.Multimap;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.lyra.register.LyraAttributeRegister;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.lorvonor.register.SoulInfoRegister;

public class SteelLeafSoul extends SoulItem {
    public SteelLeafSoul(Item.Properties properties) {
        super(properties);
    }


    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        Multimap<Holder<Attribute>, AttributeModifier> map = super.getAttributeModifiers(player);
        // Checked on each call, so the bonus appears only in maps built while it is night.
        if (player.level().isNight()) {
            map.put(LyraAttributeRegister.HealthRegen, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("lorvonor", "steel_leaf_regen"), 2, AttributeModifier.Operation.ADD_VALUE));
        }
        return map;
    }

    public void tick(Player player) {
        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.STEEL_LEAF_SOUL_INFO);
        // A missing Info means no cooldown. One is created only after a repair actually happens.
        if (info != null && info.cooldown > 0) return;
        boolean needToSet = false;
        Level level = player.level();
        // canSeeSky at the player's block position needs open sky above, so covered or underground
        // spots get no repair.
        if (level.isDay() && level.canSeeSky(player.blockPosition())) {
            for (ItemStack itemStack : player.getArmorSlots()) {
                if (itemStack.getDamageValue() > 0) {
                    itemStack.setDamageValue(itemStack.getDamageValue() - 1);
                    needToSet = true;
                }
            }
        }
        // When all armor is undamaged or the conditions fail, no Info is created and the check
        // repeats on the next call.
        if (needToSet) {
            if (info == null) {
                info = new Info();
                SoulInfoData.putSoulInfo(player, info);
            }
            // Example: two damaged pieces each lose 1 point of damage, then the next repair waits
            // until Info.tick has counted 60 down to 0.
            info.cooldown = 60;
        }
    }

    public static class Info extends SoulInfo {
        public int cooldown;

        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.STEEL_LEAF_SOUL_INFO.get();
        }

        public void tick(LivingEntity entity) {
            if (cooldown > 0) --cooldown;
            // Stops counting at zero and flags the Info through setRemove, so tick finds it
            // missing or at zero and may repair again.
            if (cooldown <= 0) setRemove(true);
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.Provider provider) {
            CompoundTag compoundTag = super.serializeNBT(provider);
            compoundTag.putInt("cooldown", this.cooldown);
            return compoundTag;
        }

        @Override
        public void deserializeNBT(HolderLookup.Provider provider, CompoundTag compoundTag) {
            this.cooldown = compoundTag.getInt("cooldown");
        }
    }
}
