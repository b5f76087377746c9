/*
 * Server effects for a living entity with the Naga soul equipped. Each tick adds movement speed
 * that grows with missing health, adds 20% more speed with the naga trophy, and heals every 20
 * ticks while the NagaSoul cooldown is 0. Any damage taken by the wearer resets that cooldown to
 * 100. Separately, a MythPower wearer who hits a target standing higher up pulls it toward
 * themselves, at most once per 100-tick cooldown.
 */
package org.lorvonor.Item.MythPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.AttributeUtils;
import First.fargo_soul.Utils.SoulUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.MythPower.MythPower;
import org.lorvonor.Item.SoulRegister;

import twilightforest.init.TFItems;

/**
 * 滑水之力
 */
public class NagaSoul extends SoulItem {

    public NagaSoul(Item.Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event{
        @SubscribeEvent
        public static void Tick(EntityTickEvent.Post event){
            if(!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide())return;
            //滑水行走与生命
            AttributeUtils.ConditionAttributeModifier(entity, Attributes.MOVEMENT_SPEED, SoulRegister.NagaSoulItem.getId(),
                    (entity.getMaxHealth() - entity.getHealth())/entity.getMaxHealth()/10.0f*0.02,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
                    SoulUtils.isEquipped(entity, NagaSoul.class));
            //蛇之律
            AttributeUtils.ConditionAttributeModifier(entity, Attributes.MOVEMENT_SPEED,
                    ResourceLocation.fromNamespaceAndPath("lorvonor", TFItems.NAGA_TROPHY.getId().getPath()),
                    0.2, AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
                    SoulUtils.getArmorList(entity).contains(TFItems.NAGA_TROPHY.get())
                            && SoulUtils.isEquipped(entity, NagaSoul.class));
            //滑水恢复能力
            SoulAbilityData.SoulInfo info = entity.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(NagaSoul.class);
            // The 100-tick max cooldown is set here, and the Damage handler uses it when the
            // wearer is hit.
            info.setMaxCooldown(100);
            // Heals once per second while no cooldown is running. At 10 of 20 health that is 1 +
            // 10 * 0.03 = 1.3.
            if(info.getCooldown() == 0 && SoulUtils.isEquipped(entity, NagaSoul.class) && entity.tickCount % 20 == 0){
                entity.heal(1 + (entity.getMaxHealth() - entity.getHealth()) *0.03f);
            }
        }
        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event){
            if(!(event.getEntity() instanceof LivingEntity target) || target.level().isClientSide())return;
            //滑水恢复能力触发
            if(SoulUtils.isEquipped(target, NagaSoul.class)){
                SoulAbilityData.SoulInfo info = target.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(NagaSoul.class);
                // Any incoming damage restarts the cooldown, and regeneration stays off until it
                // is back at 0.
                info.setCooldown(info.getMaxCooldown());
            }
            //神话之力
            if(event.getSource().getEntity() instanceof LivingEntity attacker){
                // The MythPower entry is read on the attacker, and its 100-tick max cooldown is
                // set before it is checked.
                SoulAbilityData.SoulInfo info = attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(MythPower.class);
                info.setMaxCooldown(100);
                // The target must be strictly higher than the attacker.
                if(SoulUtils.isEquipped(attacker, MythPower.class) && target.getY()>attacker.getY() && info.getCooldown()==0){
                    info.setCooldown(info.getMaxCooldown());
                    // A unit vector pointing from the target's center to the attacker's. Adding it
                    // to the target's motion pulls the target toward the attacker with speed 1. If
                    // the two centers coincide, normalize yields a zero vector and nothing moves.
                    Vec3 vec3 = attacker.getBoundingBox().getCenter().subtract(target.getBoundingBox().getCenter()).normalize();
                    target.addDeltaMovement(vec3);
                }
            }
        }
    }
}
