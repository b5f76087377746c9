/*
 * A soul item that stands for the four winter soul items it lists. It gives 20% extra base
 * movement speed. Every hit the player lands puts Chill on the target, with a 10% chance to also
 * spawn a snowball at it. Damage of the freeze type taken by the player gets a -1 total modifier.
 */
package org.lorvonor.common.item.lorvoNor;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.register.FargoSoulMobEffectRegister;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.LorvoNor;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.ItemRegister;

public class WinterPower extends SoulItem {
    public WinterPower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Set<SoulItem> getSoulItemList() {
        return Set.of(
                ItemRegister.IceQueenSoulItem.get(),
                ItemRegister.PolarSoulItem.get(),
                ItemRegister.YetiAlphaSoulItem.get(),
                ItemRegister.YetiSoulItem.get()
        );
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        // Copies the parent's modifiers so the speed entry does not change the parent's map.
        var map = HashMultimap.create(super.getAttributeModifiers(player));
        map.put(Attributes.MOVEMENT_SPEED, new AttributeModifier(LorvoNor.rl("winter_ice_speed"), 0.2, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        return map;
    }

    @Override
    public void attack(Player player, LivingEntity target, @NotNull DamageContainer container, List<ValueModifier> damageModifiers) {
        // Chill lasts 70 ticks and is put on again by each hit; this method adds nothing to
        // damageModifiers.
        target.addEffect(new MobEffectInstance(FargoSoulMobEffectRegister.Chill, 70));
        // nextFloat is in [0, 1), so below 0.1 is a 10% chance for each hit.
        if (player.getRandom().nextFloat() < 0.1F)
            SoulAbilities.spawnSnowBall(player, target, 4.0F);
    }

    @Override
    public void hurt(Entity source, @NotNull Player player, DamageContainer container, List<ValueModifier> damageModifiers) {
        // Only the exact FREEZE damage type is matched, not a tag of types.
        if (container.getSource().is(DamageTypes.FREEZE))
            damageModifiers.add(new ValueModifier(-1, ValueOperation.ADD_MULTIPLIED_TOTAL));
    }
}
