/*
 * Gives the wearer of this soul twilight forest minotaur perks. Healing comes from meef
 * stroganoff. Hits from this soul's wearer put a blocking player's shield on cooldown. Minotaur
 * axes deal more damage, and each such hit opens a 100-tick window of faster attacks. tick reads
 * that window from the soul's duration and adds armour when the minoshroom trophy is worn. A key
 * press returns a skill name that keyHandle matches to release a 5-block blast against enemies on
 * a 300-tick cooldown. On the client, sprinting is forced and can be sped up.
 */
package org.lorvonor.item.lorvoNor.mythPower;

import First.fargo_soul.api.event.SprintEvent;
import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.AttributeUtils;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.ParticleUtils;
import First.fargo_soul.utils.SoulUtils;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.MythPower;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.KeyRegister;

import twilightforest.init.TFItems;

public class MinotaurSoul extends SoulItem {

    public MinotaurSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void itemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof LivingEntity attaker
                 && !attaker.level().isClientSide()) {
            if (event.getItem().is(TFItems.MEEF_STROGANOFF)
                    && CurioUtils.isEquipped(attaker ,MinotaurSoul.class)) {
                // Heals 35 percent of the missing health. At 8 of 20 health that is 12 * 0.35 =
                // 4.2.
                attaker.heal((attaker.getMaxHealth() - attaker.getHealth()) * 0.35f);
            }
        }
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getSource().getEntity() instanceof LivingEntity attaker ) {
            if(!attaker.level().isClientSide() && CurioUtils.isEquipped(attaker ,MinotaurSoul.class)){
                // A player blocking with a shield against this soul's wearer gets a 100-tick
                // shield cooldown.
                if(event.getEntity() instanceof Player player && player.getUseItem().getItem() instanceof ShieldItem shieldItem){
                    player.getCooldowns().addCooldown(shieldItem ,100);
                }
                // The weapon item can be null, for example for damage not dealt with a held item,
                // so it is checked before is() is called.
                ItemStack weapon = event.getSource().getWeaponItem() ;
                if(weapon != null && (weapon.is(TFItems.DIAMOND_MINOTAUR_AXE) || weapon.is(TFItems.GOLDEN_MINOTAUR_AXE))){
                    event.setAmount(event.getAmount() * 1.75f);
                    SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(attaker ,MinotaurSoul.class) ;
                    // Starts or refreshes the 100-tick window that tick reads to grant bonus
                    // attack speed.
                    soulInfo.setDuration(100);
                }
            }
        }
    }

    @Override
    public void tick(LivingEntity ticker) {
        if(!ticker.level().isClientSide()){
            {
                SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(ticker , MinotaurSoul.class) ;
                // Reset on each tick. keyHandle relies on this value when it restarts the
                // cooldown.
                soulInfo.setMaxCooldown(300);
                // Adds 25 percent of base attack speed only while the duration set by an axe hit
                // is above zero.
                AttributeUtils.condition(
                        ticker,
                        Attributes.ATTACK_SPEED,
                        ItemRegister.MinotaurSoulItem.getId(),
                        0.25,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
                        CurioUtils.isEquipped(ticker, MinotaurSoul.class) && soulInfo.getDuration() > 0
                );
            }
            {
                // Uses this soul's own modifier id, so it leaves the hydra soul's armour
                // modifier alone.
                AttributeUtils.condition(
                        ticker ,
                        Attributes.ARMOR ,
                        ItemRegister.MinotaurSoulItem.getId() ,
                        6.0f ,
                        AttributeModifier.Operation.ADD_VALUE ,
                        SoulUtils.getArmorList(ticker).contains(TFItems.MINOSHROOM_TROPHY.get())
                                && CurioUtils.isEquipped(ticker , MinotaurSoul.class)
                ) ;
            }
        }
    }

    @Override
    public String keyPressed(Player player, int key) {
        // Returns the skill name only for this soul's key while the soul is equipped. Otherwise it
        // returns null, so no skill string is produced.
        if(key == KeyRegister.MinotaurSoulKey.getKey().getValue()){
            if(CurioUtils.isEquipped(player , MinotaurSoul.class)){
                return MinotaurSoul.class.getSimpleName() ;
            }
        }
        return null ;
    }

    @Override
    public void keyHandle(Player player, String skill) {
        // Only the name is compared. The equipped check lives in keyPressed.
        if (skill.equals(MinotaurSoul.class.getSimpleName())) {
            Level level = player.level() ;
            SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(player , MinotaurSoul.class);
            if(soulInfo.isReady()){
                // The cooldown is restarted before any damage, so the blast cannot repeat until it
                // is ready again.
                soulInfo.setCooldown(soulInfo.getMaxCooldown());
                // Hits only entities implementing Enemy within a box grown by 5 blocks on each
                // side.
                List<LivingEntity> livingEntities = level.getEntitiesOfClass(LivingEntity.class , player.getBoundingBox().inflate(5.0) , e -> e instanceof Enemy) ;
                for (LivingEntity target : livingEntities) {
                    float missingHealth = target.getMaxHealth() - target.getHealth();
                    // Damage is 15 plus 8 percent of the target's missing health. A target at 40
                    // of 100 health takes 15 + 60 * 0.08 = 19.8.
                    float damage = 15f + missingHealth * 0.08f ;
                    SoulUtils.attack(this.getClass() , player , player ,target , DamageTypes.FELL_OUT_OF_WORLD ,damage);
                }
                ParticleUtils.spawnParticleCircle(
                        (ServerLevel) level ,
                        player.getX() ,
                        player.getY() ,
                        player.getZ() ,
                        ParticleTypes.EXPLOSION_EMITTER ,
                        5.0f ,
                        10 ,
                        0.5f,
                        0.05f
                );
                SoulUtils.playSound(
                        level ,
                        player.position() ,
                        SoundEvents.GENERIC_EXPLODE.value() ,
                        SoundSource.PLAYERS
                ) ;
            }
        }
    }

    @Override
    public void sprintClient(SprintEvent.Client event) {
        Player player = event.getEntity() ;
        if(CurioUtils.isEquipped(player , MinotaurSoul.class)){
            // Sprinting is forced whenever the soul is equipped. The speed scaling applies only
            // when the minoshroom trophy is worn.
            event.setSprinting(true);
            if (SoulUtils.getArmorList(player).contains(TFItems.MINOSHROOM_TROPHY.get())){
                // The movement vector is scaled by 2.5 with the MythPower item equipped and by 1.5
                // otherwise.
                event.setVec3(
                    event.getVec3().scale(
                        CurioUtils.isEquipped(player , MythPower.class)  ? 2.5 : 1.5
                    )
                );
            }
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        soulRenderManager.add(this , MinotaurSoul.class , SoulRenderType.Cooldown);
        // Both bars read the same soul info: the blast cooldown and the attack-speed window.
        soulRenderManager.add(this , MinotaurSoul.class , SoulRenderType.Duration);
    }
}
