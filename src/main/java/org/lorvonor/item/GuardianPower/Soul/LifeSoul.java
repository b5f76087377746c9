/*
 * Lets a LifeSoul wearer build up stacks on a 3600-tick cycle kept in the wearer's LifeSoul
 * SoulInfo. updateMaxCooldown pushes the 3600 value on curio changes. Each server tick while
 * equipped, the tick handler sets the cap and, when the cooldown is zero, restarts it and grants
 * one stack.
 */
package org.lorvonor.Item.GuardianPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.SoulUtils;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.GuardianPower.GuardianPower;

import top.theillusivec4.curios.api.event.CurioChangeEvent;

public class LifeSoul extends SoulItem {
    public LifeSoul(Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {
        @SubscribeEvent
        public static void CurioChangeEvent(CurioChangeEvent event) {
            // Called for any curio change on the entity, with 3600 as the maximum cooldown for
            // this soul.
            SoulAbilityData.updateMaxCooldown(event.getEntity(), LifeSoul.class, 3600);
        }

        @SubscribeEvent
        public static void Tick(EntityTickEvent.Post event) {
            if (event.getEntity() instanceof LivingEntity entity) {
                if (!entity.level().isClientSide() && SoulUtils.isEquipped(entity, LifeSoul.class)) {
                    SoulAbilityData.SoulInfo soulInfo = entity.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(LifeSoul.class);
                    // Set every tick so the maximum cannot drift from 3600 while worn.
                    soulInfo.setMaxCooldown(3600);
                    // At most 2 stacks, or 3 when GuardianPower is also equipped.
                    soulInfo.setMaxStacks(SoulUtils.isEquipped(entity, GuardianPower.class) ? 3 : 2);
                    // Resetting the cooldown before adding the stack limits gains to one per
                    // cycle.
                    if (soulInfo.getCooldown() == 0) {
                        soulInfo.setCooldown(soulInfo.getMaxCooldown());
                        soulInfo.addStacks();
                    }
                }
            }
        }

    }
}
