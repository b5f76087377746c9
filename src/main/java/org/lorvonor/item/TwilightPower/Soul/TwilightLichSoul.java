/*
 * Gives an entity wearing the lich soul Twilight Forest fortification shields, periodic attacks
 * and loyal zombie minions, all from server-side event handlers. On each post-tick, Tick refills
 * shields on a cooldown, strips harmful effects and grants knockback resistance while shields
 * remain, and drains life from a nearby target. It also fires a lich bolt volley or a lich bomb
 * and summons owned loyal zombies. Cooldowns live in per-entity records of the SoulAbilityData
 * attachment, keyed by string. Damage and Death handle the holder's outgoing hits, healing it when
 * it strikes or kills its own zombies and boosting its damage at low health.
 */
package org.lorvonor.Item.TwilightPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.AttributeUtils;
import First.fargo_soul.Utils.SoulUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.SoulRegister;
import org.lorvonor.Item.TwilightPower.TwilightPower;

import twilightforest.components.entity.FortificationShieldAttachment;
import twilightforest.entity.monster.LoyalZombie;
import twilightforest.entity.projectile.LichBolt;
import twilightforest.entity.projectile.LichBomb;
import twilightforest.init.TFDamageTypes;
import twilightforest.init.TFDataAttachments;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

public class TwilightLichSoul extends SoulItem {
    public TwilightLichSoul(Item.Properties pProperties) {
        super(pProperties);
    }
    @EventBusSubscriber(modid = "lorvonor")
    public static class Event{
        @SubscribeEvent
        public static void Tick(EntityTickEvent.Post event){
            if(!(event.getEntity() instanceof LivingEntity attacker)) return;
            if(attacker.level().isClientSide()) return;
            FortificationShieldAttachment shieldAttachment = attacker.getData(TFDataAttachments.FORTIFICATION_SHIELDS);
            // Runs every tick before the equipped check, so the condition is re-evaluated even
            // after the soul is removed; the modifier id is the lich soul item's registry id.
            AttributeUtils.ConditionAttributeModifier(attacker,
                    Attributes.KNOCKBACK_RESISTANCE,
                    SoulRegister.TwilightLichSoulItem.getId(),
                    1d,
                    AttributeModifier.Operation.ADD_VALUE,
                    shieldAttachment.permanentShieldsLeft()>0&&SoulUtils.isEquipped(attacker,TwilightLichSoul.class));
            if(SoulUtils.isEquipped(attacker,TwilightLichSoul.class)){
                Level level=attacker.level();
                boolean hadLichTrophy=SoulUtils.getArmorList(attacker).contains(TFItems.LICH_TROPHY.get());
                SoulAbilityData.SoulInfo soulInfo= attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("TwilightLichSoulShield");
                soulInfo.setMaxCooldown(500);
                soulInfo.setMaxStacks(5);
                if(SoulUtils.isEquipped(attacker, TwilightPower.class))soulInfo.setMaxStacks(10);
                // Adds one permanent shield per cooldown, and only while below the max stack count
                // (5, or 10 with TwilightPower).
                if(soulInfo.getCooldown()==0&&shieldAttachment.permanentShieldsLeft()<soulInfo.getMaxStacks()){
                    soulInfo.setCooldown(soulInfo.getMaxCooldown());
                    shieldAttachment.setShields(attacker,shieldAttachment.permanentShieldsLeft()+1,false);
                }
                if(shieldAttachment.permanentShieldsLeft()>0) {
                    // Harmful effects are first collected into a list and then removed, so the
                    // active-effect collection is not modified while it is being streamed; this
                    // repeats every tick while any shield remains.
                    attacker.getActiveEffects().stream()
                            .filter(mobEffectInstance ->
                                    !mobEffectInstance.getEffect().value().isBeneficial())
                            .map(MobEffectInstance::getEffect).toList().forEach(attacker::removeEffect);
                }
                // Once every 20 ticks, deals 2 lifedrain damage to a target within range and heals
                // 2.
                if(attacker.tickCount%20==0&&SoulUtils.getSoulTarget(attacker,10)instanceof LivingEntity target){
                    SoulUtils.attack(attacker,target,TFDamageTypes.LIFEDRAIN,2);
                    attacker.heal(2);
                }
                //LichBolt
                boolean bombAllowed=true;

                // A bolt volley on this tick clears bombAllowed, so bolt and bomb never launch in
                // the same tick and the bomb waits at least one more tick.
                SoulAbilityData.SoulInfo boltInfo= attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("TwilightLichSoulLichBolt");
                boltInfo.setMaxCooldown(240);
                // The lich trophy in the armor list cuts the bolt cooldown from 240 to 140 and the
                // bomb cooldown from 400 to 300.
                if(hadLichTrophy)boltInfo.setMaxCooldown(140);

                if(boltInfo.getCooldown()==0){
                    if(SoulUtils.getSoulTarget(attacker,10) instanceof LivingEntity target){
                        boltInfo.setCooldown(boltInfo.getMaxCooldown());
                        bombAllowed=false;
                        for(int i=0;i<6;i++){
                            // Six bolts go out at 0, 200, ..., 1000 ms, each queued back onto the
                            // server thread; the cooldown was already set beforehand.
                            SoulUtils.executorService.schedule(()->level.getServer().execute(()->{
                                        LichBolt lichBolt=new LichBolt(TFEntities.LICH_BOLT.get(),level);
                                        SoulUtils.shootTargetFromAttaker(lichBolt,attacker,target);
                                        SoulUtils.setAbilityInvulnerable(lichBolt);
                                        SoulUtils.playSound(level, lichBolt.position(), TFSounds.LICH_SHOOT.get(),attacker.getSoundSource());
                                    }),
                                    i*200,
                                    TimeUnit.MILLISECONDS);
                        }

                    }
                }

                //LichBomb
                SoulAbilityData.SoulInfo bombInfo= attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("TwilightLichSoulLichBomb");
                bombInfo.setMaxCooldown(400);
                if(hadLichTrophy)bombInfo.setMaxCooldown(300);
                if(bombAllowed&&bombInfo.getCooldown()==0){
                    if(SoulUtils.getSoulTarget(attacker,10) instanceof LivingEntity target){
                        bombInfo.setCooldown(bombInfo.getMaxCooldown());
                        LichBomb lichBomb=new LichBomb(TFEntities.LICH_BOMB.get(),level);
                        SoulUtils.shootTargetFromAttaker(lichBomb,attacker,target);
                        SoulUtils.setAbilityInvulnerable(lichBomb);
                        SoulUtils.playSound(level, lichBomb.position(), TFSounds.LICH_SHOOT.get(),attacker.getSoundSource());
                    }
                }




                // Hostiles within a box inflated by 10: a player counts any Enemy, and a mob
                // counts mobs targeting it plus its own target. Any other living attacker accepts
                // every entity in the box.
                List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, attacker.getBoundingBox().inflate(10), livingEntity -> {
                    if (attacker instanceof Player) return livingEntity instanceof Enemy;
                    else if (attacker instanceof Mob mob) {
                        return (livingEntity instanceof Mob otherMob && attacker.equals(otherMob.getTarget())) || livingEntity.equals(mob.getTarget());
                    }
                    return true;
                });
                // Counts only zombies whose owner equals this attacker, which caps summons at 10
                // nearby.
                List<LoyalZombie> ownZombies=level.getEntitiesOfClass(LoyalZombie.class, attacker.getBoundingBox().inflate(10) ,loyalZombie -> loyalZombie.getOwner()!=null&&loyalZombie.getOwner().equals(attacker));
                // A summon needs a hostile nearby, a tick count divisible by 100 and fewer than 10
                // owned zombies.
                if(!entities.isEmpty()&&attacker.tickCount%100==0&&ownZombies.size()<10) {
                    LoyalZombie loyalZombie = new LoyalZombie(TFEntities.LOYAL_ZOMBIE.get(),level);
                    // Spread is three times the attacker's bounding-box size, applied around its
                    // position by getRandomX and getRandomZ; y is a random height within the
                    // attacker's box.
                    double spread = attacker.getBoundingBox().getSize()*3;
                    double x = attacker.getRandomX(spread);
                    double y = attacker.getRandomY();
                    double z = attacker.getRandomZ(spread);
                    loyalZombie.moveTo(new Vec3(x, y, z));
                    loyalZombie.setOwnerUUID(attacker.getUUID());
                    loyalZombie.spawnAnim();
                    loyalZombie.setTame(true,false);
                    loyalZombie.playSound(TFSounds.ZOMBIE_SCEPTER_USE.get(), 1.0F, 1.0F);
                    // Strength amplifier 1 (level II) for 20*60 = 1200 ticks.
                    loyalZombie.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 20 * 60, 1));
                    // With a mystic crown on the head, about 10% of summons spawn as babies.
                    if (attacker.getItemBySlot(EquipmentSlot.HEAD).is(TFItems.MYSTIC_CROWN) && level.getRandom().nextFloat() <= 0.10F) {
                        loyalZombie.setBaby(true);
                    }
                    SoulUtils.addEntity(level,loyalZombie);
                }

            }
        }
        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event){
            // Keyed on the damage source's entity, so this handles hits the lich soul holder
            // deals, not ones it takes.
            if(!(event.getSource().getEntity() instanceof LivingEntity attacker))return;
            if(attacker.level().isClientSide())return;
            if(!SoulUtils.isEquipped(attacker,TwilightLichSoul.class)) return;
            if(event.getEntity() instanceof LoyalZombie loyalZombie&&attacker.equals(loyalZombie.getOwner())){
                // Hitting its own zombie heals 5% of missing health (20 of 40 missing gives 1);
                // the damage to the zombie still goes through.
                attacker.heal((attacker.getMaxHealth()- attacker.getHealth())*0.05f);
            }

            // Below 30% health, outgoing damage is multiplied by 1.6: at 5 of 20 (0.25), a hit of
            // 10 becomes 16.
            if(attacker.getHealth()/attacker.getMaxHealth()<0.3) {
                event.setAmount(1.6f*event.getAmount());
            }
        }
        @SubscribeEvent
        public static void Death(LivingDeathEvent event){
            if(!(event.getEntity() instanceof LoyalZombie loyalZombie)) return;
            if(!(event.getSource().getEntity() instanceof LivingEntity attacker))return;
            if(attacker.level().isClientSide())return;
            if(!SoulUtils.isEquipped(attacker,TwilightLichSoul.class)) return;
            // Killing its own zombie heals 25% of missing health: 20 missing gives 5.
            if(attacker.equals(loyalZombie.getOwner())){
                attacker.heal((attacker.getMaxHealth()- attacker.getHealth())*0.25f);
            }

        }
    }
}
