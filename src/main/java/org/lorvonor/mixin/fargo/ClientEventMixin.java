/*
 * Hooks the soul mod's client sprint handler in two ways. After each packet that handler sends to
 * the server, it also sends whether a GiantSoul curio is equipped. It also enlarges the factor
 * passed to Vec3.scale there, according to the equipped souls. Both injectors read the handler's
 * local named player, so they rely on that local existing in Sprint.
 */
package org.lorvonor.mixin.fargo;

import First.fargo_soul.event.neoForgeEvent.ClientEvent;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.lorvonor.item.lorvoNor.MythPower;
import org.lorvonor.item.lorvoNor.guardianPower.GiantSoul;
import org.lorvonor.item.lorvoNor.mythPower.MinotaurSoul;
import org.lorvonor.item.lorvoNor.mythPower.NagaSoul;

import twilightforest.init.TFItems;

@Mixin(ClientEvent.class)
public class ClientEventMixin {
    @Inject(method = "Sprint", at = @At(value = "INVOKE",
            target = "Lnet/neoforged/neoforge/network/PacketDistributor;sendToServer(Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;[Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;)V",
            shift = At.Shift.AFTER))
    private static void sendGiantSoulState(MovementInputUpdateEvent event, CallbackInfo ci, @Local(name="player") LocalPlayer player){
        // The flag is computed again on each call, so the server gets the current equip state
        // every time Sprint sends its own packet.
        PacketDistributor.sendToServer(new GiantSoul.Packet(CurioUtils.isEquipped(player,GiantSoul.class)));
    }

    /**
     * No ordinal is given, so every Vec3.scale call inside Sprint has its argument passed through
     * this method.
     */
    @ModifyArg(method = "Sprint",at=@At(value = "INVOKE", target = "Lnet/minecraft/world/phys/Vec3;scale(D)Lnet/minecraft/world/phys/Vec3;"))
    private static double scaleSprintFactor(double factor, @Local(name="player") LocalPlayer player){
        // Multipliers stack. A factor of 1.0 with the trophy worn and MinotaurSoul and MythPower
        // equipped becomes 2.25, and NagaSoul raises it to 3.375. MythPower counts only when the
        // Minotaur condition holds.
        if (SoulUtils.getArmorList(player).contains(TFItems.MINOSHROOM_TROPHY.get()) && CurioUtils.isEquipped(player, MinotaurSoul.class)){
            factor *= 1.5d;
            if (CurioUtils.isEquipped(player, MythPower.class)){
                factor *= 1.5d;
            }
        }
        if (CurioUtils.isEquipped(player,NagaSoul.class)){
            factor *= 1.5d;
        }
        return factor;
    }
}
