/*
 * Makes the alpha yeti soul throw ice bombs. On each server tick it passes AttributeUtils a
 * max-health modifier whose condition is that the soul is equipped and the alpha yeti trophy is in
 * the armor list. It then fires a Twilight Forest ice bomb at a target whenever its class-keyed
 * cooldown is zero. Fire damage against the wearer throws another ice bomb through
 * SoulUtils.randomShoot, on a separate 40-tick cooldown stored under "YetiAlphaSoulFire". The fire
 * damage itself is left unchanged.
 */
package org.lorvonor.Item.WinterPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.AttributeUtils;
import First.fargo_soul.Utils.SoulUtils;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.SoulRegister;
import org.lorvonor.Item.WinterPower.WinterPower;

import twilightforest.entity.projectile.IceBomb;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

public class YetiAlphaSoul extends SoulItem {
    public YetiAlphaSoul(Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {

        @SubscribeEvent
        public static void tick(EntityTickEvent.Post event) {
            if (event.getEntity() instanceof LivingEntity attacker && !attacker.level().isClientSide()) {
                // ADD_MULTIPLIED_TOTAL with 1 multiplies the final value by 2, so 20 max health
                // becomes 40; the IceQueenSoul shield, sized from max health, grows with it.
                AttributeUtils.ConditionAttributeModifier(
                        attacker,
                        Attributes.MAX_HEALTH,
                        SoulRegister.YetiAlphaSoulItem.getId(),
                        1,
                        AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                        SoulUtils.isEquipped(attacker, YetiAlphaSoul.class) && SoulUtils.getArmorList(attacker).contains(TFItems.ALPHA_YETI_TROPHY.get())
                );
                if (SoulUtils.isEquipped(attacker, YetiAlphaSoul.class)) {
                    Level level = attacker.level();
                    SoulAbilityData.SoulInfo soulInfo = attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(YetiAlphaSoul.class);
                    // Equipping WinterPower halves the wait, from 160 ticks to 80.
                    soulInfo.setMaxCooldown(SoulUtils.isEquipped(attacker, WinterPower.class) ? 80 : 160);
                    if (soulInfo.getCooldown() == 0) {
                        if (SoulUtils.getSoulTarget(attacker, 12) instanceof LivingEntity target) {
                            // The cooldown is set only once a target comes back for the range
                            // argument of 12, so the bomb fires as soon as one appears.
                            soulInfo.setCooldown(soulInfo.getMaxCooldown());
                            IceBomb iceBomb = new IceBomb(TFEntities.THROWN_ICE.get(), level);
                            SoulUtils.shootTargetFromAttaker(iceBomb, attacker, target, 3, 2);
                            SoulUtils.setAbilityInvulnerable(iceBomb);
                            // The sound plays at the bomb's position after the shoot call has
                            // placed it.
                            SoulUtils.playSound(level, iceBomb.position(), TFSounds.ICE_BOMB_FIRED.get(), attacker.getSoundSource());
                        }
                    }
                }
            }
        }

        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event) {
            if (event.getEntity() instanceof LivingEntity target && !target.level().isClientSide()) {
                // Any damage in the fire tag triggers this branch; the event's amount is never
                // changed here.
                if (event.getSource().is(DamageTypeTags.IS_FIRE)) {
                    if (SoulUtils.isEquipped(target, YetiAlphaSoul.class)) {
                        Level level = target.level();
                        SoulAbilityData.SoulInfo soulInfo = target.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("YetiAlphaSoulFire");
                        // Repeated fire hits inside the 40 ticks throw no extra bombs.
                        soulInfo.setMaxCooldown(40);
                        if (soulInfo.getCooldown() == 0) {
                            soulInfo.setCooldown(soulInfo.getMaxCooldown());
                            IceBomb iceBomb = new IceBomb(TFEntities.THROWN_ICE.get(), level);
                            SoulUtils.randomShoot(target, iceBomb, target);
                        }
                    }
                }
            }
        }
    }
}
