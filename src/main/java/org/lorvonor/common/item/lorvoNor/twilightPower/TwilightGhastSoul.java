/*
 * Soul item that fires small fireballs and a tear strike at a nearby target on per-player
 * cooldowns, and grants rage after heavy hits. tick creates CooldownInfo lazily and fires three
 * fireballs every 120 ticks. On a separate cooldown it draws a line of tear particles onto the
 * target and deals 10 magic damage. hurt starts or refreshes a 200-tick BuffInfo whenever a single
 * hit exceeds a quarter of max health. While that record or Twilight Power's rage record lasts,
 * isEnraged shortens the tear interval, lowers damage taken and raises damage dealt.
 */
package org.lorvonor.common.item.lorvoNor.twilightPower;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.lyra.common.sound.Playable;
import first.lyra.utils.ParticleHelper;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.common.item.lorvoNor.TwilightPower;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.init.TFItems;
import twilightforest.init.TFParticleType;
import twilightforest.init.TFSounds;

public class TwilightGhastSoul extends SoulItem {
    public TwilightGhastSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(Player player) {
        CooldownInfo cInfo = SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_GHAST_SOUL_INFO);
        if (cInfo == null){
            cInfo = new CooldownInfo();
            SoulInfoData.putSoulInfo(player, cInfo);
        }

        Level level = player.level();

        LivingEntity target = SoulAbilities.findTarget(player, 10);
        // With no target in range nothing fires, and counters at zero wait for the next tick that
        // finds a target.
        if (target == null) return;

        if (cInfo.fireballCooldown <= 0){
            cInfo.fireballCooldown = 120;
            // Each volley launches three fireballs from the player at the same target.
            for (int i = 0; i < 3; i++){
                SmallFireball smallFireball = new SmallFireball(EntityType.SMALL_FIREBALL, level);
                SoulAbilities.launchProjectile(player,smallFireball, target,1.2f, 1.5f);
                Playable.play(TFSounds.HYDRA_SHOOT.get(), level, smallFireball.position(), player.getSoundSource());
            }
        }

        int tearCooldown = 100;
        if (isEnraged(player)){
            // The compound assignment casts back to int, so 100 * 0.3 = 30.0 becomes 30.
            tearCooldown *= 0.3;
        }
        // The trophy subtracts 20 after rage scaling, giving 80 ticks when calm and 10 when
        // enraged.
        if (SoulAbilities.hasTrophy(player, TFItems.UR_GHAST_TROPHY.get())){
            tearCooldown-=20;
        }

