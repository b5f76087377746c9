/*
 * Cushions falls and lengthens flight for a wearer of this curio. Incoming fall damage is halved
 * on the server, and a flight event that already allows flying gets extra maximum flight time,
 * which is doubled when a TwilightPower curio is also worn.
 */
package org.lorvonor.item.lorvoNor.twilightPower;

import First.fargo_soul.api.event.PlayerFlyEvent;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.TwilightPower;

public class CloudSoul extends SoulItem {
    public CloudSoul(Item.Properties builder) {
        super(builder);
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof LivingEntity living) {
            if (!living.level().isClientSide() && event.getSource().is(DamageTypeTags.IS_FALL)) {
                if (CurioUtils.isEquipped(living, CloudSoul.class)) {
                    // Halves the hit, so a 10-point fall becomes 5.
                    event.setAmount(event.getAmount() * 0.5f);
                }
            }
        }
    }

    @Override
    public void fly(PlayerFlyEvent event) {
        if (event.isAllowingFly()) {
            Player player = event.getEntity();
            if (CurioUtils.isEquipped(player, CloudSoul.class)) {
               // Adds 80 when TwilightPower is also worn and 40 otherwise. Because of the
               // isAllowingFly check above, this only extends flight and never turns it on.
               event.addMaxFlyTime(CurioUtils.isEquipped(player, TwilightPower.class)?80:40);
            }
        }
    }
}
