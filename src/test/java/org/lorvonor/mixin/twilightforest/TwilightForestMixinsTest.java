/*
 * Checks the mixin config and calls the Twilight Forest mixin handlers directly. The handlers are
 * reached by reflection and given hand-built callback objects, so no class transformation is
 * needed. Charm tests first tick a player wearing the Keeper and Life souls. They then read each
 * handler's result together with the stacks left in those souls' infos.
 */
package org.lorvonor.mixin.twilightforest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import first.fargo_soul.common.attachment.SoulInfoData;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.common.item.lorvoNor.guardianPower.KeeperSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.LifeSoul;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import twilightforest.events.CharmEvents;
import twilightforest.init.TFItems;

@ExtendWith(TestWorld.class)
class TwilightForestMixinsTest {
    @Test
    void configNamesTheThreeMixins() throws Exception {
        JsonObject config;
        // The reader closes when the try ends, even if parsing fails.
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("/lorvonor.mixins.json"), StandardCharsets.UTF_8)) {
            config = new Gson().fromJson(reader, JsonObject.class);
        }
        List<String> names = new ArrayList<>();
        config.getAsJsonArray("mixins").forEach(name -> names.add(name.getAsString()));
        // List equality checks order as well as names.
        assertEquals(List.of("minecraft.BlockAccessor", "twilightforest.CharmEventsMixin", "twilightforest.ThrowRiderGoalMixin"), names);
        // Each name is a class of the build.
        for (String name : names) Class.forName(config.get("package").getAsString() + "." + name);
    }

    @Test
    void keeperAndLifeSoulsStandInForTheirCharms() throws Exception {
        Player player = TestWorld.wearing(ItemRegister.KeeperSoulItem.get(), ItemRegister.LifeSoulItem.get());
        TestWorld.tick(player, 1);
        // After a tick, each soul holds one stack. Asking for its charm uses it, so both checks
        // pass and both stacks drop to 0.
        assertEquals(List.of(true, true, 0, 0), bothCharms(player, false));
    }

    @Test
    void charmResultStaysAsFoundOtherwise() throws Exception {
        Player player = TestWorld.wearing(ItemRegister.KeeperSoulItem.get(), ItemRegister.LifeSoulItem.get());
        TestWorld.tick(player, 1);
        // Other items use no stack; a charm that was found is not changed and uses no stack.
        assertFalse(hasCharm(Items.ICE, player, false));
        // A charm the check already found is left as true, and no stack is used.
        assertEquals(List.of(true, true, 1, 1), bothCharms(player, true));
        // Empty stacks stand in for nothing.
        keeper(player).stacks = 0;
        life(player).stacks = 0;
        // With no stacks, the souls can't stand in for a charm.
        assertEquals(List.of(false, false, 0, 0), bothCharms(player, false));
        // Stacks left behind by souls no longer worn stand in for nothing.
        Player bare = TestWorld.wearing();
        SoulInfoData.putSoulInfo(bare, keeper(player));
        SoulInfoData.putSoulInfo(bare, life(player));
        keeper(bare).stacks = 1;
        life(bare).stacks = 1;
        assertEquals(List.of(false, false, 1, 1), bothCharms(bare, false));
    }

    @Test
    void yetiSoulCancelsTheThrowAttackCheck() throws Exception {
        // Only the Yeti soul cancels the throw; the Alpha Yeti does not.
        assertTrue(throwCheck(TestWorld.wearing(ItemRegister.YetiSoulItem.get())).isCancelled());
        assertFalse(throwCheck(TestWorld.wearing(ItemRegister.YetiAlphaSoulItem.get())).isCancelled());
    }

    /**
     * Runs the injected return of CharmEvents.hasCharmCurio; {@code found} is what the check itself found.
     */
    private static boolean hasCharm(Item item, Player player, boolean found) throws Exception {
        // The handler is private static, so it needs setAccessible and is invoked with a null
        // receiver.
        Method handler = CharmEventsMixin.class.getDeclaredMethod("hasCharmCurio", Item.class, Player.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // The callback is cancellable, and it starts from what the original method would return.
        // That is found, or else Twilight Forest's own curio check.
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("hasCharmCurio", true, found || CharmEvents.hasCharmCurio(item, player));
        handler.invoke(null, item, player, cir);
        return cir.getReturnValue();
    }

    /**
     * Asks for both charms, then gives the two results and the Keeper and Life stacks left.
     */
    private static List<Object> bothCharms(Player player, boolean found) throws Exception {
        // List.of keeps the order: the Keeper result, the Life result, then the Keeper and Life
        // stacks.
        return List.of(hasCharm(TFItems.CHARM_OF_KEEPING_3.get(), player, found), hasCharm(TFItems.CHARM_OF_LIFE_2.get(), player, found),
                keeper(player).stacks, life(player).stacks);
    }

    private static CallbackInfo throwCheck(LivingEntity victim) throws Exception {
        Method handler = ThrowRiderGoalMixin.class.getDeclaredMethod("checkAndPerformAttack", LivingEntity.class, CallbackInfo.class);
        handler.setAccessible(true);
        // Marked cancellable, so the handler may cancel; the caller then reads isCancelled.
        CallbackInfo ci = new CallbackInfo("checkAndPerformAttack", true);
        handler.invoke(new ThrowRiderGoalMixin(), victim, ci);
        return ci;
    }

    private static KeeperSoul.Info keeper(Player player) {
        return SoulInfoData.getSoulInfo(player, SoulInfoRegister.KEEPER_SOUL_INFO);
    }

    private static LifeSoul.Info life(Player player) {
        return SoulInfoData.getSoulInfo(player, SoulInfoRegister.LIFE_SOUL_INFO);
    }
}
