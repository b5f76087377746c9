/*
 * Makes the wearer resist cold: walking on powdered snow is always permitted, and freeze damage
 * gets a cancelling modifier. It keeps no state.
 */
package org.lorvonor.common.item.lorvoNor.winterPower;

import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;

import java.util.List;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;

import top.theillusivec4.curios.api.SlotContext;

public class PolarSoul extends SoulItem {
    public PolarSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean canWalkOnPowderedSnow(SlotContext slotContext, ItemStack stack){
        return true;
    }

    @Override
    public void hurt(Entity attacker, @NotNull Player player, DamageContainer container, List<ValueModifier> modifiers){
        // Only the freeze damage type gets the -1 ADD_MULTIPLIED_TOTAL modifier, the operation
        // YetiSoul uses at -0.5 to halve damage. Other damage is left unchanged.
        if(container.getSource().is(DamageTypes.FREEZE)) {
            modifiers.add(new ValueModifier(-1, ValueOperation.ADD_MULTIPLIED_TOTAL));
        }
    }
}
