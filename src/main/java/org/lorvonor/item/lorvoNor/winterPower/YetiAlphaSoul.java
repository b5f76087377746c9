/*
 * Gives the wearer of this soul two ice bomb attacks and a guard against the Frosty effect, all
 * worked out on the server only. tick keeps a max health bonus in step with the equipment and
 * fires an ice bomb at a found target whenever its cooldown reaches zero. hurt throws an ice bomb
 * on incoming fire damage on a separate cooldown, and getSoulRenderInfo shows both cooldowns.
 */
package org.lorvonor.item.lorvoNor.winterPower;

import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.AttributeUtils;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import org.lorvonor.item.lorvoNor.WinterPower;
import org.lorvonor.register.ItemRegister;

import twilightforest.entity.projectile.IceBomb;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFMobEffects;
import twilightforest.init.TFSounds;

public class YetiAlphaSoul extends SoulItem {
    public YetiAlphaSoul(Item.Properties properties) {
        super(properties);
    }


    /**
     * 雪王状态机：对自身有buff，对于自身的对外投掷技能
     *
     * @param ticker 装备者
     */
    @Override
    public void tick(LivingEntity ticker) {
        //雪王单独状态机
        if (!ticker.level().isClientSide()) {
            // The last argument is the condition, recomputed every server tick: this soul equipped
            // and the Alpha Yeti trophy in the armor list. The modifier is keyed by the item id,
            // and ADD_MULTIPLIED_TOTAL with 1.0 doubles final max health, e.g. 20 becomes 40.
            AttributeUtils.condition(ticker, Attributes.MAX_HEALTH, ItemRegister.YetiAlphaSoulItem.getId(),
                    1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, CurioUtils.isEquipped(ticker, YetiAlphaSoul.class)
                            && SoulUtils.getArmorList(ticker).contains(TFItems.ALPHA_YETI_TROPHY.get()));
            if (CurioUtils.isEquipped(ticker, YetiAlphaSoul.class)) {
                Level level = ticker.level();
                SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(ticker, YetiAlphaSoul.class);
                // Max cooldown is reset every tick, so adding or removing WinterPower takes effect
                // at once: 80 ticks with it, 160 without.
                soulInfo.setMaxCooldown(CurioUtils.isEquipped(ticker, WinterPower.class) ? 80 : 160);
                // The cooldown restarts only when a living target comes back from the search with
                // range argument 12. With no target the soul stays ready and fires on the first
                // tick one appears.
                if (soulInfo.getCooldown() == 0 && SoulUtils.getSoulTarget(ticker, 12) instanceof LivingEntity target) {
                    soulInfo.setCooldown(soulInfo.getMaxCooldown());
                    IceBomb iceBomb = new IceBomb(TFEntities.THROWN_ICE.get(), level);
                    SoulUtils.shootTargetFromAttaker(iceBomb, ticker, target, 3d, 2);
                    SoulUtils.setAbilityInvulnerable(iceBomb);
                    SoulUtils.playSound(level, iceBomb.position(), TFSounds.ICE_BOMB_FIRED.get(), ticker.getSoundSource());
                }
            }
        }
    }

    /**
     * 受到火焰伤害时随机投掷冰弹
     *
     * @param event 受伤
     */
    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof LivingEntity target) {
            if (!target.level().isClientSide() && event.getSource().is(DamageTypeTags.IS_FIRE) && CurioUtils.isEquipped(target, YetiAlphaSoul.class)) {
                Level level = target.level();
                SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(target, "YetiAlphaSoulFire");
                // Keyed by a string rather than the class used in tick, so this 40 tick cooldown
                // runs apart from the timed throw, and further fire hits inside the window throw
                // nothing.
                soulInfo.setMaxCooldown(40);
                if (soulInfo.getCooldown() == 0) {
                    soulInfo.setCooldown(soulInfo.getMaxCooldown());
                    IceBomb iceBomb = new IceBomb(TFEntities.THROWN_ICE.get(), level);
                    SoulUtils.randomShoot(target, iceBomb, target);
                }
            }
        }
    }

    @Override
    public void effectApplicable(MobEffectEvent.Applicable event) {
        LivingEntity living = event.getEntity();
        // Cancels Frosty before it is applied when the equipment check with this soul and
        // WinterPower passes; other effects are untouched.
        if (!living.level().isClientSide() && event.getEffectInstance().is(TFMobEffects.FROSTY)
                && CurioUtils.isEquipped(living, YetiAlphaSoul.class, YetiAlphaSoul.class, WinterPower.class)) {
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        // The string key here must match the one used in hurt, or the fire cooldown would not be
        // shown.
        soulRenderManager.add(this, YetiAlphaSoul.class, SoulRenderType.Cooldown);
        soulRenderManager.add(this, "YetiAlphaSoulFire", SoulRenderType.Cooldown);
    }
}
