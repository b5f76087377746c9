/*
 * Cancels the Twilight Forest throw-rider goal's attack check whenever the victim has the Yeti
 * Soul equipped, so that attack never goes ahead against them.
 */
package org.lorvonor.mixin.twilightforest;

import first.fargo_soul.common.attachment.SoulItemData;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.lorvonor.register.ItemRegister;

import twilightforest.entity.ai.goal.ThrowRiderGoal;

@Mixin(ThrowRiderGoal.class)
public class ThrowRiderGoalMixin {
    /**
     * Injecting at HEAD and cancelling skips the whole original method, so none of its checks or
     * effects run.
     */
    @Inject(method = "checkAndPerformAttack", at = @At(value = "HEAD"), cancellable = true)
    private void checkAndPerformAttack(LivingEntity victim, CallbackInfo ci) {
        if (SoulItemData.isEquipped(victim, ItemRegister.YetiSoulItem.get())) {
            ci.cancel();
        }
    }
}
