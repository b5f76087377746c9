/*
 * Speeds and restores the wearer of this soul. On the server, tick keeps two movement-speed
 * modifiers under different ids: one that grows with missing health, and a flat 20 percent with
 * the naga trophy. It also regenerates health once per second while the soul's cooldown is zero.
 * hurt restarts that cooldown whenever the wearer takes damage, pausing regeneration. An attacker
 * wearing the MythPower item pulls a target standing higher toward itself, tracked on the
 * attacker's own cooldown. Client sprinting is forced and sped up by half.
 */
package org.lorvonor.item.lorvoNor.mythPower;

import First.fargo_soul.api.event.SprintEvent;
import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.AttributeUtils;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.MythPower;
import org.lorvonor.register.ItemRegister;

import twilightforest.init.TFItems;

public class NagaSoul extends SoulItem {

    public NagaSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(LivingEntity ticker) {
        if(!ticker.level().isClientSide()){
            {
                // Scales with the missing health fraction: with 20 max and 10 health the value is
                // (20 - 10) / 20 / 10 * 0.02 = 0.001.
                AttributeUtils.condition(
                        ticker ,
                        Attributes.MOVEMENT_SPEED ,
                        ItemRegister.NagaSoulItem.getId() ,
                        (ticker.getMaxHealth() - ticker.getHealth()) / ticker.getMaxHealth() / 10 * 0.02 ,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE ,
                        CurioUtils.isEquipped(ticker , NagaSoul.class)
                );
            }
            {
                // A separate id built from the naga trophy's path in the "lorvonor" namespace
                // keeps this modifier apart from the missing-health one, so both can apply
                // together.
                AttributeUtils.condition(
                        ticker ,
                        Attributes.MOVEMENT_SPEED ,
                        ResourceLocation.fromNamespaceAndPath("lorvonor" , TFItems.NAGA_TROPHY.getId().getPath()) ,
                        0.2 ,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE ,
                        SoulUtils.getArmorList(ticker).contains(TFItems.NAGA_TROPHY.get())
                                                    && CurioUtils.isEquipped(ticker , NagaSoul.class)
                );
            }
            {
                SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(ticker , NagaSoul.class) ;
                soulInfo.setMaxCooldown(100);
                // Regeneration needs a zero cooldown. Any damage taken sets the cooldown back to
                // 100 in hurt.
                if(soulInfo.getCooldown() == 0 && CurioUtils.isEquipped(ticker , NagaSoul.class)){
                    // Heals on every twentieth tick. At 10 of 20 health the heal is 1 + 10 * 0.03
                    // = 1.3.
                    if(ticker.tickCount % 20 == 0){
                        ticker.heal(1.0f + (ticker.getMaxHealth()-ticker.getHealth()) * 0.03f);
                    }
                }
            }
        }
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof LivingEntity other) {
            //受伤后重置回复冷却
            if (!other.level().isClientSide()) {
                // Restarts the full 100-tick wait, so the wearer stops regenerating until the
                // cooldown runs out.
                if(CurioUtils.isEquipped(other , NagaSoul.class)){
                    SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(other , NagaSoul.class) ;
                    soulInfo.setCooldown(soulInfo.getMaxCooldown());
                }
                if(event.getSource().getEntity() instanceof LivingEntity attaker){
                    // Uses the attacker's own entry. The max is set here too, so the pull works
                    // even when the attacker does not wear this soul and tick never set it.
                    SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(attaker , NagaSoul.class) ;
                    soulInfo.setMaxCooldown(100);
                    // Only requires the MythPower item, and only when the target's feet are higher
                    // than the attacker's.
                    if(CurioUtils.isEquipped(attaker , MythPower.class)
                            && other.getY() > attaker.getY()
                            && soulInfo.getCooldown() == 0){
                        soulInfo.setCooldown(soulInfo.getMaxCooldown());
                        // A unit vector from the target's centre toward the attacker's, so the
                        // target is pulled one block-per-tick of velocity toward the attacker.
                        Vec3 vec3 = attaker.getBoundingBox().getCenter().subtract(other.getBoundingBox().getCenter()).normalize() ;
                        other.addDeltaMovement(vec3);
                    }
                }
            }
        }
    }

    @Override
    public void sprintClient(SprintEvent.Client event) {
        if(CurioUtils.isEquipped(event.getEntity() , NagaSoul.class)){
            event.setSprinting(true);
            // Movement while sprinting is scaled by 1.5 whenever the soul is equipped, with no
            // trophy needed.
            event.setVec3(event.getVec3().scale(1.5));
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        soulRenderManager.add(this , NagaSoul.class , SoulRenderType.Cooldown);
    }
}
