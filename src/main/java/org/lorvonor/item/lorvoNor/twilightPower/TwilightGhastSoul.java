/*
 * Turns the wearer into a ghast-like caster with a rage state. Server ticks fire a staggered burst
 * of three small fireballs at a target within 10, and separately drop a tear strike that deals
 * magic damage; each attack has its own soul-info cooldown. A single hit above a share of max
 * health starts the rage duration. Rage cuts the wearer's incoming damage, boosts its outgoing
 * damage and shortens the tear cooldown.
 */
package org.lorvonor.item.lorvoNor.twilightPower;

import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.ParticleUtils;
import First.fargo_soul.utils.SoulUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.TwilightPower;

import twilightforest.init.TFItems;
import twilightforest.init.TFParticleType;
import twilightforest.init.TFSounds;

public class TwilightGhastSoul extends SoulItem {
    public TwilightGhastSoul(Item.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void tick(LivingEntity living) {
        Level level = living.level();
        if (!level.isClientSide()) {
            if (CurioUtils.isEquipped(living, TwilightGhastSoul.class)) {
                //cd
                SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(living, "GhastSmallFireball");
                // The maximum is set before the check, so getMaxCooldown returns 120 for the reset
                // below.
                soulInfo.setMaxCooldown(120);
                //寻找目标
                if (soulInfo.getCooldown() == 0  && SoulUtils.getSoulTarget(living, 10f) instanceof LivingEntity target) {
                    soulInfo.setCooldown(soulInfo.getMaxCooldown());
                    ScheduledExecutorService service = SoulUtils.executorService;
                    // Three fireballs staggered 200 ms apart, each run on the server thread.
                    for(int i = 0 ; i < 3;i++) {
                        // Each fireball is spawned later on the server thread. With i*200, the
                        // shots leave at 0, 200 and 400 ms.
                        service.schedule(()->level.getServer().execute(()->{
                            SmallFireball smallFireball = new SmallFireball(EntityType.SMALL_FIREBALL, level);
                            SoulUtils.shootTargetFromAttaker(smallFireball, living, target);
                            SoulUtils.setAbilityInvulnerable(smallFireball);
                            SoulUtils.playSound(level, smallFireball.position(), TFSounds.HYDRA_SHOOT.value(), living.getSoundSource());
                        }),i*200,TimeUnit.MILLISECONDS);
                    }
                }
                soulInfo = SoulUtils.getSoulInfo(living, "GhastTear");
                int maxCooldown = 120;
                int duration = SoulUtils.getSoulInfo(living, TwilightGhastSoul.class).getDuration();
                // Rage cuts the cooldown to 30% with int truncation, so 120 becomes 36. The trophy
                // then subtracts 20, giving 16 in rage or 100 without it.
                if(duration > 0) maxCooldown = (int) (maxCooldown * 0.3);
                //持有该盔甲 -20cd
                if (SoulUtils.getArmorList(living).contains(TFItems.UR_GHAST_TROPHY.get())) maxCooldown -= 20;
                soulInfo.setMaxCooldown(maxCooldown);
                //寻找目标
                if (soulInfo.getCooldown() == 0  && SoulUtils.getSoulTarget(living, 10f) instanceof LivingEntity tearTarget) {
                    soulInfo.setCooldown(soulInfo.getMaxCooldown());
                    // getSize averages the box's three side lengths. That average scales the
                    // random horizontal spread, and it also lifts y above a random body height.
                    var box = tearTarget.getBoundingBox().getSize();
                    double x = tearTarget.getRandomX(box/2),y = tearTarget.getRandomY() + box,z = tearTarget.getRandomZ(box/2);
                    Vec3 start = new Vec3(x, y, z);
                    // The cast relies on the server-side check above. Boss-tear particles run in a
                    // line from the start point to the target's position.
                    ParticleUtils.spawnMovingParticleLine((ServerLevel) level, start, tearTarget.position(), TFParticleType.BOSS_TEAR.get(), 5, 0.5f, 0.05, 5, 100);
                    // Deals 30 while health is above 80% of max and 10 otherwise. Because the test
                    // is strict, 85/100 gets 30 and 80/100 gets 10.
                    int damage = (tearTarget.getHealth() / tearTarget.getMaxHealth()) > 0.8 ? 30 : 10;
                    SoulUtils.attack(this.getClass(),living, living, tearTarget, DamageTypes.MAGIC, damage);
                }
            }
        }
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        LivingEntity living = event.getEntity();
        Level level = living.level();
        if (!level.isClientSide()) {
            SoulAbilityData.SoulInfo owner = SoulUtils.getSoulInfo(living, TwilightGhastSoul.class);
            // A hit must exceed 35% of max health with TwilightPower, or 50% without it. With 20
            // max health, that means more than 7 or more than 10.
            float threshold = CurioUtils.isEquipped(living,TwilightPower.class)? 0.35f : 0.5f;
            if(CurioUtils.isEquipped(living, TwilightGhastSoul.class)) {
                //受到的伤害超过最大生命值的一定比例
                if (event.getAmount() > living.getMaxHealth() * threshold) {
                    // Rage starts only when none is running, so later big hits do not extend it.
                    // It lasts 240 with TwilightPower and 120 otherwise.
                    if(owner.getDuration() == 0) {
                        owner.setDuration(  CurioUtils.isEquipped(living,TwilightPower.class)? 240 : 120);
                        //以二阶段算
                    }
                }
            }
            // Applies whenever the duration is positive, checked apart from the curio, so 20
            // damage becomes 13.
            if (owner.getDuration() > 0) {
                event.setAmount(event.getAmount() * 0.65f);
            }
            // An attacker in rage multiplies the hit by 1.4. If both sides are in rage, the
            // factors combine to 0.91.
            if(event.getSource().getEntity() instanceof LivingEntity attacker) {
                SoulAbilityData.SoulInfo info = SoulUtils.getSoulInfo(attacker, TwilightGhastSoul.class);
                if (info.getDuration() > 0) {
                    event.setAmount(event.getAmount() * 1.4f);
                }
            }
        }
    }
    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager builder) {
        // Uses the same string keys that tick reads, so the displayed cooldowns match the live
        // ones.
        builder.add(this, TwilightGhastSoul.class, SoulRenderType.Duration);
        builder.add(this, "GhastSmallFireball", SoulRenderType.Cooldown);
        builder.add(this, "GhastTear", SoulRenderType.Cooldown);
    }
}
