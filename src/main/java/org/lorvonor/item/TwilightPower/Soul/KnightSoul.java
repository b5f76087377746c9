/*
 * Adds server-side combat effects for wearers of this soul. Each post-tick, a wearing player has
 * shield cooldowns in hand cleared, and every living entity gets an armor modifier switched
 * according to how many qualifying entities are within 4 blocks. The damage handler makes wearers
 * hit armored targets harder, more so with TwilightPower also equipped.
 */
package org.lorvonor.Item.TwilightPower.Soul;

import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.AttributeUtils;
import First.fargo_soul.Utils.SoulUtils;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ShieldItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.SoulRegister;
import org.lorvonor.Item.TwilightPower.TwilightPower;

public class KnightSoul extends SoulItem {
    public KnightSoul(Properties properties) {
        super(properties);
    }

    @EventBusSubscriber
    public static class Event{
        @SubscribeEvent
        public static void Tick(EntityTickEvent.Post event){
            if (event.getEntity() instanceof LivingEntity entity && !entity.level().isClientSide()){
                if (entity instanceof Player player && SoulUtils.isEquipped(player,KnightSoul.class)){
                    ItemCooldowns cooldowns = player.getCooldowns();
                    player.getHandSlots().forEach(itemStack -> {
                        // This runs every tick, so any shield cooldown in either hand lasts at
                        // most until the next tick.
                        if (itemStack.getItem() instanceof ShieldItem shieldItem && cooldowns.isOnCooldown(shieldItem)){
                            cooldowns.removeCooldown(shieldItem);
                        }
                    });

                }
                // Counts nearby entities within 4 blocks; the entity itself can fall inside its
                // own box and pass the filter.
                List<LivingEntity> livingEntityList = entity.level().getEntitiesOfClass(LivingEntity.class
                        ,entity.getBoundingBox().inflate(4),livingEntity -> {
                    // Which neighbours count depends on the ticking entity: a player counts only
                    // Enemy types, an Enemy counts only mobs whose target is itself, and anything
                    // else counts every living entity.
                    if (entity instanceof Player) return livingEntity instanceof Enemy;
                    if (entity instanceof Enemy)
                        return livingEntity instanceof Mob mob && entity.equals(mob.getTarget());
                    return true;
                });
                // The modifier is keyed by the KnightSoul item id and gets the computed condition,
                // which needs at least 4 counted entities plus the soul; ADD_MULTIPLIED_TOTAL with
                // 0.25 scales final armor by 1.25, so 20 armor becomes 25.
                AttributeUtils.ConditionAttributeModifier(entity, Attributes.ARMOR,
                        SoulRegister.KnightSoulItem.getId(), 0.25D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                        livingEntityList.size() > 3 && SoulUtils.isEquipped(entity,KnightSoul.class));
            }
        }
        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event){
            if (event.getSource().getEntity() instanceof LivingEntity attacker && !attacker.level().isClientSide()){
                if (event.getEntity().getArmorValue() > 0 &&  SoulUtils.isEquipped(attacker,KnightSoul.class)){
                    // This applies only when the damaged entity's armor is above 0; an 8-damage
                    // hit becomes 10, or 13.2 with TwilightPower.
                    float scale = SoulUtils.isEquipped(attacker,TwilightPower.class) ? 1.65f : 1.25f;
                    event.setAmount(event.getAmount() * scale);
                }
            }
        }
    }
}
