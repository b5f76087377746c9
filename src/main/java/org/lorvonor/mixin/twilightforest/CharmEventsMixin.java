/*
 * When Twilight Forest checks whether a player carries a charm in a curio slot and finds none,
 * this mixin lets an equipped soul item stand in. The Keeper Soul can stand in for the Charm of
 * Keeping III, and the Life Soul for the Charm of Life II. A soul stands in only if its per-player
 * info exists, has positive stacks and its consume() call returns true. The original result is
 * read at return and overridden only to true.
 */
package org.lorvonor.mixin.twilightforest;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.lorvonor.common.item.lorvoNor.guardianPower.KeeperSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.LifeSoul;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.events.CharmEvents;
import twilightforest.init.TFItems;

@Mixin(CharmEvents.class)
public class CharmEventsMixin {
    @Inject(method = "hasCharmCurio", at = @At(value = "RETURN"), cancellable = true)
    private static void hasCharmCurio(Item item, Player player, CallbackInfoReturnable<Boolean> cir) {
        // A real charm already found is left alone, so soul stacks are used only when no actual
        // charm is present.
        if (!cir.getReturnValue()) {
            if (SoulItemData.isEquipped(player, ItemRegister.KeeperSoulItem.get())) {
                KeeperSoul.Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.KEEPER_SOUL_INFO);
                if (info != null && info.stacks > 0) {
                    if (item.equals(TFItems.CHARM_OF_KEEPING_3.get())) {
                        // The result stays false if consume() returns false, even though stacks
                        // was positive.
                        if (info.consume()) {
                            cir.setReturnValue(true);
                        }
                    }
                }
            }
            // This block runs independently of the Keeper check, and only the Life Soul and Charm
            // of Life II pairing can set true here.
            if (SoulItemData.isEquipped(player, ItemRegister.LifeSoulItem.get())) {
                LifeSoul.Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.LIFE_SOUL_INFO);
                if (info != null && info.stacks > 0) {
                    if (item.equals(TFItems.CHARM_OF_LIFE_2.get())) {
                        if (info.consume()) {
                            cir.setReturnValue(true);
                        }
                    }
                }
            }
        }
    }
}
