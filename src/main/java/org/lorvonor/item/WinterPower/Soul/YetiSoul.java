/*
 * Gives the YetiSoul wearer two effects from one damage handler. Its hits lift the victim upward,
 * less for victims with more health or knockback resistance, and fall damage it takes is reduced.
 * Both branches run only on the server, and they are checked independently of each other.
 */
package org.lorvonor.Item.WinterPower.Soul;

import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.SoulUtils;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.Item.WinterPower.WinterPower;

public class YetiSoul extends SoulItem {
    public YetiSoul(Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {
        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event) {
            if (event.getEntity() instanceof LivingEntity target && !target.level().isClientSide()) {
                // The lift applies only when the damage source has a living entity behind it that
                // wears this soul.
                if (event.getSource().getEntity() instanceof LivingEntity attacker) {
                    if (SoulUtils.isEquipped(attacker, YetiSoul.class)) {
                        double scale = 1;
                        double resistance = 0;
                        AttributeInstance attribute = target.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
                        if (attribute != null) {
                            // Resistance is capped at 1, so full resistance alone cancels the
                            // whole lift.
                            resistance = Math.min(attribute.getValue(), 1);
                        }
                        // Each point of victim health removes 0.01 from the lift factor; at 100
                        // health the factor reaches 0 and there is no lift.
                        scale -= target.getHealth() * 0.01;
                        Vec3 vec3 = new Vec3(0, 0.2, 0);
                        // Only a positive factor pushes the target up; e.g. 20 health and 0
                        // resistance gives 0.8, so 0.16 up.
                        if (scale - resistance > 0) {
                            vec3 = vec3.scale(scale - resistance);
                            target.addDeltaMovement(vec3);
                        }
                    }
                }
                if (SoulUtils.isEquipped(target, YetiSoul.class)) {
                    if (event.getSource().is(DamageTypeTags.IS_FALL)) {
                        // Fall damage drops to 75%, or to 50% with WinterPower equipped: a
                        // 10-point fall costs 7.5 or 5.
                        event.setAmount(event.getAmount() * (SoulUtils.isEquipped(target, WinterPower.class) ? 0.5f : 0.75f));
                    }
                }
            }
        }
    }
}
