/*
 * Strengthens the wearer of this soul in two ways. On the server, tick keeps an armour-pierce
 * modifier keyed by the ember soul item id. It is worth 12 with the guardian item also equipped
 * and 8 otherwise. hurt raises fire-tagged damage dealt by a wearer to anyone other than
 * themselves.
 */
package org.lorvonor.item.lorvoNor.mythPower;

import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.register.AttributeRegister;
import First.fargo_soul.utils.AttributeUtils;
import First.fargo_soul.utils.CurioUtils;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.GuardianPower;
import org.lorvonor.register.ItemRegister;

public class EmberSoul extends SoulItem {

    public EmberSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(LivingEntity ticker) {
        if (!ticker.level().isClientSide()) {
            // Whether this soul is equipped is passed as the last argument rather than guarding
            // the call, so the call still runs on each server tick after the soul is taken off.
            AttributeUtils.condition(
                    ticker ,
                    AttributeRegister.ArmorPierce ,
                    ItemRegister.EmberSoulItem.getId() ,
                    CurioUtils.isEquipped(ticker , GuardianPower.class)? 12.0 : 8.0,
                    AttributeModifier.Operation.ADD_VALUE ,
                    CurioUtils.isEquipped(ticker , EmberSoul.class)
            ) ;
        }
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getSource().getEntity() instanceof LivingEntity attaker
                && event.getEntity() instanceof LivingEntity other) {
            if (!attaker.level().isClientSide()
                    && !other.equals(attaker)
                    && CurioUtils.isEquipped(attaker , EmberSoul.class)) {
                if(event.getSource().is(DamageTypeTags.IS_FIRE)){
                    // For example 10 fire damage becomes 14.
                    event.setAmount(event.getAmount() * 1.4f);
                }
            }
        }
    }
}
