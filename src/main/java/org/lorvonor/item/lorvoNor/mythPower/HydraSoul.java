/*
 * Ties this soul to twilight forest hydra items and gives the wearer two timed attacks on a target
 * within 20 blocks. The mortar volley and the fire breath use separate cooldown entries, keyed
 * "HydraMortar" and "HydraFire"; getSoulRenderInfo shows both. Delayed work is scheduled on the
 * shared SoulUtils executor and then handed to the server thread before it touches the world.
 * Incoming damage shrinks and healing grows as the wearer loses health. Fire damage dealt by a
 * wearer who also has the hydra trophy in an armour slot is boosted.
 */
package org.lorvonor.item.lorvoNor.mythPower;

import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.AttributeUtils;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.ParticleUtils;
import First.fargo_soul.utils.SoulUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.MythPower;
import org.lorvonor.register.ItemRegister;

import twilightforest.entity.boss.HydraMortar;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

public class HydraSoul extends SoulItem {

    public HydraSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void itemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof LivingEntity attaker
                && !attaker.level().isClientSide()) {
            if (event.getItem().is(TFItems.HYDRA_CHOP)
                    && CurioUtils.isEquipped(attaker ,HydraSoul.class)) {
                // Eating hydra chop while wearing the soul gives 200 ticks (10 seconds) of
                // resistance and 1200 ticks (60 seconds) of fire resistance.
                attaker.addEffect(
                        new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,200));
                attaker.addEffect(
                        new MobEffectInstance(MobEffects.FIRE_RESISTANCE,1200));
            }
        }
    }

    @Override
    public void tick(LivingEntity ticker) {
        if (!ticker.level().isClientSide() ) {
            // The 8 armour needs both the hydra trophy in an armour slot and this soul equipped.
            // The condition is evaluated on each server tick, even when neither holds.
            AttributeUtils.condition(
                    ticker ,
                    Attributes.ARMOR ,
                    ItemRegister.HydraSoulItem.getId() ,
                    8.0f ,
                    AttributeModifier.Operation.ADD_VALUE ,
                    SoulUtils.getArmorList(ticker).contains(TFItems.HYDRA_TROPHY.get()) && CurioUtils.isEquipped(ticker , HydraSoul.class)
            ) ;
            if(CurioUtils.isEquipped(ticker , HydraSoul.class)){
                Level level = ticker.level() ;
                //砸击
                {
                    SoundEvent soundEvent = TFSounds.HYDRA_SHOOT.get() ;
                    SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(ticker , "HydraMortar") ;
                    // Reset to 400 on each tick, so the volley can fire at most once every 400
                    // ticks.
                    soulInfo.setMaxCooldown(400) ;
                    // Reads the raw cooldown rather than isReady, and does nothing unless a living
                    // target lies within 20 blocks.
                    if(soulInfo.getCooldown() == 0){
                        if(SoulUtils.getSoulTarget(ticker , 20.0f) instanceof  LivingEntity other){
                            // The cooldown is set before any mortar is scheduled, so later ticks
                            // cannot queue a second volley while this one is in flight.
                            soulInfo.setCooldown(soulInfo.getMaxCooldown());
                            // Passes 400 / 20 = 20 seconds to the cooldown-end sound.
                            SoulUtils.CooldownEndSound(ticker , soundEvent ,  soulInfo.getCooldown() / 20);
                            ScheduledExecutorService executorService = SoulUtils.executorService ;
                            // Three mortars are fired 0, 500 and 1000 milliseconds apart; the
                            // shared executor hands each to the server thread.
                            for(int i = 0 ; i < 3 ; i ++){
                                executorService.schedule(()->level.getServer().execute(()->{
                                    // Each scheduled task builds its own mortar at run time and
                                    // aims it from the wearer's position at that moment.
                                    HydraMortar hydraMortar = new HydraMortar(TFEntities.HYDRA_MORTAR.get() , level) ;
                                    SoulUtils.shootTargetFromAttaker(hydraMortar, ticker , other) ;
                                    SoulUtils.setAbilityInvulnerable(hydraMortar);
                                    SoulUtils.playSound(level , hydraMortar.position(),soundEvent , SoundSource.PLAYERS);
                                }) , i * 500 , TimeUnit.MILLISECONDS);
                            }
                        }
                    }
                }
                //喷火
                {
                    SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(ticker , "HydraFire") ;
                    // 160 ticks, or 8 seconds, between breaths, tracked apart from the mortar
                    // entry.
                    soulInfo.setMaxCooldown(160) ;
                    if(soulInfo.getCooldown() == 0){
                        if(SoulUtils.getSoulTarget(ticker , 20.0f) instanceof LivingEntity other){
                            soulInfo.setCooldown(soulInfo.getMaxCooldown());
                            // The flame line starts at a random point near the wearer, two blocks
                            // above a random height on its body.
                            double radius = 2 ;
                            double x = ticker.getRandomX(radius) ;
                            double y = ticker.getRandomY() + 2 ;
                            double z = ticker.getRandomZ(radius) ;
                            Vec3 vec3_start = new Vec3(x , y , z) ;
                            Vec3 vec3_end = other.getBoundingBox().getCenter() ;
                            // The cast holds because this branch only runs when the level is not
                            // client side.
                            ParticleUtils.spawnMovingParticleLine(
                                ((ServerLevel)level) ,
                                    vec3_start ,
                                    vec3_end ,
                                    ParticleTypes.FLAME ,
                                    1.0 , 0.5f , 0.005 ,
                                    10 , 50
                             );
                            SoulUtils.playSound(level,vec3_start ,  TFSounds.HYDRA_SHOOT.get() ,ticker.getSoundSource());
                            // Damage and the flame burst land 250 milliseconds after the line is
                            // drawn, on the server thread.
                            int time = 250 ;
                            SoulUtils.executorService.schedule(() -> level.getServer().execute(() -> {
                                // Deals 8 in-fire damage. The target's centre is read again inside
                                // the task, so the burst appears where the target is when the
                                // damage lands.
                                SoulUtils.attack(this.getClass(), ticker , ticker , other , DamageTypes.IN_FIRE , 8.0f);
                                Vec3 vec3 = other.getBoundingBox().getCenter() ;
                                ParticleUtils.spawnExpandingParticleCircle(
                                        ((ServerLevel)level) ,
                                        vec3.x ,
                                        vec3.y ,
                                        vec3.z ,
                                        ParticleTypes.FLAME ,
                                        1.0f ,
                                        10 ,
                                        0.5f,
                                        0.05f,
                                        10,
                                        50L
                                );
                            }) , time , TimeUnit.MILLISECONDS);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof LivingEntity other) {
            if( !other.level().isClientSide() ){
                if(CurioUtils.isEquipped(other , HydraSoul.class)){
                    float health = other.getHealth() , maxHealth = other.getMaxHealth();
                    // missing is the fraction of health lost; at half health it is 0.5 and incoming
                    // damage is scaled by 1 - 0.5/3, about 0.83.
                    float missing = 1 - (health / maxHealth);
                    event.setAmount(event.getAmount() * (1 - missing/3f));
                }

                // Scalings in this method multiply together. For example, a half-health wearer hit
                // by a trophy-wearing hydra attacker takes about 0.83 * 1.8, or about 1.5 times
                // the damage.
                if(event.getSource().getEntity() instanceof LivingEntity attaker
                        && event.getSource().is(DamageTypeTags.IS_FIRE)
                        && !other.equals(attaker)
                        && CurioUtils.isEquipped(attaker,HydraSoul.class)
                        && SoulUtils.getArmorList(attaker).contains(TFItems.HYDRA_TROPHY.get())){
                    // Fire damage becomes 1.8 times as strong, for example 10 becomes 18.
                    event.setAmount(event.getAmount() * 1.8f);
                }
                if (event.getSource().getEntity() instanceof LivingEntity attaker) {
                    // Applies whenever the attacker wears the MythPower item, whether or not this
                    // soul is equipped. At a quarter of max health, missing is 0.75 and damage is
                    // scaled by 1.25.
                    if(CurioUtils.isEquipped(attaker , MythPower.class)){
                        float health = attaker.getHealth() , maxHealth = attaker.getMaxHealth();
                        float missing = 1 - (health / maxHealth) ;
                        event.setAmount(event.getAmount() * (1 + missing/3f));
                    }
                }
            }
        }
    }

    @Override
    public void heal(LivingHealEvent event) {
        if (event.getEntity() instanceof LivingEntity other){
            if(!other.level().isClientSide() && CurioUtils.isEquipped(other,HydraSoul.class)){
                float health = other.getHealth() , maxHealth = other.getMaxHealth();
                float missing = 1 - (health / maxHealth) ;
                // Healing grows with missing health. At 5 of 20 health, missing is 0.75 and a
                // 4-point heal becomes 7.
                event.setAmount(event.getAmount() * (1 + missing));
            }
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        // These keys must match the strings passed to getSoulInfo in tick, or the overlay shows a
        // different entry.
        soulRenderManager.add(this , "HydraMortar" , SoulRenderType.Cooldown);
        soulRenderManager.add(this , "HydraFire" , SoulRenderType.Cooldown);
    }
}
