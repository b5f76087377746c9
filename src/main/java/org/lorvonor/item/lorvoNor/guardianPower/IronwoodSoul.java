/*
 * Reduces incoming damage to the wearer and spends the absorbed amount repairing damaged armor. It
 * works at most once per cooldown of 40, tracked in the soul's SoulInfo.
 */
package org.lorvonor.item.lorvoNor.guardianPower;

import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.GuardianPower;

public class IronwoodSoul extends SoulItem {

    public IronwoodSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof LivingEntity target) {
            if (!target.level().isClientSide() && CurioUtils.isEquipped(target, IronwoodSoul.class)) {
                SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(target, IronwoodSoul.class);
                // The max cooldown is written on every hit before the check, so the first hit
                // already uses 40.
                soulInfo.setMaxCooldown(40);
                if (soulInfo.getCooldown() == 0) {
                    soulInfo.setCooldown(soulInfo.getMaxCooldown());
                    // For example, 20 damage absorbs 7 with GuardianPower equipped, or 5 without
                    // it.
                    float amount = event.getAmount() * (CurioUtils.isEquipped(target, GuardianPower.class) ? 0.35f : 0.25f);
                    Iterable<ItemStack> armorSlots = target.getArmorSlots();
                    List<ItemStack> armors = new ArrayList<>();
                    for (ItemStack armorSlot : armorSlots) {
                        // Only armor pieces that are already damaged share the repair, so
                        // undamaged pieces never drop below 0.
                        if (armorSlot.getDamageValue() != 0) {
                            armors.add(armorSlot);
                        }
                    }
                    if (!armors.isEmpty()) {
                        // For example, 5 shared by two pieces gives 2.5 each. A piece at damage 10
                        // ends at (int)7.5 = 7, because the cast truncates.
                        float share = amount / armors.size();
                        for (ItemStack armor : armors) {
                            armor.setDamageValue((int) (armor.getDamageValue() - share));
                        }
                    }
                    // The damage is reduced even when no armor was repaired.
                    event.setAmount(event.getAmount() - amount);
                }
            }
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        soulRenderManager.add(this, IronwoodSoul.class, SoulRenderType.Cooldown);
    }

}
