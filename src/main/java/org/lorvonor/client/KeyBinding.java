/*
 * Defines four unbound in-game key mappings for soul skills and registers them when the client
 * fires its key-mapping registration event. The mappings are public static fields, so other client
 * code reads the same instances that the nested subscriber registers.
 */
package org.lorvonor.Client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lorvonor.LorvoNor;

@OnlyIn(Dist.CLIENT)
public class KeyBinding {
    /**
     * Built once at class load; the name string is also what the controls screen translates to
     * show the entry.
     */
    public static final KeyMapping MoonLightSoulKey = KeyRegister("喷射"); // 月光灵魂技能 喷射

    public static final KeyMapping MinotaurSoulKey = KeyRegister("撼地"); // 迷宫公牛技能 撼地

    public static final KeyMapping PuzzleRamSoulKey = KeyRegister("瓦解"); // 拼图公羊灵魂技能 瓦解

    public static final KeyMapping PhantomKnightSoulKey = KeyRegister("幻影"); // 幻影骑士灵魂技能 幻影

    private static KeyMapping KeyRegister(String key) {
        // UNKNOWN as the key code leaves the action unbound until the player picks a key, and
        // IN_GAME lets it act only with no screen open. The category text is translated once,
        // here, and stored as a plain string.
        return new KeyMapping(key, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
                InputConstants.UNKNOWN.getValue(), Component.translatable("itemGroup.fargo_soul").getString());
    }

    @EventBusSubscriber(modid = LorvoNor.MODID, value = Dist.CLIENT)
    public static class ClientBusEvents {
        /**
         * A mapping not registered in this event never shows in the controls screen and is never
         * updated with key presses.
         */
        @SubscribeEvent
        public static void registerKeyMappingsEvent(RegisterKeyMappingsEvent event) {
            event.register(MoonLightSoulKey); // 注册月光灵魂技能喷射的按键

            event.register(MinotaurSoulKey); // 注册迷宫公牛技能撼地的按键

            event.register(PuzzleRamSoulKey); // 注册拼图公羊灵魂技能瓦解的按键

            event.register(PhantomKnightSoulKey); // 注册幻影骑士灵魂技能幻影的按键
        }
    }
}
