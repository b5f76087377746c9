/*
 * Gives an entity wearing the ghast soul two timed server-side attacks and a temporary
 * damage-trading state. On each server post-tick, Tick reads per-entity ability records from the
 * SoulAbilityData attachment by key. When their cooldowns are zero and a target is within range,
 * it fires a three-fireball volley and a falling-tear magic hit, then resets each cooldown. Damage
 * starts the soul's duration on a heavy incoming hit. While that duration is positive, the holder
 * takes less damage and deals more, and the same duration also shortens the tear cooldown in Tick.
 */
package org.lorvonor.Item.TwilightPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.ParticleUtils;
import First.fargo_soul.Utils.SoulUtils;

import java.util.concurrent.TimeUnit;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.TwilightPower.TwilightPower;

import twilightforest.init.TFItems;
import twilightforest.init.TFParticleType;
import twilightforest.init.TFSounds;

public class TwilightGhastSoul extends SoulItem {
    public TwilightGhastSoul(Item.Properties pProperties) {
        super(pProperties);
    }
    @EventBusSubscriber(modid = "lorvonor")
    public static class Event{
        @SubscribeEvent
        public static void Tick(EntityTickEvent.Post event){
            if(!(event.getEntity() instanceof LivingEntity attacker)) return;
            if(attacker.level().isClientSide()) return;
            if(!SoulUtils.isEquipped(attacker,TwilightGhastSoul.class)) return;
            Level level=attacker.level();
            SoulAbilityData.SoulInfo soulInfo= attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("GhastSmallFireball");
            // The max cooldown is written every tick, so the value read on the next lines is
            // always 120.
            soulInfo.setMaxCooldown(120);

            if(soulInfo.getCooldown()==0){
                if(SoulUtils.getSoulTarget(attacker,10) instanceof LivingEntity target){
                    // Cooldown is set once, before the shots are scheduled, so the delayed shots
                    // never touch it and no new volley starts until it is zero again.
                    soulInfo.setCooldown(soulInfo.getMaxCooldown());
                    for(int i=0;i<3;i++){
                        // Shots are delayed 0, 200 and 400 ms on the shared executor, then queued
                        // onto the server thread through execute; attacker, target and level are
                        // captured and used as they are when each shot runs.
                        SoulUtils.executorService.schedule(()->level.getServer().execute(()->{
                                    SmallFireball smallFireball=new SmallFireball(EntityType.SMALL_FIREBALL,level);
                                    SoulUtils.shootTargetFromAttaker(smallFireball,attacker,target);
                                    SoulUtils.setAbilityInvulnerable(smallFireball);
                                    SoulUtils.playSound(level, smallFireball.position(), TFSounds.HYDRA_SHOOT.get(),attacker.getSoundSource());
                                }),
                                i*200,
                                TimeUnit.MILLISECONDS);

                    }
                }

            }


            SoulAbilityData.SoulInfo tearInfo= attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("GhastTear");
            int tearCooldown=120;
            SoulAbilityData.SoulInfo ghastInfo=attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(TwilightGhastSoul.class);
            // Compound assignment narrows the double back to int: 120*0.3 = 36.0 gives 36, and
            // with the trophy also worn it becomes 16; without the running duration, the trophy
            // alone gives 100.
            if(ghastInfo.getDuration()>0)tearCooldown*=0.3;
            if(SoulUtils.getArmorList(attacker).contains(TFItems.UR_GHAST_TROPHY.get()))tearCooldown-=20;
            tearInfo.setMaxCooldown(tearCooldown);
            // Independent of the fireball block, so both abilities can fire in the same tick, each
            // with its own target lookup.
            if(tearInfo.getCooldown()==0){
                if(SoulUtils.getSoulTarget(attacker,10) instanceof LivingEntity target) {
                    tearInfo.setCooldown(tearInfo.getMaxCooldown());
                    // The tear line starts above the target, at a random point within half its
                    // bounding-box size horizontally, raised by that size.
                    double size = target.getBoundingBox().getSize();
                    double x0 = target.getRandomX(size / 2);
                    double y0 = target.getRandomY() + size;
                    double z0 = target.getRandomZ(size / 2);
                    Vec3 sourcePos = new Vec3(x0, y0, z0);
                    ParticleUtils.spawnMovingParticleLine((ServerLevel) level,
                            sourcePos,
                            target.position(),
                            TFParticleType.BOSS_TEAR.get(),
                            5,
                            0.5F,
                            0.05,
                            5,
                            100);
                    int amount=10;
                    // Targets above 80% health take 30 instead of 10: 18 of 20 health is 0.9,
                    // giving 30.
                    if(target.getHealth()/ target.getMaxHealth()>0.8)amount=30;
                    SoulUtils.attack(attacker,target, DamageTypes.MAGIC,amount);
                }
            }

        }
        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event){
            if(!(event.getEntity() instanceof LivingEntity target)) return;
            if(target.level().isClientSide()) return;
            SoulAbilityData.SoulInfo soulInfo= target.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(TwilightGhastSoul.class);
            // Fraction of max health a single hit must exceed: with 20 max health, over 10, or
            // over 7 with TwilightPower equipped.
            float rate=0.5f;
            if(SoulUtils.isEquipped(target,TwilightPower.class))rate=0.35F;
            if(SoulUtils.isEquipped(target,TwilightGhastSoul.class)&&event.getAmount()>rate*target.getMaxHealth()){
                // Starts only when no duration is running, so further heavy hits never extend it;
                // TwilightPower doubles it to 240.
                if(soulInfo.getDuration()==0){
                    soulInfo.setDuration(120);
                    if(SoulUtils.isEquipped(target,TwilightPower.class))soulInfo.setDuration(240);

                }
            }
            // Checked after the start above, so the triggering hit is itself cut to 65%.
            if(soulInfo.getDuration()>0){
                event.setAmount(0.65f*event.getAmount());
            }
            // Applies to any target, equipped or not, when the source entity has a running
            // duration; if both sides qualify, the amount ends at 0.65*1.4 = 0.91 of the original.
            if(event.getSource().getEntity() instanceof LivingEntity livingEntity){
                SoulAbilityData.SoulInfo attackerInfo= livingEntity.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(TwilightGhastSoul.class);
                if(attackerInfo.getDuration()>0){
                    event.setAmount(event.getAmount()*1.4F);
                }
            }
        }
    }
}
