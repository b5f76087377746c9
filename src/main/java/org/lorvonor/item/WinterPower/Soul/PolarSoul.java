/*
 * Protects the wearer of PolarSoul from cold: it can walk on powdered snow, and freeze damage
 * against it is canceled. The tick handler also passes AttributeUtils a 20% base movement speed
 * modifier keyed by the YetiAlphaSoulItem id. Its condition is that YetiAlphaSoul is equipped and
 * the alpha yeti trophy is in the armor list.
 */
package org.lorvonor.Item.WinterPower.Soul;

import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.AttributeUtils;
import First.fargo_soul.Utils.SoulUtils;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.Item.SoulRegister;

import twilightforest.init.TFItems;

public class PolarSoul extends SoulItem {
    public PolarSoul(Properties properties) {
        super(properties);
    }

    @Override
    public boolean canWalkOnPowderedSnow(@NotNull ItemStack stack, @NotNull LivingEntity wearer) {
        // Returns true when this soul is equipped on the wearer; otherwise the inherited item rule
        // decides.
        if (SoulUtils.isEquipped(wearer, PolarSoul.class)) {
            return true;
        }
        return super.canWalkOnPowderedSnow(stack, wearer);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {

        @SubscribeEvent
        public static void tick(EntityTickEvent.Post event) {
            // Runs on the server for every living entity, so the condition is checked again on
            // each tick as equipment changes.
            if (event.getEntity() instanceof LivingEntity entity && !entity.level().isClientSide()) {
                AttributeUtils.ConditionAttributeModifier(
                        entity,
                        Attributes.MOVEMENT_SPEED,
                        SoulRegister.YetiAlphaSoulItem.getId(),
                        0.2,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
                        SoulUtils.isEquipped(entity, YetiAlphaSoul.class) && SoulUtils.getArmorList(entity).contains(TFItems.ALPHA_YETI_TROPHY.get())
                );
            }
        }

        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event) {
            if (event.getEntity() instanceof LivingEntity target && !target.level().isClientSide()) {
                // Events that are already canceled are skipped; freeze damage from the
                // IceQueenSoul strike is among what this cancels.
                if (!event.isCanceled()) {
                    if (event.getSource().is(DamageTypes.FREEZE)) {
                        if (SoulUtils.isEquipped(target, PolarSoul.class)) {
                            event.setCanceled(true);
                        }
                    }
                }
            }
        }
    }
}
