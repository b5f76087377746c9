/*
 * Gives the equipped player a launch on attack and a damage cut when hurt, each gated by its own
 * counter in the nested Info. attack and hurt both fetch or create Info and return early while
 * their counter is positive; otherwise they set the counter and apply the effect. Info.tick lowers
 * both counters and removes the record once both reach zero.
 */
package org.lorvonor.common.item.lorvoNor.winterPower;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.register.SoulInfoRegister;

//雪人的能力实现效果：
//攻击时使目标升空，每3秒一次；目标生命值和击退抗性越高，升空越弱。
//受到伤害时减少50%，每秒最多一次。

public class YetiSoul extends SoulItem {


    public YetiSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void attack(@NotNull Player attacker, @NotNull LivingEntity target, @NotNull DamageContainer container, List<ValueModifier> modifiers) {

        Info info = SoulInfoData.getSoulInfo(attacker, SoulInfoRegister.YETI_SOUL_INFO);

        if(info == null){
            info = new Info();
            SoulInfoData.putSoulInfo(attacker, info);
        }

        if(info.launchCooldown > 0){
            return;
        }

        // The 60-tick cooldown starts before the strength is checked, so a hit whose launch works
        // out to zero or less still uses it up.
        info.launchCooldown = 60;

        double scale = 1;

        double knockbackResistance = 0;

        //升空力度 = 1 - 生命值 * 0.01 - 击退抗性（最多为1），大于0时才升空
        AttributeInstance attribute = target.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        if(attribute != null) {
            knockbackResistance = Math.min(attribute.getValue(), 1);
        }

        // Current health, not max health, is used: 20 health takes 0.2 off, and 100 or more leaves
        // no lift at all.
        scale -= (target.getHealth() * 0.01);

        double launch = scale - knockbackResistance;

        if(launch > 0) {
            Vec3 motion = target.getDeltaMovement();
            // The upward speed becomes at least 0.2 plus launch × 0.2. Health 20 with no
            // resistance gives launch 0.8 and a speed of 0.36. A target already rising faster
            // keeps its own speed, and horizontal motion is untouched.
            target.setDeltaMovement(motion.x, Math.max(motion.y, (launch * 0.2) + 0.2), motion.z);
        }

    }

    @Override
    public void hurt(Entity attacker, @NotNull Player player, @NotNull DamageContainer container, List<ValueModifier> modifiers) {
        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.YETI_SOUL_INFO);

        if(info == null){
            info = new Info();
            SoulInfoData.putSoulInfo(player, info);
        }

        // Only the first hit after the counter expires is reduced. Hits within the next 20 ticks
        // take full damage and do not restart the counter.
        if(info.hurtCooldown > 0){
            return;
        }

        info.hurtCooldown = 20;

        modifiers.add(new ValueModifier(-0.5f, ValueOperation.ADD_MULTIPLIED_TOTAL));
    }

    public static class Info extends SoulInfo {
        public int launchCooldown;
        public int hurtCooldown;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.YETI_SOUL_INFO.get();
        }

        @Override
        public void tick(LivingEntity entity) {

            if(launchCooldown > 0) {
                launchCooldown--;
            }

            if(hurtCooldown > 0) {
                hurtCooldown--;
            }

            if(launchCooldown <= 0 && hurtCooldown <= 0){
                setRemove(true);
            }
        }

        @Override
        public @NotNull CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            // Keys written here are read back in deserializeNBT. An absent key reads as 0, which
            // leaves that effect ready.
            CompoundTag tag = super.serializeNBT(provider);
            tag.putInt("launchCooldown",launchCooldown);
            tag.putInt("hurtCooldown",hurtCooldown);
            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag tag) {
            this.launchCooldown = tag.getInt("launchCooldown");
            this.hurtCooldown = tag.getInt("hurtCooldown");
        }
    }
}
