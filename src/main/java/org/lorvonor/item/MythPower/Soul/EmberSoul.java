/*
 * Gives fire bonuses to a living entity that has the Ember soul equipped. On every server tick it
 * switches an armor-pierce modifier on or off. When such an entity deals damage, incoming
 * fire-tagged damage is multiplied by 1.4. Both handlers do nothing on the client side.
 */
package org.lorvonor.Item.MythPower.Soul;

import First.fargo_soul.Attribute.AttributeRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.AttributeUtils;
import First.fargo_soul.Utils.SoulUtils;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.GuardianPower.GuardianPower;
import org.lorvonor.Item.SoulRegister;

/**
 * 烬灵之力
 */
public class EmberSoul extends SoulItem {

    public EmberSoul(Item.Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {
        @SubscribeEvent
        public static void tick(EntityTickEvent.Post event){
            if(!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide())return;
            // The last argument decides whether the modifier is active: it is on only while
            // EmberSoul is equipped. The amount is 12 if GuardianPower is also equipped and 8 if
            // it is not. The modifier is keyed by the EmberSoul item's id.
            AttributeUtils.ConditionAttributeModifier(entity, AttributeRegister.ArmorPierce, SoulRegister.EmberSoulItem.getId(), SoulUtils.isEquipped(entity, GuardianPower.class)?12.0:8.0, AttributeModifier.Operation.ADD_VALUE, SoulUtils.isEquipped(entity, EmberSoul.class));
        }

        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event){
            // The hit must come from a living attacker on the server, must not be self-damage, and
            // the attacker must wear EmberSoul.
            if(!(event.getSource().getEntity() instanceof LivingEntity attacker) || !(event.getEntity() instanceof LivingEntity target) || attacker.level().isClientSide() || target.equals(attacker) || !SoulUtils.isEquipped(attacker, EmberSoul.class))return;
            if(event.getSource().is(DamageTypeTags.IS_FIRE)){
                // For example, 10 fire damage becomes 14.
                event.setAmount(event.getAmount()*1.4f);
            }
        }
    }
}
