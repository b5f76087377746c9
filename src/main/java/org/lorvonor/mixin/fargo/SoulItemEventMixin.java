/*
 * Mixin into the fargo_soul ClientEvent class that lets this mod's soul curios change its movement
 * perks. It adds ticks to the value getFlyTime returns and sends the Giant Soul equip state to the
 * server during Sprint. It also multiplies the factor Sprint passes to Vec3.scale for Minotaur and
 * Naga souls, and appends three soul classes to the array getSprintList returns.
 */
package org.lorvonor.mixin.fargo;

import First.fargo_soul.event.neoForgeEvent.ClientEvent;
import First.fargo_soul.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.Arrays;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.lorvonor.item.lorvoNor.MythPower;
import org.lorvonor.item.lorvoNor.TwilightPower;
import org.lorvonor.item.lorvoNor.guardianPower.GiantSoul;
import org.lorvonor.item.lorvoNor.mythPower.MinotaurSoul;
import org.lorvonor.item.lorvoNor.mythPower.NagaSoul;
import org.lorvonor.item.lorvoNor.twilightPower.CloudSoul;
import org.lorvonor.item.lorvoNor.twilightPower.PhantomKnightSoul;

import twilightforest.init.TFItems;

@Mixin(value = ClientEvent.class)
public class SoulItemEventMixin {
    @Inject(method = "getFlyTime", at = @At("RETURN"), cancellable = true)
    private static void getFlyTime(Player player, CallbackInfoReturnable<Integer> cir){
        Integer returnValue = cir.getReturnValue();
        // The Twilight bonus only counts with Cloud Soul equipped. For example, a base of 100
        // becomes 140 with Cloud Soul alone and 180 with Twilight Power as well.
        if (CurioUtils.isEquipped(player, CloudSoul.class)){
            returnValue += 40;
            if (CurioUtils.isEquipped(player, TwilightPower.class))
                returnValue += 40;
        }
        cir.setReturnValue(returnValue);
    }

    /**
     * Runs just after Sprint's own sendToServer call, so each such call is followed by a GiantSoul
     * packet carrying whether the player has Giant Soul equipped. The player comes from Sprint's
     * local variable named player.
     */
    @Inject(method = "Sprint", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/network/PacketDistributor;sendToServer(Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;[Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;)V", shift = At.Shift.AFTER))
    private static void sendGiantSoulState(MovementInputUpdateEvent event, CallbackInfo ci, @Local(name = "player") LocalPlayer player){
        PacketDistributor.sendToServer(new GiantSoul.Packet(CurioUtils.isEquipped(player, GiantSoul.class)));
    }

    /**
     * No ordinal is given, so this rewrites the argument of every Vec3.scale call inside Sprint.
     */
    @ModifyArg(method = "Sprint", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/phys/Vec3;scale(D)Lnet/minecraft/world/phys/Vec3;"))
    private static double scaleSprintFactor(double factor, @Local(name = "player") LocalPlayer player){
        // The Minotaur bonus needs both the Minoshroom trophy in the armor list and the curio
        // equipped. With Myth Power and Naga Soul too, a factor of 1.0 becomes 1.5, then 2.25,
        // then 3.375.
        if (SoulUtils.getArmorList(player).contains(TFItems.MINOSHROOM_TROPHY.get()) && CurioUtils.isEquipped(player, MinotaurSoul.class)){
            factor *= 1.5;
            if (CurioUtils.isEquipped(player, MythPower.class)) {
                factor *= 1.5;
            }
        }
        if (CurioUtils.isEquipped(player, NagaSoul.class))
            factor *= 1.5;
        return factor;
    }

    @Inject(method = "getSprintList", at = @At("RETURN"), cancellable = true)
    private static void getSprintList(CallbackInfoReturnable<Class<? extends SoulItem>[]> cir){
        Class<? extends SoulItem>[] returnValue = cir.getReturnValue();
        Class<? extends SoulItem>[] classList = new Class[]{
                MinotaurSoul.class, NagaSoul.class, PhantomKnightSoul.class
        };
        // copyOf keeps the base entries and leaves null slots at the end, which arraycopy then
        // fills. A base list of 2 becomes 5 entries, and the returned array itself is never
        // written.
        Class<? extends SoulItem>[] merged = Arrays.copyOf(returnValue, returnValue.length + classList.length);
        System.arraycopy(classList, 0, merged, returnValue.length, classList.length);
        cir.setReturnValue(merged);
    }
}
