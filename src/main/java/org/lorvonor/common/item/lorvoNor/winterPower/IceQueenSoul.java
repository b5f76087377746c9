/*
 * Gives the equipped player a frost spray and a stack pool that absorbs hits coming from below.
 * tick keeps the pool at ten stacks per point of max health, refilling it at most once per
 * 400-tick cooldown. tick also sprays a target that findTarget finds within 20 blocks every 100
 * ticks, and hurt spends stacks equal to the damage taken. The nested Info holds the pool and both
 * counters.
 */
package org.lorvonor.common.item.lorvoNor.winterPower;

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
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;

public class IceQueenSoul extends SoulItem {

    public IceQueenSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(Player player){
        Info info = SoulInfoData.getSoulInfo(player,SoulInfoRegister.ICE_QUEEN_SOUL_INFO);
        if(info == null){
            info = new Info();
            SoulInfoData.putSoulInfo(player, info);
        }

        Level level = player.level();

        // Truncated to an int: 20 max health gives 200 stacks, and 20.5 gives 205.
        int maxStacks = (int) (player.getMaxHealth() * 10);

        // The cooldown restarts only when a refill happens. A pool left full lets the counter run
        // out, so the next drop is refilled on the following tick and the one after waits the full
        // 400. Because the test is !=, a change in max health resets the pool in either direction.
        if(info.stacks != maxStacks && info.regenCooldown <= 0){
            info.regenCooldown = 400;
            info.stacks = maxStacks;
        }

        LivingEntity target = SoulAbilities.findTarget(player, 20);

        //霜雪喷雾：
        if(target != null && info.sprayCooldown <= 0){
            //冷却：每5秒一次
            info.sprayCooldown = 100;

            //从玩家周围的随机位置喷出
            Vec3 start = new Vec3(player.getRandomX(2),player.getRandomY() + 2,player.getRandomZ(2));
            Vec3 end = target.getBoundingBox().getCenter();

            Vec3 delta = end.subtract(start);
            double dist = delta.length();

            // Skips the trail when the start and the target centre coincide, where there is no
            // direction to normalise.
            if(dist > 0){

                Vec3 step = delta.normalize().scale(0.3);
                Vec3 pos = start;

                // Places one snowflake every 0.3 blocks. A distance of 6 gives 20 steps, and 6.1
                // gives 21 because the loop runs while i is below 20.33.
                for(int i = 0; i < (dist / 0.3); i++){
                    ParticleHelper.create(level)
                            .type(ParticleTypes.SNOWFLAKE)
                            .pos(pos)
                            .count(1)
                            .speed(0.005)
                            .spread(0.3)
                            .emit();
                    pos = pos.add(step);
                }
            }

            Playable.play(SoundEvents.SNOW_BREAK, level, start, SoundSource.PLAYERS);

            target.hurt(player.damageSources().freeze(),8);

            ParticleHelper.create(level)
                    .type(ParticleTypes.SNOWFLAKE)
                    .pos(end)
                    .count(10)
                    .speed(0.05)
                    .spread(Math.PI * 2)
                    .emit();
        }

    }

    @Override
    public void hurt(Entity attacker, @NotNull Player player, DamageContainer container, List<ValueModifier> modifiers){
        Vec3 sourcePosition = container.getSource().getSourcePosition();

        // Only damage whose source position lies lower than the player's feet is absorbed. Damage
        // with no source position is ignored.
        if(sourcePosition != null && sourcePosition.y() < player.getY()) {

            Info info = SoulInfoData.getSoulInfo(player,SoulInfoRegister.ICE_QUEEN_SOUL_INFO);
            if(info != null) {
                if(info.stacks > 0) {
                    // The original damage is truncated before subtraction and the pool floors at
                    // 0. A 5.7 hit takes 5 stacks, and a 10-damage hit with 3 stacks left still
                    // gets the full modifier and empties the pool.
                    info.stacks = Math.max(0, info.stacks - (int)container.getOriginalDamage());
                    // A -1 ADD_MULTIPLIED_TOTAL modifier, the same operation YetiSoul uses at -0.5
                    // to halve damage.
                    modifiers.add(new ValueModifier(-1, ValueOperation.ADD_MULTIPLIED_TOTAL));
                }
            }

        }
    }

    public static class Info extends SoulInfo {
        public int stacks;
        public int regenCooldown;
        public int sprayCooldown;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.ICE_QUEEN_SOUL_INFO.get();
        }

        @Override
        public void tick(LivingEntity entity) {

            // This record ignores its counters when deciding removal and is dropped as soon as the
            // soul is unequipped, taking its stacks with it. tick then starts a fresh empty pool.
            if(!SoulItemData.isEquipped(entity, ItemRegister.IceQueenSoulItem.get())){
                setRemove(true);
                return;
            }

            if(regenCooldown > 0) {
                regenCooldown--;
            }

            if(sprayCooldown > 0) {
                sprayCooldown--;
            }


        }

        @Override
        public @NotNull CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            CompoundTag tag = super.serializeNBT(provider);

            tag.putInt("stacks",stacks);
            tag.putInt("regenCooldown",regenCooldown);
            tag.putInt("sprayCooldown",sprayCooldown);

            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag tag) {
            this.stacks = tag.getInt("stacks");
            this.regenCooldown = tag.getInt("regenCooldown");
            this.sprayCooldown = tag.getInt("sprayCooldown");
        }
    }

}
