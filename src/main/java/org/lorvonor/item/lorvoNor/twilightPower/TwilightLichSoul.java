/*
 * Gives a living entity wearing this soul a set of lich abilities, run from the server-side tick
 * plus effect, damage and death hooks. Each ability keeps its own cooldown record, fetched from
 * SoulUtils.getSoulInfo by a string key, and getSoulRenderInfo lists the same keys so the GUI can
 * show them. tick builds up fortification shields, drains life, fires lich bolts or a lich bomb,
 * and summons loyal zombies. While shields remain, the wearer gets knockback resistance and
 * effectApplicable blocks harmful effects; hurt and death heal the wearer when it strikes or kills
 * its own zombies.
 */
package org.lorvonor.item.lorvoNor.twilightPower;

import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.AttributeUtils;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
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
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import org.lorvonor.item.lorvoNor.TwilightPower;
import org.lorvonor.register.ItemRegister;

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
    public TwilightLichSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(LivingEntity ticker) {
        if (!ticker.level().isClientSide()) {
            FortificationShieldAttachment shields = ticker.getData(TFDataAttachments.FORTIFICATION_SHIELDS);
            // The condition passed is true only while the soul is equipped and at least one
            // permanent shield is left, so the +1 knockback resistance tracks the shield count
            // built below.
            AttributeUtils.condition(ticker, Attributes.KNOCKBACK_RESISTANCE, ItemRegister.TwilightLichSoulItem.getId(), 1, AttributeModifier.Operation.ADD_VALUE, shields.permanentShieldsLeft() > 0&&CurioUtils.isEquipped(ticker, TwilightLichSoul.class));

            if (CurioUtils.isEquipped(ticker, TwilightLichSoul.class)) {
                ScheduledExecutorService executorService = SoulUtils.executorService;

                Level level = ticker.level();
                // Wearing the lich trophy shortens the bolt and bomb cooldowns below.
                boolean lichTrophy = SoulUtils.getArmorList(ticker).contains(TFItems.LICH_TROPHY.get());

                //护盾
                SoulAbilityData.SoulInfo shieldSoulInfo = SoulUtils.getSoulInfo(ticker, "TwilightLichSoulShield");
                shieldSoulInfo.setMaxCooldown(500);
                // Here max stacks only caps the shield count: 10 with TwilightPower equipped,
                // otherwise 5.
                shieldSoulInfo.setMaxStacks(CurioUtils.isEquipped(ticker, TwilightPower.class)?10:5);

                // Adds one permanent shield per elapsed 500 cooldown until the cap is reached; a
                // full shield bar leaves the cooldown ready rather than restarting it.
                if (shieldSoulInfo.isReady() && shields.permanentShieldsLeft() < shieldSoulInfo.getMaxStacks()) {
                    shieldSoulInfo.setCooldown(shieldSoulInfo.getMaxCooldown());
                    shields.setShields(ticker, shields.permanentShieldsLeft() + 1, false);
                }


                //吸血
                SoulAbilityData.SoulInfo bloodSucking = SoulUtils.getSoulInfo(ticker, "TwilightLichSoulBlood");
                bloodSucking.setMaxCooldown(20);

                // Heals a flat 2 whenever the 2 lifedrain damage is dealt, whatever that hit
                // actually does to the target.
                if (bloodSucking.isReady() && SoulUtils.getSoulTarget(ticker, 10) instanceof LivingEntity target) {
                    bloodSucking.setCooldown(bloodSucking.getMaxCooldown());
                    SoulUtils.attack(this.getClass(), ticker, ticker, target, TFDamageTypes.LIFEDRAIN, 2f);
                    ticker.heal(2f);
                }

                //LichBolt
                boolean changeToLichBomb = true;
                SoulAbilityData.SoulInfo lichBolt = SoulUtils.getSoulInfo(ticker, "TwilightLichSoulLichBolt");
                // 140 with the trophy, otherwise 240.
                lichBolt.setMaxCooldown(lichTrophy?140:240);
                if (lichBolt.getCooldown() == 0 && SoulUtils.getSoulTarget(ticker, 10) instanceof LivingEntity target) {
                    lichBolt.setCooldown(lichBolt.getMaxCooldown());
                    changeToLichBomb = false;

                    // Six bolts go out at 0, 200, 400, 600, 800 and 1000 ms. Each delayed task
                    // hands its work to the server thread through level.getServer().execute, so
                    // the entities are created and added on the game thread, not on the executor
                    // thread.
                    for (int i = 0; i < 6; i++) {
                        executorService.schedule(() -> level.getServer().execute(() -> {
                            LichBolt lichBoltEntity = new LichBolt(TFEntities.LICH_BOLT.get(), level);
                            SoulUtils.shootTargetFromAttaker(lichBoltEntity, ticker, target);
                            SoulUtils.setAbilityInvulnerable(lichBoltEntity);
                            SoulUtils.playSound(level, lichBoltEntity.position(), TFSounds.LICH_SHOOT.get(), ticker.getSoundSource());
                        }), i * 200, TimeUnit.MILLISECONDS);
                    }
                }

                //LichBomb
                SoulAbilityData.SoulInfo lichBomb = SoulUtils.getSoulInfo(ticker, "TwilightLichSoulLichBomb");
                // 300 with the trophy, otherwise 400.
                lichBomb.setMaxCooldown(lichTrophy?300:400);
                if (changeToLichBomb && lichBomb.getCooldown() == 0 && SoulUtils.getSoulTarget(ticker, 10) instanceof LivingEntity target) {
                    lichBomb.setCooldown(lichBomb.getMaxCooldown());
                    LichBomb lichBombEntity = new LichBomb(TFEntities.LICH_BOMB.get(), level);
                    SoulUtils.shootTargetFromAttaker(lichBombEntity, ticker,target);
                    SoulUtils.setAbilityInvulnerable(lichBombEntity);

                    SoulUtils.playSound(level, lichBombEntity.position(), TFSounds.LICH_SHOOT.get(), ticker.getSoundSource());
                }

                //僵尸仆从
                SoulAbilityData.SoulInfo zombieServant = SoulUtils.getSoulInfo(ticker, "TwilightLichSoulServant");
                zombieServant.setMaxCooldown(100);
                // Picks who counts as hostile within 10 blocks. A player looks for Enemy mobs; a
                // mob looks for mobs targeting it, or for its own target (&& binds tighter than
                // ||). Any other entity accepts everything.
                List<LivingEntity> entities = level.getEntitiesOfClass(LivingEntity.class, ticker.getBoundingBox().inflate(10), livingEntity -> {
                    if (ticker instanceof Player) {
                        return livingEntity instanceof Enemy;
                    } else if (ticker instanceof Mob mobTicker) {
                        return livingEntity instanceof Mob mob && ticker.equals(mob.getTarget()) || livingEntity.equals(mobTicker.getTarget());
                    }

                    return true;
                });
                // Only zombies owned by this ticker count toward the cap of 10.
                List<LoyalZombie> loyalZombieList = level.getEntitiesOfClass(LoyalZombie.class,ticker.getBoundingBox().inflate(10),loyalZombie -> loyalZombie.getOwner()!=null && loyalZombie.getOwner().equals(ticker));
                if (!entities.isEmpty() && zombieServant.isReady() && loyalZombieList.size() < 10) {
                    zombieServant.setCooldown(zombieServant.getMaxCooldown());
                    LoyalZombie loyalZombie = new LoyalZombie(TFEntities.LOYAL_ZOMBIE.get(), level);

                    // getSize averages the box's three sides. For a player (0.6 × 1.8 × 0.6) that
                    // is 1.0, so radius 3.0, and getRandomX(3) lands within 0.6 × 3 = 1.8 blocks
                    // of the ticker's x; the same holds for z.
                    double radius = ticker.getBoundingBox().getSize() * 3f;
                    double x = ticker.getRandomX(radius);
                    double y = ticker.getRandomY();
                    double z = ticker.getRandomZ(radius);

                    loyalZombie.moveTo(new Vec3(x, y, z));
                    // Owner UUID and taming are set before spawning so the ownership checks in the
                    // count above, in hurt and in death recognise the new zombie.
                    loyalZombie.setOwnerUUID(ticker.getUUID());
                    loyalZombie.spawnAnim();
                    loyalZombie.setTame(true, false);
                    loyalZombie.playSound(TFSounds.ZOMBIE_SCEPTER_USE.get(), 1.0F, 1.0F);
                    // Strength II (amplifier 1) for 1200 ticks, i.e. 60 seconds.
                    loyalZombie.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 20 * 60, 1));
                    // Wearing the mystic crown gives each new zombie a 10% chance to be a baby.
                    if(ticker.getItemBySlot(EquipmentSlot.HEAD).is(TFItems.MYSTIC_CROWN) && level.getRandom().nextFloat()<=0.1f){
                        loyalZombie.setBaby(true);
                    }

                    SoulUtils.addEntity(level,loyalZombie);
                }
            }
        }
    }

    @Override
    public void effectApplicable(MobEffectEvent.Applicable event) {
        // Blocks an effect only when it is not beneficial, and only while the equipped wearer
        // still has a permanent shield.
        if(event.getEntity() instanceof LivingEntity target){
            if(!target.level().isClientSide()&&CurioUtils.isEquipped(target,TwilightLichSoul.class)) {
                FortificationShieldAttachment shields = target.getData(TFDataAttachments.FORTIFICATION_SHIELDS);
                if(shields.permanentShieldsLeft() > 0){
                    if (!event.getEffectInstance().getEffect().value().isBeneficial()) {
                        event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
                    }
                }
            }
        }
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getSource().getEntity() instanceof LivingEntity attacker) {
            if (!attacker.level().isClientSide() && CurioUtils.isEquipped(attacker, TwilightLichSoul.class)) {
                if(event.getEntity() instanceof LoyalZombie loyalZombie && attacker.equals(loyalZombie.getOwner())){
                    // Striking its own loyal zombie heals the wearer for 5% of missing health: at
                    // 10 of 20 health that is 0.5.
                    attacker.heal((attacker.getMaxHealth() - attacker.getHealth()) * 0.05f);
                }

                // Applies to any target, own zombies included. At 5 of 20 health the ratio is
                // 0.25, below 0.3, so a 10-point hit becomes 16.
                if (attacker.getHealth() / attacker.getMaxHealth() < 0.3) {
                    event.setAmount(event.getAmount() * 1.6f);
                }
            }
        }
    }

    @Override
    public void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof LoyalZombie zombie) {
            if (event.getSource().getEntity() instanceof LivingEntity attacker) {
                if (!attacker.level().isClientSide() && CurioUtils.isEquipped(attacker, TwilightLichSoul.class)&&attacker.equals(zombie.getOwner())) {
                    // Killing its own loyal zombie heals 25% of missing health: at 8 of 20 that is
                    // 3.
                    attacker.heal((attacker.getMaxHealth() - attacker.getHealth()) * 0.25f);
                }
            }
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        // These keys must match the ones tick passes to getSoulInfo, or the GUI shows a record
        // that never changes.
        soulRenderManager.add(this, "TwilightLichSoulShield", SoulRenderType.Cooldown);
        soulRenderManager.add(this, "TwilightLichSoulBlood", SoulRenderType.Cooldown);
        soulRenderManager.add(this, "TwilightLichSoulLichBolt", SoulRenderType.Cooldown);
        soulRenderManager.add(this, "TwilightLichSoulLichBomb", SoulRenderType.Cooldown);
        soulRenderManager.add(this, "TwilightLichSoulServant", SoulRenderType.Cooldown);
    }
}
