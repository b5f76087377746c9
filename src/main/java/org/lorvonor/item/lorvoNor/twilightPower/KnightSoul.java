/*
 * Strengthens a wearer around shields and armor. On each server tick it clears shield cooldowns in
 * a player's hands and counts qualifying living entities within 4 blocks. That count feeds a 25%
 * total-armor modifier, keyed by the registered item's id, whose condition
 * AttributeUtils.condition receives fresh every tick. When the wearer attacks, damage against
 * targets that have any armor is raised.
 */
package org.lorvonor.item.lorvoNor.twilightPower;

import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.AttributeUtils;
import First.fargo_soul.utils.CurioUtils;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.TwilightPower;
import org.lorvonor.register.ItemRegister;

public class KnightSoul extends SoulItem {

    public KnightSoul(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void tick(LivingEntity living) {
        // Both the shield clearing and the armor condition re-check that this curio is equipped,
        // so a non-wearer's condition is false. ADD_MULTIPLIED_TOTAL with 0.25 scales final armor
        // by 1.25, so 20 armor becomes 25 once four or more entities match.
        if (!living.level().isClientSide()) {
            //如果持有者是玩家 且持有该物品，清除手中盾牌的冷却
            if (living instanceof Player player && CurioUtils.isEquipped(player, KnightSoul.class)) {
                ItemCooldowns cooldowns = player.getCooldowns();
                // Both hands are scanned. Cooldowns are keyed by the shield item, so clearing one
                // frees every stack of that item.
                player.getHandSlots().forEach(stack -> {
                    if (stack.getItem() instanceof ShieldItem shield) {
                        if (cooldowns.isOnCooldown(shield)) {
                            cooldowns.removeCooldown(shield);
                        }
                    }
                });
            }
            //检索范围内的敌对生物
            List<LivingEntity> livingEntityList = living.level().getEntitiesOfClass(LivingEntity.class, living.getBoundingBox().inflate(4.0),
                    e -> {
                        //持有者为玩家，统计敌对生物
                        if(living instanceof Player  ) {

                            // A player wearer counts only Enemy entities. An Enemy wearer counts
                            // only mobs whose target is itself. Any other wearer counts every
                            // living entity in the box, including itself.
                            return e instanceof Enemy ;
                            //持有者为敌对生物时，统计以自身为目标的生物
                        } else return living instanceof Enemy ? e instanceof Mob mob && living.equals(mob.getTarget()) : true;
                    });
            //范围内目标数量大于3个时增加护甲
            AttributeUtils.condition(living, Attributes.ARMOR, ItemRegister.KnightSoulItem.getId(), 0.25, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL,
                    livingEntityList.size() > 3 && CurioUtils.isEquipped(living, KnightSoul.class));

        }
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        // Works from the attacker's side. The source's causing entity must be living and wearing
        // the curio, and the victim must have armor above zero.
        if (event.getSource().getEntity() instanceof LivingEntity living) {
            Level level = living.level();
            if (!level.isClientSide()) {
                LivingEntity target = event.getEntity();
                //只有目标防具值大于0
                if (target.getArmorValue() > 0) {
                    if (CurioUtils.isEquipped(living, KnightSoul.class)) {
                        // The hit is multiplied by 1.65 when TwilightPower is worn and 1.25
                        // otherwise, so 8 damage becomes 13.2 or 10.
                        float multiplier = CurioUtils.isEquipped(living,TwilightPower.class)? 1.65f : 1.25f;
                        //对于攻击者而言，阶段二数值增伤
                        event.setAmount(event.getAmount() * multiplier);
                    }
                }
            }
        }
    }
}
