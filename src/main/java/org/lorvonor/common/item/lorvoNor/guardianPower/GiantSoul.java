/*
 * Adds two fixed attribute modifiers to whatever the base SoulItem returns for the player: a
 * larger size and full knockback resistance.
 */
package org.lorvonor.common.item.lorvoNor.guardianPower;

import com.google.common.collect.Multimap;

import first.fargo_soul.common.item.base.SoulItem;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class GiantSoul extends SoulItem {
    public GiantSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        Multimap<Holder<Attribute>, AttributeModifier> modifierMap = super.getAttributeModifiers(player);
        // ADD_MULTIPLIED_BASE adds the base value times 0.25, so a base scale of 1.0 becomes 1.25
        // before other modifiers.
        modifierMap.put(Attributes.SCALE, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("lorvonor", "giant_scale"), 0.25, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        // Knockback resistance starts at 0 for players and is capped at 1, so adding 1 gives full
        // resistance.
        modifierMap.put(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("lorvonor", "giant_knockback"), 1, AttributeModifier.Operation.ADD_VALUE));
        return modifierMap;
    }
}
