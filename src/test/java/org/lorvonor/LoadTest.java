/*
 * Checks what the mod registers once it has loaded: how many entries it puts in each registry,
 * that named ids resolve to the objects the register classes hold, the order of its key mappings,
 * and which four powers the Lorvo Nor soul bundles.
 */
package org.lorvonor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import first.fargo_soul.register.FargoSoulRegisters;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.KeyRegister;
import org.lorvonor.register.SoulInfoRegister;
import org.lorvonor.register.TwilightEffectRegister;

@ExtendWith(TestWorld.class)
class LoadTest {
    @Test
    void loadingRegistersEveryEntryAndTheTwilightSoulBundlesTheFourPowers() {
        // Counts cover only ids in the mod's own namespace, so entries from other loaded mods
        // never change them.
        assertEquals(26, count(BuiltInRegistries.ITEM));
        assertEquals(3, count(BuiltInRegistries.MOB_EFFECT));
        assertEquals(19, count(FargoSoulRegisters.SOUL_INFO_TYPE));
        assertSame(ItemRegister.FieryIronSoulItem.get(), BuiltInRegistries.ITEM.get(LorvoNor.rl("fire_iron_soul")));
        assertSame(TwilightEffectRegister.TwilightMelt.get(), BuiltInRegistries.MOB_EFFECT.get(LorvoNor.rl("twilight_melt")));
        assertSame(SoulInfoRegister.PUZZLE_RAM_SOUL_INFO.get(), FargoSoulRegisters.SOUL_INFO_TYPE.get(LorvoNor.rl("puzzle_ram_soul_info")));
        // Compared as lists, so the four key mappings must match in order as well as in content.
        assertEquals(List.of(KeyRegister.MoonLightSoulKey, KeyRegister.MinotaurSoulKey, KeyRegister.PuzzleRamSoulKey, KeyRegister.PhantomKnightSoulKey),
                ModLoader.getKeyMappings());
        // Compared as sets, so only which powers are bundled is checked, not the order they come
        // back in.
        assertEquals(Set.of(ItemRegister.GuardianPowerItem.get(), ItemRegister.MythPowerItem.get(), ItemRegister.TwilightPowerItem.get(), ItemRegister.WinterPowerItem.get()),
                ItemRegister.LorvoNorItem.get().getSoulItemList());
    }

    /**
     * Counts the registry ids whose namespace is LorvoNor.MODID.
     */
    private static long count(Registry<?> registry) {
        return registry.entries().keySet().stream().filter(id -> id.getNamespace().equals(LorvoNor.MODID)).count();
    }
}
