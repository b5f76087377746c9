/*
 * A soul item that adds flat armor pierce to its holder and makes hits stronger when their damage
 * source has the fire damage-type tag. Both effects go through hooks it overrides or adds on top
 * of SoulItem.
 */
package org.lorvonor.common.item.lorvoNor.mythPower;

import com.google.common.collect.Multimap;

import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.register.FargoSoulAttributeRegister;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;

public class EmberSoul extends SoulItem {
    public EmberSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        Multimap<Holder<Attribute>, AttributeModifier> modifiers = super.getAttributeModifiers(player);
        // Keeps the parent's modifiers and adds 12 to ArmorPierce under its own id, so this bonus
        // sits beside any other pierce modifiers in the map.
        modifiers.put(FargoSoulAttributeRegister.ArmorPierce, new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("lorvonor", "ember_armor_pierce"),
                12.0,
                AttributeModifier.Operation.ADD_VALUE
        ));
        return modifiers;
    }

    public void attack(@NotNull Player attacker, @NotNull LivingEntity target, DamageContainer container, List<ValueModifier> modifiers) {
        // Only sources tagged IS_FIRE qualify. The 4 goes into the shared modifier list as
        // ADD_MULTIPLIED_BASE, and other sources add nothing.
        if (container.getSource().is(DamageTypeTags.IS_FIRE)) {
            modifiers.add(new ValueModifier(4f, ValueOperation.ADD_MULTIPLIED_BASE));
        }
    }
}
