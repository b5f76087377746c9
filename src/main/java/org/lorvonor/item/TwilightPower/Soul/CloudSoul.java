/*
 * Cuts fall damage in half for a living entity that has this soul equipped, checked on the server
 * when the incoming-damage event fires.
 */
package org.lorvonor.Item.TwilightPower.Soul;

import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.SoulUtils;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class CloudSoul extends SoulItem {
    public CloudSoul(Properties properties) {
        super(properties);
    }
    @EventBusSubscriber(modid = "lorvonor")
    public static class Event{
        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event){
            if (event.getEntity() instanceof LivingEntity target && !target.level().isClientSide()){
                // Only damage in the fall tag is scaled, so 10 fall damage becomes 5 and every
                // other source passes through unchanged.
                if (event.getSource().is(DamageTypeTags.IS_FALL) && SoulUtils.isEquipped(target,CloudSoul.class))
                    event.setAmount(event.getAmount() * 0.5F);
            }
        }
    }
}
