/*
 * Builds up stacks for the wearer. Each server tick sets a 3600 cooldown and a cap of 3 stacks
 * with GuardianPower or 2 without, then adds a stack when the soul is ready and below that cap.
 * The stacks and the cooldown are both rendered.
 */
package org.lorvonor.item.lorvoNor.guardianPower;

import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;

import org.lorvonor.item.lorvoNor.GuardianPower;

public class LifeSoul extends SoulItem {

    public LifeSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(LivingEntity ticker) {
        if (!ticker.level().isClientSide() && CurioUtils.isEquipped(ticker, LifeSoul.class)) {
            SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(ticker, LifeSoul.class);
            // 60 * 60 = 3600, written again on every tick.
            soulInfo.setMaxCooldown(60 * 60);
            soulInfo.setMaxStacks(CurioUtils.isEquipped(ticker, GuardianPower.class) ? 3 : 2);
            // Adding a stack restarts the cooldown, so stacks grow by one per full cooldown until
            // the cap.
            if (soulInfo.getStacks() < soulInfo.getMaxStacks() && soulInfo.isReady()) {
                soulInfo.setCooldown(soulInfo.getMaxCooldown());
                soulInfo.addStacks();
            }
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        // Two indicators, stack count and cooldown, are registered for the GUI.
        soulRenderManager.add(this, LifeSoul.class, SoulRenderType.Stack);
        soulRenderManager.add(this, LifeSoul.class, SoulRenderType.Cooldown);
    }

}
