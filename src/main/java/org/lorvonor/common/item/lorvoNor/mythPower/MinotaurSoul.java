/*
 * A soul item with Minotaur powers: armor and sprint speed gated on the minoshroom trophy, extra
 * damage and a devastating strike with minotaur axes, a shield lockout on struck players, healing
 * from meef stroganoff, and a key-bound shockwave. keyPressed maps the bound key to the ABILITY
 * id, and keyHandle acts on that id on the server side only. keyHandle uses a per-player Info from
 * SoulInfoData to hold a 300-tick cooldown, which Info.tick counts down and flags for removal once
 * it reaches zero.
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.KeyRegister;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.init.TFItems;

public class MinotaurSoul extends SoulItem {
    /**
     * Returned by keyPressed and matched in keyHandle. It uses the fargo_soul namespace, not
     * lorvonor.
     */
    public static final ResourceLocation ABILITY = ResourceLocation.fromNamespaceAndPath("fargo_soul","minotaur_soul");
    public MinotaurSoul(Item.Properties properties) {
        super(properties);
    }

    public void eat(Player player, ItemStack stack) {
        // Heals 35% of max health, for example 7 health on a 20-health bar.
        if (stack.is(TFItems.MEEF_STROGANOFF)) {
            player.heal(player.getMaxHealth() * 0.35f);
        }
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        Multimap<Holder<Attribute>, AttributeModifier> modifiers = super.getAttributeModifiers(player);

        // The 16 armor applies only with the minoshroom trophy.
        if (SoulAbilities.hasTrophy(player, TFItems.MINOSHROOM_TROPHY.get())) {
            modifiers.put(Attributes.ARMOR, new AttributeModifier(
                    ResourceLocation.fromNamespaceAndPath("lorvonor", "minotaur_armor"),
                    16.0,
                    AttributeModifier.Operation.ADD_VALUE
            ));
        }

        return modifiers;
    }

    public void attack(@NotNull Player attacker, @NotNull LivingEntity target, DamageContainer container, List<ValueModifier> modifiers) {
        // The null check covers sources that report no weapon. Only a diamond or golden minotaur
        // axe earns the 2 ADD_MULTIPLIED_BASE bonus and a devastating strike with the argument
        // 200.
        ItemStack stack = container.getSource().getWeaponItem();
        if (stack != null && (stack.is(TFItems.DIAMOND_MINOTAUR_AXE) || stack.is(TFItems.GOLDEN_MINOTAUR_AXE))) {
            modifiers.add(new ValueModifier(2f, ValueOperation.ADD_MULTIPLIED_BASE));
            SoulAbilities.applyDevastatingStrike(target, 200);
        }
        // This runs whatever the weapon. A struck player who is using a shield gets a 100-tick
        // cooldown on that shield item. When no item is in use the item is not a ShieldItem, so
        // idle players are unaffected.
        if (target instanceof Player player && player.getUseItem().getItem() instanceof ShieldItem shieldItem) {
            player.getCooldowns().addCooldown(shieldItem, 100);
        }
    }

    @Override
    public ResourceLocation keyPressed(Player player, int pressed) {
        // Compares the raw pressed code with the value of the key bound to MinotaurSoulKey. Any
        // other key falls through to the parent.
        if (pressed == KeyRegister.MinotaurSoulKey.getKey().getValue()) {
            return ABILITY;
        }


        return super.keyPressed(player, pressed);
    }

    public void keyHandle(Player player, ResourceLocation key) {
        // Other ids and client-side calls return at once, so the cooldown, damage and effects
        // happen only on the server.
        if (!(key.equals(ABILITY)) || player.level().isClientSide()) {
            return;
        }

        Level level = player.level();

        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.MINOTAUR_SOUL_INFO);
        if (info == null) {
            info = new Info();
            SoulInfoData.putSoulInfo(player, info);
        }

        // A newly created Info has a cooldown of 0, so the first press after the Info has been
        // removed fires at once.
        if (info.cooldown > 0) {
            return;
        }

        // Set cooldown to 15 seconds (300 ticks)
        info.cooldown = 300;

        // Damage nearby enemies
        List<LivingEntity> livingEntityList = level.getEntitiesOfClass(LivingEntity.class,
                player.getBoundingBox().inflate(5.0),
                livingEntity -> livingEntity instanceof Enemy && !livingEntity.equals(player));

        // Targets are living entities that implement Enemy, inside the player's box grown 5 blocks
        // on every side. Damage is 15 plus 4% of the target's missing health: a 100-max target at
        // 40 health takes 15 + 60 * 0.04 = 17.4 magic damage.
        for (LivingEntity target : livingEntityList) {
            float amount = 15f + (target.getMaxHealth() - target.getHealth()) * 0.04f;
            target.hurt(player.damageSources().magic(), amount);
        }

        // Particles
        ParticleHelper.create(level)
                .type(ParticleTypes.EXPLOSION_EMITTER)
                .pos(player.getX(),player.getY(),player.getZ())
                .count(5)
                .speed(0.05)
                .spread(Math.PI * 2)
                .emit();

        // Explosion sound
        Playable.play(
                SoundEvents.GENERIC_EXPLODE.value(),
                level,
                player.position(),
                SoundSource.PLAYERS
        );
    }

    public boolean canSprint(Player player) {
        return true;
    }

    /**
     * The 0.5 sprint bonus is added only with the minoshroom trophy. Without it the list is left
     * unchanged.
     */
    public void sprintClient(Player player, List<ValueModifier> modifiers) {
        // Sprint speed depends on trophy
        if (SoulAbilities.hasTrophy(player, TFItems.MINOSHROOM_TROPHY.get())) {
            modifiers.add(new ValueModifier(0.5f, ValueOperation.ADD_MULTIPLIED_BASE));
        }
    }

    /**
     * Holds the shockwave cooldown in ticks, set to 300 by keyHandle.
     */
    public static class Info extends SoulInfo {
        public int cooldown;
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.MINOTAUR_SOUL_INFO.get();
        }

        public void tick(LivingEntity entity) {
            if (cooldown > 0) {
                cooldown--;
            }
            // The Info is flagged on the same call that brings the cooldown to zero. It is also
            // flagged straight away if it starts at 0.
            if (cooldown <= 0) {
                setRemove(true);
            }
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            CompoundTag tag = super.serializeNBT(provider);
            tag.putInt("cooldown", cooldown);
            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag tag) {
            // A missing key reads as 0, which means the shockwave is ready.
            cooldown = tag.getInt("cooldown");
        }
    }
}
