/*
 * A soul item that stands for the five soul items it lists and leans toward attack. It adds flat
 * armor pierce and 66% of base max health, and raises every heal by half of its base. Attacks get
 * a bonus that grows with the player's missing health, plus another base bonus against targets
 * with less health than the player. Sprinting adds a base damage modifier through sprintClient.
 */
package org.lorvonor.common.item.lorvoNor;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.register.FargoSoulAttributeRegister;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.LorvoNor;
import org.lorvonor.register.ItemRegister;

public class MythPower extends SoulItem {
    public MythPower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Set<SoulItem> getSoulItemList() {
        return Set.of(
                ItemRegister.EmberSoulItem.get(),
                ItemRegister.HydraSoulItem.get(),
                ItemRegister.MinotaurSoulItem.get(),
                ItemRegister.NagaSoulItem.get(),
                ItemRegister.PuzzleRamSoulItem.get()
        );
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        // Copies the parent's modifiers so the two added entries do not change the parent's map.
        var map = HashMultimap.create(super.getAttributeModifiers(player));
        map.put(FargoSoulAttributeRegister.ArmorPierce,
                new AttributeModifier(LorvoNor.rl("myth_armor_pierce"), 20, AttributeModifier.Operation.ADD_VALUE));
        map.put(Attributes.MAX_HEALTH,
                new AttributeModifier(LorvoNor.rl("myth_health"), 0.66, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        return map;
    }

    @Override
    public void healAmount(Player player, float amount, List<ValueModifier> healModifiers) {
        // The same 0.5 base modifier is added whatever the heal amount is.
        healModifiers.add(new ValueModifier(0.5F, ValueOperation.ADD_MULTIPLIED_BASE));
    }

    @Override
    public void attack(Player player, @NotNull LivingEntity target, @NotNull DamageContainer container, List<ValueModifier> damageModifiers) {
        float missing = (player.getMaxHealth() - player.getHealth()) / player.getMaxHealth();
        // The bonus is the missing fraction times 0.33, capped at 0.33; with 20 max health and 10
        // health, 0.5 * 0.33 gives 0.165.
        float bonus = Math.min(missing * 0.33F, 0.33F);
        if (bonus > 0)
            damageModifiers.add(new ValueModifier(bonus, ValueOperation.ADD_MULTIPLIED_TOTAL));
        // This compares absolute health, not fractions, so a target at 9 health against a player
        // at 10 gets the extra 0.5.
        if (target.getHealth() < player.getHealth())
            damageModifiers.add(new ValueModifier(0.5F, ValueOperation.ADD_MULTIPLIED_BASE));
    }

    @Override
    public void sprintClient(Player player, List<ValueModifier> damageModifiers) {
        damageModifiers.add(new ValueModifier(0.5F, ValueOperation.ADD_MULTIPLIED_BASE));
    }
}
