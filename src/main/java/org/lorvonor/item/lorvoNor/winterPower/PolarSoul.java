/*
 * Makes the Polar soul let its wearer walk on powdered snow and cancels freeze damage to it. Its
 * server tick also sets a movement-speed bonus whose condition depends on YetiAlphaSoul being
 * equipped and the alpha yeti trophy being worn, not on this soul.
 */
package org.lorvonor.item.lorvoNor.winterPower;

import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.AttributeUtils;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.register.ItemRegister;

import twilightforest.init.TFItems;

public class PolarSoul extends SoulItem {
    public PolarSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean canWalkOnPowderedSnow(@NotNull ItemStack stack, @NotNull LivingEntity wearer) {
        // Returns true whenever any PolarSoul is equipped, regardless of which stack is asked
        // about; otherwise falls back to the parent.
        if(CurioUtils.isEquipped(wearer,PolarSoul.class)){
            return true;
        }
        return super.canWalkOnPowderedSnow(stack, wearer);
    }

    @Override
    public void tick(LivingEntity ticker) {
        if(!ticker.level().isClientSide()){
            // ADD_MULTIPLIED_BASE with 0.2 adds 20% of base speed (0.1 base becomes 0.12) while
            // the condition holds, under the YetiAlphaSoulItem id.
            AttributeUtils.condition(ticker, Attributes.MOVEMENT_SPEED, ItemRegister.YetiAlphaSoulItem.getId(), 0.2, AttributeModifier.Operation.ADD_MULTIPLIED_BASE,CurioUtils.isEquipped(ticker, YetiAlphaSoul.class)&&SoulUtils.getArmorList(ticker).contains(TFItems.ALPHA_YETI_TROPHY.get()));
        }
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof LivingEntity target) {
            // Hits already cancelled by another handler are skipped.
            if (!target.level().isClientSide() && !event.isCanceled() && event.getSource().is(DamageTypes.FREEZE) && CurioUtils.isEquipped(target, PolarSoul.class)) {
                event.setCanceled(true);
            }
        }
    }
}
