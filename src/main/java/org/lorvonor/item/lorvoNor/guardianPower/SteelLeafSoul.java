/*
 * Gives an equipped wearer a slow passive restore on the server, gated by this soul's own
 * cooldown. When the cooldown is ready, daylight under open sky repairs each damaged armour piece
 * by one point. Also in daylight, a player who wears the guardian item as well gains one
 * saturation. At night a hurt wearer heals one health. The 60-tick cooldown restarts only when at
 * least one of these actually changed something, so an idle wearer is checked again on the next
 * tick.
 */
package org.lorvonor.item.lorvoNor.guardianPower;

import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.lorvonor.item.lorvoNor.GuardianPower;

public class SteelLeafSoul extends SoulItem {

    public SteelLeafSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(LivingEntity ticker) {
        if (!ticker.level().isClientSide() && CurioUtils.isEquipped(ticker, SteelLeafSoul.class)) {
            SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(ticker , SteelLeafSoul.class) ;
            // Set on every tick before isReady is read, so the cooldown length always comes from
            // this value.
            soulInfo.setMaxCooldown(60);
            if(soulInfo.isReady()){
                boolean active = false ;
                Level level = ticker.level() ;
                if(level.isDay() && level.canSeeSky(ticker.blockPosition())){
                    for (ItemStack itemStack : ticker.getArmorSlots()) {
                        // Armour at full durability has damage 0 and is skipped, so full gear
                        // alone never starts the cooldown.
                        if(itemStack.getDamageValue() > 0 ){
                            itemStack.setDamageValue(itemStack.getDamageValue() - 1);
                            active = true ;
                        }
                    }
                    if(CurioUtils.isEquipped(ticker, GuardianPower.class)){
                        if(ticker instanceof Player player){
                            FoodData foodData = player.getFoodData();
                            float saturation = foodData.getSaturationLevel();
                            foodData.setSaturation(saturation + 1f);
                            // Counts as activity only if the stored level really changed after the
                            // set call.
                            if(saturation != foodData.getSaturationLevel()){
                                active = true ;
                            }
                        }
                    }
                }
                // Checked apart from the daylight branch, so at night only healing can start the
                // cooldown.
                if(level.isNight() && ticker.getHealth() < ticker.getMaxHealth()){
                    ticker.heal(1f);
                    active = true ;
                }
                // With no effect the cooldown stays ready, and the whole check repeats next tick.
                if(active){
                    soulInfo.setCooldown(soulInfo.getMaxCooldown()) ;
                }
            }
        }
    }
    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        soulRenderManager.add(this ,SteelLeafSoul.class , SoulRenderType.Cooldown) ;
    }
}
