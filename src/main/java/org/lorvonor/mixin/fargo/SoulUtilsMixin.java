/*
 * Extends two results of the soul utility class at the point they return. Fly time is raised for
 * cloud souls, and the sprint soul list gains three classes, so every caller of these methods sees
 * the extended values.
 */
package org.lorvonor.mixin.fargo;

import First.fargo_soul.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import java.util.Arrays;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.lorvonor.item.lorvoNor.TwilightPower;
import org.lorvonor.item.lorvoNor.mythPower.MinotaurSoul;
import org.lorvonor.item.lorvoNor.mythPower.NagaSoul;
import org.lorvonor.item.lorvoNor.twilightPower.CloudSoul;
import org.lorvonor.item.lorvoNor.twilightPower.PhantomKnightSoul;

@Mixin(SoulUtils.class)
public class SoulUtilsMixin {
    @Inject(method = "getFlyTime",at=@At("RETURN"),cancellable = true)
    private static void getFlyTime(Player player, CallbackInfoReturnable<Integer> cir){
        // Bonuses apply only with CloudSoul equipped: a base of 100 becomes 140, or 180 when
        // TwilightPower is also equipped. TwilightPower alone adds nothing.
        Integer returnValue = cir.getReturnValue();
        if (CurioUtils.isEquipped(player,CloudSoul.class)){
            returnValue +=40;
            if (CurioUtils.isEquipped(player, TwilightPower.class)){
                returnValue += 40;
            }
        }
        cir.setReturnValue(returnValue);
    }

    @SuppressWarnings("unchecked")
    @Inject(method = "getSprintList",at=@At("RETURN"),cancellable = true)
    private static void getSprintList(CallbackInfoReturnable<Class<? extends SoulItem>[]> cir){
        Class<? extends SoulItem>[] returnValue = cir.getReturnValue();
        // The unchecked warning comes from creating a generic class array.
        Class<? extends SoulItem>[] classList = new Class[]{MinotaurSoul.class, NagaSoul.class, PhantomKnightSoul.class};
        // copyOf keeps the original entries and pads the array with nulls, and arraycopy then
        // fills that tail. For example, a list of length 2 becomes length 5, with the new classes
        // at indexes 2 to 4. Entries already present are kept, so duplicates can occur.
        Class<? extends SoulItem>[] allSoulList = Arrays.copyOf(returnValue,returnValue.length+classList.length);
        System.arraycopy(classList, 0, allSoulList, returnValue.length, classList.length);
        cir.setReturnValue(allSoulList);
    }
}
