/*
 * A soul item that stands for the seven soul items it lists and gives the wearing player guardian
 * traits. getAttributeModifiers adds a larger scale, health regen that grows with missing health,
 * extra regen in rain or daytime and more armor at night. hurt lowers incoming damage through
 * stacked negative modifiers: fire, a low health bar, a marked attacker and sprinting each add
 * one. Fire also heals the player, at most once per cooldown, and that cooldown lives in a
 * HealInfo stored on the player through SoulInfoData. sprintCollision puts the guardian mark on
 * entities the player runs into, and marked attackers then deal less damage in hurt.
 */
package org.lorvonor.common.item.lorvoNor;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.lyra.common.attachmentEntity.IEntityCollision;
import first.lyra.register.LyraAttributeRegister;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.LorvoNor;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;
import org.lorvonor.register.TwilightEffectRegister;

public class GuardianPower extends SoulItem {
    public GuardianPower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Set<SoulItem> getSoulItemList() {
        return Set.of(
                ItemRegister.FieryIronSoulItem.get(),
                ItemRegister.GiantSoulItem.get(),
                ItemRegister.IronwoodSoulItem.get(),
                ItemRegister.KeeperSoulItem.get(),
                ItemRegister.LifeSoulItem.get(),
                ItemRegister.MoonLightSoulItem.get(),
                ItemRegister.SteelLeafSoulItem.get()
        );
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        // Copies the parent's modifiers into a new multimap, so the entries added here never
        // change the parent's map.
        var map = HashMultimap.create(super.getAttributeModifiers(player));
        map.put(Attributes.SCALE, new AttributeModifier(LorvoNor.rl("guardian_scale"), 0.5, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));

        float missing = (player.getMaxHealth() - player.getHealth()) / player.getMaxHealth();
        // Regen is the missing health fraction doubled and capped at MAX; with 20 max health and
        // 15 health, 0.25 * 2 gives 0.5.
        float regenAmount = Math.min(missing*2, MAX);
        if (regenAmount > 0)
            map.put(LyraAttributeRegister.HealthRegen, new AttributeModifier(LorvoNor.rl("guardian_regen"), regenAmount, AttributeModifier.Operation.ADD_VALUE));

        Level level = player.level();
        // Rain or daytime adds a flat 2 regen under its own id, and it stacks with the
        // missing-health regen on the same attribute.
        if (level.isRaining() || level.isDay())
            map.put(LyraAttributeRegister.HealthRegen, new AttributeModifier(LorvoNor.rl("guardian_weather_regen"), 2, AttributeModifier.Operation.ADD_VALUE));
        if (level.isNight())
            map.put(Attributes.ARMOR, new AttributeModifier(LorvoNor.rl("guardian_night_armor"), 0.4, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        return map;
    }

    @Override
    public void hurt(Entity source, @NotNull Player player, DamageContainer container, List<ValueModifier> damageModifiers) {
        if (container.getSource().is(DamageTypeTags.IS_FIRE)) {//火焰转为治疗
            damageModifiers.add(new ValueModifier(-1, ValueOperation.ADD_MULTIPLIED_TOTAL));

            // The HealInfo is made and stored on the first fire hit, so later hits read the same
            // cooldown.
            var info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.GUARDIAN_HEAL_INFO);
            if (info == null) {
                info = new GuardianPower.HealInfo();
                SoulInfoData.putSoulInfo(player, info);
            }
            // The cooldown is set to 10 before healing, so more fire hits during the next 10
            // HealInfo ticks still get the fire modifier but do not heal again. A new HealInfo
            // starts at 0, so the first fire hit heals by the original damage.
            if (info.cooldown <= 0) {
                info.cooldown = 10;
                player.heal(container.getOriginalDamage());
            }
        }
        // Below half health the reduction is 30%, otherwise 15%; at 8 of 20 health the ratio is
        // 0.4, so 0.3 is used, and at exactly half it is 0.15.
        float reduction = player.getHealth() / player.getMaxHealth() < 0.5 ? 0.3F : 0.15F;
        damageModifiers.add(new ValueModifier(-reduction, ValueOperation.ADD_MULTIPLIED_TOTAL));


        // The instanceof check also skips a null or non-living source.
        if (source instanceof LivingEntity livingEntity && livingEntity.hasEffect(TwilightEffectRegister.GuardianMark))
            damageModifiers.add(new ValueModifier(-0.3F, ValueOperation.ADD_MULTIPLIED_TOTAL));


        if (SoulAbilities.isSprinting(player))
            damageModifiers.add(new ValueModifier(-0.5F, ValueOperation.ADD_MULTIPLIED_TOTAL));

    }

    @Override
    public void sprintCollision(Player player, List<IEntityCollision.HitContext> entities, Set<LivingEntity> hitEntity) {
        for (IEntityCollision.HitContext context : entities) {
            LivingEntity livingEntity = context.entity();
            // Set.add returns false for an entity already in hitEntity, so each entity in one
            // collision set gets the mark only once.
            if (hitEntity.add(livingEntity))
                SoulAbilities.applyGuardianMark(livingEntity, 100);
        }
    }

    /**
     * Per-player cooldown for the fire heal in hurt; it ticks down and asks to be removed once it
     * reaches zero.
     */
    public static class HealInfo extends SoulInfo {
        public int cooldown = 0;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.GUARDIAN_HEAL_INFO.get();
        }

        @Override
        public void tick(LivingEntity livingEntity) {
            if (cooldown > 0)
                cooldown -= 1;
            // Removal is flagged as soon as the cooldown runs out, so the next fire hit builds a
            // new HealInfo starting at 0.
            if (cooldown <= 0)
                setRemove(true);
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            var nbt = super.serializeNBT(provider);
            nbt.putInt("cooldown", cooldown);
            return nbt;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag tag) {
            // CompoundTag.getInt returns 0 when the key is missing, so an old tag loads with no
            // cooldown.
            this.cooldown = tag.getInt("cooldown");
        }
    }

    /**
     * Cap on the missing-health regen worked out in getAttributeModifiers.
     */
    private static final float MAX = 2.0f;
}
