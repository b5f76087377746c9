/*
 * Declares four client-side key mappings for soul abilities and registers each one with NeoForge
 * during the mod-bus key mapping event. The mappings are built when the class loads, grouped under
 * one shared category. Other code reads the public fields to poll them.
 */
package org.lorvonor.register;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

@EventBusSubscriber(modid = "lorvonor", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class KeyRegister {
    public static final String CATEGORY = "key.categories.lorvonor";
    public static final KeyMapping MoonLightSoulKey = register("moonlight_soul");
    public static final KeyMapping MinotaurSoulKey = register("minotaur_soul");
    public static final KeyMapping PuzzleRamSoulKey = register("puzzle_ram_soul");
    public static final KeyMapping PhantomKnightSoulKey = register("phantom_knight_soul");

    /**
     * Runs only on the client and on the mod bus; a mapping left out here never appears in the
     * controls screen.
     */
    @SubscribeEvent
    public static void registerKeyMappingsEvent(RegisterKeyMappingsEvent event) {
        event.register(MoonLightSoulKey);
        event.register(MinotaurSoulKey);
        event.register(PuzzleRamSoulKey);
        event.register(PhantomKnightSoulKey);
    }

    private static KeyMapping register(String name) {
        // The key is unbound by default, being set to the unknown key code, and is active only in
        // game. For example, "moonlight_soul" yields the translation key
        // "key.lorvonor.moonlight_soul".
        return new KeyMapping("key.lorvonor." + name, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), CATEGORY);
    }
}
