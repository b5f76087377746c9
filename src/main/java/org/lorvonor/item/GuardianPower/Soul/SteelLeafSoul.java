/*
 * Rewards a SteelLeafSoul wearer on a 60-tick timer, checked on the server each tick. In daylight
 * under open sky it repairs armour and, for players with GuardianPower, adds saturation. At night
 * it heals instead.
 */
package org.lorvonor.Item.GuardianPower.Soul;

import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.SoulUtils;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.GuardianPower.GuardianPower;

public class SteelLeafSoul extends SoulItem {
    public SteelLeafSoul(Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {
        @SubscribeEvent
        public static void Tick(EntityTickEvent.Post event) {
            if (event.getEntity() instanceof LivingEntity entity) {
                // tickCount % 60 runs the effects once every three seconds.
                if (!entity.level().isClientSide() && SoulUtils.isEquipped(entity, SteelLeafSoul.class) && entity.tickCount % 60 == 0) {
                    Level level = entity.level();
                    // Both conditions are needed: daytime, and sky visible from the entity's block
                    // position.
                    if (level.isDay() && level.canSeeSky(entity.blockPosition())) {
                        // One point per damaged piece; undamaged pieces are left alone.
                        entity.getArmorSlots().forEach(itemStack -> {
                            if (itemStack.getDamageValue() > 0) itemStack.setDamageValue(itemStack.getDamageValue() - 1);
                        });
                        // Only players have food data, so other living entities get the armour
                        // repair but no saturation.
                        if (SoulUtils.isEquipped(entity, GuardianPower.class) && entity instanceof Player player) {
                            FoodData foodData = player.getFoodData();
                            // Adds one saturation point to the current level on each 60-tick
                            // pulse.
                            foodData.setSaturation(foodData.getSaturationLevel() + 1f);
                        }
                    }
                    // Checked separately from the daytime branch, so sky exposure does not matter
                    // at night.
                    if (level.isNight()) {
                        // Heals 1 health point, half a heart, per pulse, which is about 20 points
                        // per minute.
                        entity.heal(1f);
                    }
                }
            }
        }
    }
}
