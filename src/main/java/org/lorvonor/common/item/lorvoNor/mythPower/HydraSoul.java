/*
 * A soul item with Hydra powers: armor and fire damage gated on the hydra trophy, two timed ranged
 * attacks fired from tick, damage reduction and stronger healing that both grow as health falls,
 * and buffs from eating a hydra chop. The timed attacks share one Info per player, stored through
 * SoulInfoData. tick creates the Info when absent and sets a cooldown whenever an attack fires.
 * Info.tick counts both cooldowns down and flags the Info for removal once both are zero, so it
 * exists only while a cooldown is running.
 */
package org.lorvonor.common.item.lorvoNor.mythPower;

import com.google.common.collect.Multimap;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.lyra.common.sound.Playable;
import first.lyra.utils.ParticleHelper;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.entity.boss.HydraMortar;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

public class HydraSoul extends SoulItem {
    public HydraSoul(Item.Properties properties) {
        super(properties);
    }

    public void eat(Player player, ItemStack stack) {
        // Durations are in ticks: 200 gives ten seconds of resistance and 1200 gives a minute of
        // fire resistance. Any other food does nothing here.
        if (stack.is(TFItems.HYDRA_CHOP)) {
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 200));
            player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 1200));
        }
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        Multimap<Holder<Attribute>, AttributeModifier> modifiers = super.getAttributeModifiers(player);

        // The 16 armor is added only when hasTrophy passes for the hydra trophy. Otherwise the
        // parent's modifiers come back unchanged.
        if (SoulAbilities.hasTrophy(player, TFItems.HYDRA_TROPHY.get())) {
            modifiers.put(Attributes.ARMOR, new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("lorvonor", "hydra_armor"),
                    16.0,
                    AttributeModifier.Operation.ADD_VALUE
            ));
        }

        return modifiers;
    }

    public void tick(Player player) {
        Level level = player.level();

        // Get or create state info
        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.HYDRA_SOUL_INFO);
        // Info flags itself for removal when both cooldowns hit zero, so a null here is the usual
        // idle state. A fresh Info starts with both cooldowns at 0, which lets both attacks fire
        // at once.
        if (info == null) {
            info = new Info();
            SoulInfoData.putSoulInfo(player, info);
        }

        LivingEntity target = SoulAbilities.findTarget(player, 20.0f);
        // Both attacks need a target from findTarget with a range argument of 20. When no target
        // is found, neither cooldown is touched.
        if (target != null && info.mortarCooldown <= 0) {
            // Set cooldown to 400 ticks (20 seconds)
            info.mortarCooldown = 400;
            // One volley sends three mortars, each launched with the same speed arguments and each
            // playing its own HYDRA_SHOOT sound at its own position.
            for (int i = 0; i < 3; i++) {
                HydraMortar mortar = new HydraMortar(TFEntities.HYDRA_MORTAR.get(), level);
                SoulAbilities.launchProjectile(player, mortar, target, 1.5f, 1.0f);
                Playable.play(
                        TFSounds.HYDRA_SHOOT.get(),
                        level,
                        mortar.position(),
                        SoundSource.PLAYERS
                );
            }
        }
        if (target != null && info.fireCooldown <= 0) {
            // Set cooldown to 160 ticks (8 seconds)
            info.fireCooldown = 160;

            // Draw a flame line from near the player to the target.
            Vec3 start = new Vec3(player.getRandomX(2.0), player.getRandomY() + 2.0, player.getRandomZ(2.0));
            // The line starts at a random point around the player, raised 2 blocks above a random
            // height on its body, and ends at the center of the target's bounding box. Each breath
            // is therefore drawn from a slightly different spot.
            Vec3 end = target.getBoundingBox().getCenter();

            // Flame "line" using a short particle trail.
            spawnFlameLine(level, start, end);
            // Play fire sound (HYDRA_SHOOT).
            Playable.play(
                    TFSounds.HYDRA_SHOOT.get(),
                    level,
                    start,
                    player.getSoundSource()
            );
            // Small amount of instant fire damage.
            target.hurt(player.damageSources().inFire(), 8.0f);

            // After the trail and the 8 in-fire damage, a burst of 10 flame particles marks the
            // hit at the target's center.
            ParticleHelper.create(level)
                    .type(ParticleTypes.FLAME)
                    .pos(end)
                    .count(10)
                    .speed(0.05)
                    .spread(Math.PI * 2)
                    .emit();
        }
    }

    /**
     * Places one flame particle every 0.4 blocks from start toward end, for ceil(length / 0.4)
     * particles. For a length of 2.1, 2.1 / 0.4 = 5.25, so i runs from 0 to 5: six particles, the
     * last one 2.0 blocks from the start.
     */
    private void spawnFlameLine(Level level, Vec3 start, Vec3 end) {
        Vec3 dir = end.subtract(start);
        double length = dir.length();
        // A zero-length line has no direction to step along, so nothing is drawn.
        if (length <= 0) {
            return;
        }
        Vec3 step = dir.normalize().scale(0.4);
        Vec3 current = start;
        for (int i = 0; i < length / 0.4; i++) {
            ParticleHelper.create(level)
                    .type(ParticleTypes.FLAME)
                    .pos(current)
                    .count(1)
                    .speed(0.005)
                    .spread(0.5)
                    .emit();
            current = current.add(step);
        }
    }

    public void attack(@NotNull Player attacker, @NotNull LivingEntity target, DamageContainer container, List<ValueModifier> modifiers) {
        // The 0.8 bonus needs both a fire-tagged source and the hydra trophy, so fire alone is not
        // enough.
        if (container.getSource().is(DamageTypeTags.IS_FIRE) &&
                SoulAbilities.hasTrophy(attacker, TFItems.HYDRA_TROPHY.get())) {
            modifiers.add(new ValueModifier(0.8f, ValueOperation.ADD_MULTIPLIED_BASE));
        }
    }

    public void hurt(Entity attacker, Player player, @NotNull DamageContainer container, List<ValueModifier> modifiers) {
        // Example: at 8 of 20 health the missing fraction is 0.6, so resistance is 0.2 and a -0.2
        // ADD_MULTIPLIED_TOTAL modifier is added. At full health resistance is 0 and nothing is
        // added. Since missing / 3 tops out near 0.333, the 0.33 cap only applies below about 1%
        // health.
        float missingHealthPercent = 1.0f - (player.getHealth() / player.getMaxHealth());
        // Increase resistance as health decreases, cap at about -33%.
        float resistance = Math.min(missingHealthPercent / 3.0f, 0.33f);
        if (resistance > 0) {
            modifiers.add(new ValueModifier(-resistance, ValueOperation.ADD_MULTIPLIED_TOTAL));
        }
    }

    public void healAmount(Player player, float amount, List<ValueModifier> modifiers) {
        // Example: at 5 of 20 health the missing fraction is 0.75, which gives a 0.75
        // ADD_MULTIPLIED_BASE boost. Unlike hurt, this method adds the modifier even when the
        // boost is 0 at full health.
        float missingHealthPercent = 1.0f - (player.getHealth() / player.getMaxHealth());
        // Increase healing as health decreases, cap at 100% extra healing.
        float healingBoost = Math.min(missingHealthPercent, 1.0f);
        modifiers.add(new ValueModifier(healingBoost, ValueOperation.ADD_MULTIPLIED_BASE));
    }

    /**
     * Per-player cooldowns for the mortar volley and the flame attack, counted in ticks and set by
     * the outer tick.
     */
    public static class Info extends SoulInfo {
        public int fireCooldown; // 8 seconds = 160 ticks (20 ticks per second)
        public int mortarCooldown; // 20 seconds = 400 ticks (20 ticks per second)
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.HYDRA_SOUL_INFO.get();
        }

        public void tick(LivingEntity entity) {
            if (fireCooldown > 0) {
                fireCooldown--;
            }
            if (mortarCooldown > 0) {
                mortarCooldown--;
            }
            // Remove info when both cooldowns are complete
            if (fireCooldown <= 0 && mortarCooldown <= 0) {
                // Removal is flagged on the same call that brings the last cooldown to zero. The
                // outer tick then makes a new Info the next time it finds none.
                setRemove(true);
            }
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            CompoundTag tag = super.serializeNBT(provider);
            tag.putInt("fireCooldown", fireCooldown);
            tag.putInt("mortarCooldown", mortarCooldown);
            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag tag) {
            // Keys missing from the tag read as 0, so an Info loaded without them has both attacks
            // ready.
            fireCooldown = tag.getInt("fireCooldown");
            mortarCooldown = tag.getInt("mortarCooldown");
        }
    }
}
