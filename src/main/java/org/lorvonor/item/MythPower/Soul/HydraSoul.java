/*
 * Server-side effects for an entity with the Hydra soul equipped. Eating Hydra Chop grants
 * resistance and fire resistance. Each tick keeps an armor bonus in sync and runs two cooldown
 * skills at a living target within 20 blocks: a three-mortar volley and a delayed flame strike.
 * The damage handler shrinks damage taken as the wearer's health drops. It also boosts fire damage
 * dealt when the wearer has the trophy, and boosts damage dealt by MythPower wearers as their
 * health drops. Healing is scaled up by missing health.
 */
package org.lorvonor.Item.MythPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.AttributeUtils;
import First.fargo_soul.Utils.ParticleUtils;
import First.fargo_soul.Utils.SoulUtils;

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
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.MythPower.MythPower;
import org.lorvonor.Item.SoulRegister;

import twilightforest.entity.boss.HydraMortar;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

/**
 * 九首之力
 */
public class HydraSoul extends SoulItem {
    public HydraSoul(Item.Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {

        @SubscribeEvent
        public static void Finish(LivingEntityUseItemEvent.Finish event){
            if(!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide() || !event.getItem().is(TFItems.HYDRA_CHOP) || !SoulUtils.isEquipped(entity, HydraSoul.class))return;
            // Resistance lasts 200 ticks (10 s) and fire resistance 1200 ticks (60 s).
            entity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 200));
            entity.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 1200));
        }

        @SubscribeEvent
        public static void tick(EntityTickEvent.Post event){
            if(!(event.getEntity() instanceof LivingEntity attacker)|| attacker.level().isClientSide())return;
            // +8 armor applies only while the hydra trophy is in the entity's armor list and
            // HydraSoul is equipped. Otherwise the condition turns the modifier off.
            AttributeUtils.ConditionAttributeModifier(attacker, Attributes.ARMOR, SoulRegister.HydraSoulItem.getId(), 8.0, AttributeModifier.Operation.ADD_VALUE,
                    SoulUtils.getArmorList(attacker).contains(TFItems.HYDRA_TROPHY.get()) && SoulUtils.isEquipped(attacker, HydraSoul.class));
            //厄尔托达统领术技能
            if(SoulUtils.isEquipped(attacker, HydraSoul.class)){
                Level level = attacker.level();
                SoundEvent sound = TFSounds.HYDRA_SHOOT.get();
                // Per-entity ability state stored under the name "HydraMortar". The max cooldown
                // is set on every tick before it is read.
                SoulAbilityData.SoulInfo info = attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("HydraMortar");
                info.setMaxCooldown(400);
                if (info.getCooldown() == 0){
                    // If no living target is found, the cooldown stays at 0 and the check runs
                    // again next tick.
                    if (SoulUtils.getSoulTarget(attacker, 20) instanceof LivingEntity target){
                        // The cooldown is set before the mortars are scheduled, so the ticks that
                        // follow cannot start a second volley.
                        info.setCooldown(info.getMaxCooldown());
                        // The cooldown is passed in seconds: 400 / 20 = 20.
                        SoulUtils.CooldownEndSound(attacker, sound, info.getCooldown()/20);
                        for ( int i = 0; i < 3; i++){
                            // Three mortars are fired at 0, 500 and 1000 ms; the shared executor
                            // hands each to the server thread.
                            SoulUtils.executorService.schedule(()->level.getServer().execute(()->{
                                // This runs on the server thread after its delay. It uses the
                                // level, attacker and target that were captured when the volley
                                // was scheduled.
                                HydraMortar mortar = new HydraMortar(TFEntities.HYDRA_MORTAR.get(), level);
                                SoulUtils.shootTargetFromAttaker(mortar, attacker, target);
                                SoulUtils.setAbilityInvulnerable(mortar);
                                SoulUtils.playSound(level, mortar.position(), sound, SoundSource.PLAYERS);
                            }), i * 500, TimeUnit.MILLISECONDS);
                        }
                    }
                }
                //九首之焰技能
                SoulAbilityData.SoulInfo fireInfo = attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("HydraFire");
                // The flame skill has its own 160-tick cooldown, separate from the mortar's, so
                // both can fire on the same tick.
                fireInfo.setMaxCooldown(160);
                if(fireInfo.getCooldown() == 0){
                    if (SoulUtils.getSoulTarget(attacker, 20) instanceof LivingEntity target){
                        fireInfo.setCooldown(fireInfo.getMaxCooldown());
                        // The flame starts from a random point around the attacker, raised by 2
                        // blocks, and the particle line runs from there to the target's center.
                        Vec3 vec3 = new Vec3(attacker.getRandomX(2), attacker.getRandomY()+2, attacker.getRandomZ(2));
                        // The cast to ServerLevel holds because client-side calls return at the
                        // top of the handler.
                        ParticleUtils.spawnMovingParticleLine((ServerLevel) level, vec3, target.getBoundingBox().getCenter(), ParticleTypes.FLAME, 1, 0.5f, 0.005, 10, 50);
                        SoulUtils.playSound(level, vec3, sound, SoundSource.PLAYERS);
                        // Damage lands 250 ms after the visual: 8 damage of the IN_FIRE type,
                        // followed by a ring of flame at the target's center.
                        SoulUtils.executorService.schedule(()->level.getServer().execute(()->{
                            SoulUtils.attack(attacker, target, DamageTypes.IN_FIRE, 8);
                            Vec3 center = target.getBoundingBox().getCenter();
                            ParticleUtils.spawnExpandingParticleCircle((ServerLevel)level, center.x, center.y, center.z, ParticleTypes.FLAME, 1, 10, 0.5f, 0.05f, 10, 50);
                        }), 250, TimeUnit.MILLISECONDS);
                    }
                }
            }
        }

        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event){
            if(!(event.getEntity() instanceof LivingEntity target) || target.level().isClientSide())return;
            //九首之生
            if(SoulUtils.isEquipped(target, HydraSoul.class)){
                // x is the fraction of health the target is missing. For example, 10 of 40 health
                // gives x = 0.75 and a factor of 1 - 0.25 = 0.75, so 8 damage becomes 6. At full
                // health the factor is 1.
                float x = 1 - target.getHealth() / target.getMaxHealth();
                event.setAmount(event.getAmount() * (1-x/3));
            }
            //九首之楚
            if(event.getSource().getEntity() instanceof LivingEntity attacker && event.getSource().is(DamageTypeTags.IS_FIRE) &&
                    !target.equals(attacker) && SoulUtils.isEquipped(attacker, HydraSoul.class) && SoulUtils.getArmorList(attacker).contains(TFItems.HYDRA_TROPHY.get())){
                // The 1.8x fire boost needs the attacker to wear both HydraSoul and the hydra
                // trophy, and the hit must not be self-damage. It multiplies on top of the
                // reduction above.
                event.setAmount(event.getAmount()*1.8f);
            }
            //神话之力
            if(event.getSource().getEntity() instanceof LivingEntity attacker && SoulUtils.isEquipped(attacker, MythPower.class)){
                float x = 1 - attacker.getHealth() / attacker.getMaxHealth();
                // The boost uses the attacker's missing health. For example, 10 of 40 health gives
                // x = 0.75 and a factor of 1.25.
                event.setAmount(event.getAmount() * (1+x/3));
            }
        }

        @SubscribeEvent
        public static void heal(LivingHealEvent event){
            if(!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide() || !SoulUtils.isEquipped(entity, HydraSoul.class))return;
            float x = 1 - entity.getHealth() / entity.getMaxHealth();
            // Healing grows with missing health. At 10 of 40 health x = 0.75, so a heal of 4
            // becomes 7. At full health it is unchanged.
            event.setAmount(event.getAmount() *(1+x));
        }
    }
}
