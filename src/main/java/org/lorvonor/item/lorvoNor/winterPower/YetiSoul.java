/*
 * Handles each damage event from both sides, on the server only. When the attacker wears this
 * soul, the victim is pushed upward. When the victim wears it, fall damage is cut, and both can
 * happen on the same hit.
 */
package org.lorvonor.item.lorvoNor.winterPower;

import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.WinterPower;

/**
 * 雪怪：攻击时将目标向上击飞，减少摔落伤害
 */
public class YetiSoul extends SoulItem {
    public YetiSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof LivingEntity target) {
            if (!target.level().isClientSide()) {
                if (event.getSource().getEntity() instanceof LivingEntity attacker) {
                    if (CurioUtils.isEquipped(attacker, YetiSoul.class)) {
                        double scale = 1;
                        double value = 0;

                        AttributeInstance attribute = target.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
                        if (attribute != null) {
                            value = Math.min(attribute.getValue(), 1.0);
                        }
                        // Each health point takes 0.01 off the lift, then capped knockback
                        // resistance is taken off. For example, 20 health and 0.2 resistance give
                        // 1 - 0.2 - 0.2 = 0.6, a push of 0.12 upward. Healthier or sturdier
                        // targets rise less.
                        scale -= target.getHealth() * 0.01;
                        Vec3 vec3 = new Vec3(0, 0.2, 0);
                        // When health and resistance reach or pass 1, there is no push.
                        if (scale - value > 0) {
                            vec3 = vec3.scale(scale - value);
                            target.addDeltaMovement(vec3);
                        }
                    }
                }
                if (CurioUtils.isEquipped(target, YetiSoul.class) && event.getSource().is(DamageTypeTags.IS_FALL)) {
                    // With WinterPower, fall damage is halved; without it, a quarter is removed,
                    // e.g. 8 becomes 4 or 6.
                    event.setAmount(event.getAmount() * (CurioUtils.isEquipped(target, WinterPower.class) ? 0.5f : 0.75f));
                }
            }
        }
    }
}
