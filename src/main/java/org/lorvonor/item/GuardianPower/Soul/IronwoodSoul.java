/*
 * Lets an IronwoodSoul wearer turn part of incoming damage into armour repair, at most once per
 * 40-tick cooldown. On each server-side hit, the removed portion is split evenly across the
 * damaged armour pieces. The same amount is then subtracted from the hit.
 */
package org.lorvonor.Item.GuardianPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.SoulUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.Item.GuardianPower.GuardianPower;

public class IronwoodSoul extends SoulItem {
    public IronwoodSoul(Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {
        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event) {
            if (event.getEntity() instanceof LivingEntity target) {
                if (!target.level().isClientSide() && SoulUtils.isEquipped(target, IronwoodSoul.class)) {
                    SoulAbilityData.SoulInfo soulInfo = target.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(IronwoodSoul.class);
                    // The maximum is written on every hit, so it stays at 40 whatever was stored
                    // before.
                    soulInfo.setMaxCooldown(40);
                    if (soulInfo.getCooldown() == 0) {
                        soulInfo.setCooldown(soulInfo.getMaxCooldown());
                        // Portion taken from the hit: 25%, or 35% with GuardianPower; 16 damage
                        // gives 4.
                        float amount = event.getAmount() * (SoulUtils.isEquipped(target, GuardianPower.class) ? 0.35f : 0.25f);
                        List<ItemStack> armors = new ArrayList<>();
                        for (ItemStack armorSlot : target.getArmorSlots()) {
                            // Undamaged pieces are skipped so the whole repair goes to pieces that
                            // can use it.
                            if (armorSlot.getDamageValue() != 0)
                                armors.add(armorSlot);
                        }
                        if (!armors.isEmpty()) {
                            // Example: amount 4 over 3 damaged pieces gives 1.333 each; a piece at
                            // damage 10 becomes (int) 8.667 = 8.
                            float share = amount / armors.size();
                            for (ItemStack armor : armors) {
                                armor.setDamageValue((int) (armor.getDamageValue() - share));
                            }
                        }
                        // The hit is reduced even when no armour was damaged: 16 becomes 12.
                        event.setAmount(event.getAmount() - amount);
                    }
                }
            }
        }
    }
}