        //召唤眼泪对目标造成魔法伤害
        if (target != null && cInfo.tearCooldown <= 0){
            cInfo.tearCooldown = tearCooldown;

            // Picks a random point around the target, raised by one box size, as the start of the
            // tear.
            double size = target.getBoundingBox().getSize();
            double x = target.getRandomX(size / 2.0);
            double y = target.getRandomY() + size;
            double z = target.getRandomZ(size / 2.0);

            Vec3 tearPos = new Vec3(x, y, z);

            // 生成从tearPos到目标的粒子激光效果（模拟）
            Vec3 start = tearPos;
            Vec3 end = target.position();
            Vec3 delta = end.subtract(start);
            double distance = delta.length();
            // This guard avoids normalizing a zero vector when the start and end points coincide.
            if (distance > 0) {
                Vec3 step = delta.normalize().scale(0.3);
                Vec3 current = start;
                // The loop runs once per started 0.3 step: a distance of 1.0 gives 4 particles at
                // offsets 0, 0.3, 0.6 and 0.9, and a distance of 2.0 gives 7.
                for (int i = 0; i < distance / 0.3; i++) {
                    ParticleHelper.create(level)
                            .type(TFParticleType.BOSS_TEAR.get())
                            .pos(current)
                            .count(1)
                            .speed(0.05)
                            .spread(0.3)
                            .emit();
                    current = current.add(step);
                }
            }

            // Damage is applied after the particles, as 10 points from a magic damage source.
            target.hurt(player.damageSources().magic(), 10.0f);
        }
    }

    @Override
    public void hurt(Entity attacker, Player player, DamageContainer container, List<ValueModifier> values) {
        // With 20 max health the threshold is 5, so only hits whose original damage exceeds 5
        // start rage.
        if (container.getOriginalDamage() > player.getMaxHealth() * 0.25){
            BuffInfo rage = SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_GHAST_RAGE_INFO);
            if (rage == null){
                rage = new BuffInfo();
                SoulInfoData.putSoulInfo(player,rage);
            }
            // Duration is set rather than added, so each heavy hit restarts rage at 200 ticks.
            rage.duration = 200;
        }

        // Rage is read again here, so the hit that triggers rage is already reduced by 35% of the
        // total.
        if(isEnraged(player)) {
            values.add(new ValueModifier(-0.35f, ValueOperation.ADD_MULTIPLIED_TOTAL));
        }
    }

    @Override
    public void attack(@NotNull Player attacker, @NotNull LivingEntity target, @NotNull DamageContainer container, List<ValueModifier> values) {
        if(isEnraged(attacker)) {
            // While enraged, outgoing damage gets a +0.4 ADD_MULTIPLIED_BASE modifier.
            values.add(new ValueModifier(0.4f, ValueOperation.ADD_MULTIPLIED_BASE));
        }
    }

    /**
     * Enraged while this soul's rage or the Twilight Power's rage lasts.
     */
    private static boolean isEnraged(Player player) {
        BuffInfo rage = SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_GHAST_RAGE_INFO);
        TwilightPower.RageInfo powerRage = SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_POWER_RAGE_INFO);
        // Either record alone is enough, and a missing record counts as not enraged.
        return (rage != null && rage.duration > 0) || (powerRage != null && powerRage.duration > 0);
    }

    /**
     * Fireball and tear counters, each decremented once per tick; the record asks to be removed
     * once both reach zero, and tick recreates it.
     */
    public static class CooldownInfo extends SoulInfo{
        public int fireballCooldown, tearCooldown;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.TWILIGHT_GHAST_SOUL_INFO.get();
        }

        @Override
        public void tick(LivingEntity livingEntity) {
            if (fireballCooldown > 0) fireballCooldown--;
            if (tearCooldown > 0) tearCooldown--;

            if (fireballCooldown <= 0 && tearCooldown <= 0){
                this.setRemove(true);
            }
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            var tag = super.serializeNBT(provider);
            // These keys must match the ones read back in deserializeNBT.
            tag.putInt("fireballCooldown",fireballCooldown);
            tag.putInt("tearCooldown",tearCooldown);
            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag nbt) {
            this.fireballCooldown = nbt.getInt("fireballCooldown");
            this.tearCooldown = nbt.getInt("tearCooldown");
        }

    }

    /**
     * Remaining ticks of this soul's own rage, set by hurt and read by isEnraged.
     */
    public static class BuffInfo extends SoulInfo{
        public int duration;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.TWILIGHT_GHAST_RAGE_INFO.get();
        }

        @Override
        public void tick(LivingEntity livingEntity) {
            // Unequipping ends only this soul's rage, while Twilight Power's rage record is
            // separate and still counts in isEnraged.
            if (!SoulItemData.isEquipped(livingEntity, ItemRegister.TwilightGhastSoulItem.get())){
                this.setRemove(true);
                return;
            }

            if (this.duration > 0){
                this.duration--;
            }
            // A duration of 0 or less means rage is over, so the record asks to be removed and
            // hurt creates a new one on the next heavy hit.
            if (this.duration <= 0){
                this.setRemove(true);
            }
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            var tag = super.serializeNBT(provider);
            tag.putInt("duration",duration);
            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag nbt) {
            this.duration = nbt.getInt("duration");
        }
    }

}
