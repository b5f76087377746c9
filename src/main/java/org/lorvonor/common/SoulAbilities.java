/*
 * Static helpers shared by the soul abilities: picking a random nearby target, checking for an
 * active sprint, spawning tracking blood and snowball entities through LyraHelper, launching
 * vanilla projectiles, applying effects, and checking a trophy worn on the head. The private
 * constructor keeps the class from being instantiated.
 */
package org.lorvonor.common;

import first.fargo_soul.common.attachment.SoulTargetCache;
import first.fargo_soul.common.entity.SnowBall;
import first.fargo_soul.common.entity.Sprint;
import first.fargo_soul.common.entity.TrackingBlood;
import first.fargo_soul.common.soulInfo.ProjectileInfo;
import first.lyra.api.LyraHelper;
import first.lyra.common.attachmentEntity.PathNode;
import first.lyra.register.LyraAttachmentRegister;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.Vec3;

import org.lorvonor.register.TwilightEffectRegister;

public final class SoulAbilities {
    private SoulAbilities() {
    }

    /**
     * Picks uniformly at random among the cached entities within range of the player's bounding
     * box centre. Returns null when none are found, so callers must check before using the result.
     */
    public static LivingEntity findTarget(Player player, float range) {
        List<LivingEntity> targets = SoulTargetCache.get(player).getEntitiesInRadius(player.getBoundingBox().getCenter(), range, null);
        if (targets.isEmpty()) {
            return null;
        }
        return targets.get(player.getRandom().nextInt(targets.size()));
    }

    public static boolean isSprinting(Player player) {
        // The player counts as sprinting while its entity data holds a non-null, non-empty list of
        // Sprint entries.
        List<Sprint> sprints = player.getData(LyraAttachmentRegister.EntityData).get(Sprint.class);
        return sprints != null && !sprints.isEmpty();
    }

    public static void spawnTrackingBlood(Player player, LivingEntity target, int count) {
        Vec3 center = target.getBoundingBox().getCenter();
        for (int i = 0; i < count; i++) {
            // Subtracting the centre leaves only the random offset, which is normalised and scaled
            // so each blood starts moving 1.5 units per step in its own direction.
            Vec3 path = center.offsetRandom(player.getRandom(), 1f).subtract(center).normalize().scale(1.5);
            TrackingBlood blood = new TrackingBlood();
            blood.init(new PathNode(center, path));
            blood.setVelocity(path);
            blood.setOwner(player);
            LyraHelper.get(player).add(blood);
        }
    }

    /**
     * This overload aims from the player's eyes at the centre of the target's bounding box.
     */
    public static <T extends Projectile> void launchProjectile(Player player, T projectile, LivingEntity target, float speed, float inaccuracy) {
        launchProjectile(player, projectile, player.getEyePosition(), target.getBoundingBox().getCenter(), speed, inaccuracy);
    }

    public static <T extends Projectile> void launchProjectile(Player player, T projectile, Vec3 from, Vec3 to, float speed, float inaccuracy) {
        // The owner and projectile info are set before the entity is added to the level. The
        // direction is normalised so that shoot's speed argument alone sets how fast it moves.
        projectile.setOwner(player);
        ProjectileInfo.set(projectile);
        projectile.setPos(from.x, from.y, from.z);
        Vec3 path = to.subtract(from).normalize();
        projectile.shoot(path.x, path.y, path.z, speed, inaccuracy);
        player.level().addFreshEntity(projectile);
    }

    /**
     * Unlike launched projectiles, the snowball is not added to the level directly. It is handed
     * to LyraHelper with a path node from the eyes to the target's centre.
     */
    public static void spawnSnowBall(Player player, LivingEntity target, float damage) {
        Vec3 from = player.getEyePosition();
        Vec3 to = target.getBoundingBox().getCenter();
        SnowBall snowBall = new SnowBall();
        snowBall.init(new PathNode(from, to));
        // The velocity is the unit direction from the eye to the target.
        snowBall.setVelocity(to.subtract(from).normalize());
        snowBall.setDamage(damage);
        snowBall.setOwner(player);
        LyraHelper.get(player).add(snowBall);
    }

    /**
     * The two-argument MobEffectInstance uses amplifier 0. The duration is in ticks, 20 per
     * second. The two effect helpers below work the same way.
     */
    public static void applyTwilightMelt(LivingEntity target, int durationTick) {
        target.addEffect(new MobEffectInstance(TwilightEffectRegister.TwilightMelt, durationTick));
    }

    public static void applyDevastatingStrike(LivingEntity target, int durationTick) {
        target.addEffect(new MobEffectInstance(TwilightEffectRegister.DevastatingStrike, durationTick));
    }

    public static void applyGuardianMark(LivingEntity target, int durationTick) {
        target.addEffect(new MobEffectInstance(TwilightEffectRegister.GuardianMark, durationTick));
    }

    /**
     * The trophy counts only when it is worn in the head slot; carrying it elsewhere returns
     * false.
     */
    public static boolean hasTrophy(Player player, ItemLike trophy) {
        return player.getItemBySlot(EquipmentSlot.HEAD).is(trophy.asItem());
    }

    public static boolean hasEffect(Player player, Holder<MobEffect> effect) {
        return player.hasEffect(effect);
    }
}
