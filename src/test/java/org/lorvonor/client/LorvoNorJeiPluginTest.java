/*
 * Checks what JEI was handed after the mod loaded. The first info entry must be the Fiery Iron
 * soul with its two description lines, and there must be 21 entries. Their items must follow the
 * key order of ItemRegister.JEI_INFO, which LorvoNorJeiPlugin walks with forEach.
 */
package org.lorvonor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import mezz.jei.library.RecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.register.ItemRegister;

@ExtendWith(TestWorld.class)
class LorvoNorJeiPluginTest {
    @Test
    void jeiGetsEverySoulOfJeiInfoWithItsObtainNotesInOrder() {
        List<RecipeRegistration.ItemInfo> infos = ModLoader.getJeiRegistration().getItemInfos();
        RecipeRegistration.ItemInfo fireIron = infos.getFirst();
        assertSame(ItemRegister.FieryIronSoulItem.get(), fireIron.stack().getItem());
        assertEquals(List.of(Component.translatable("item.lorvonor.fire_iron_souljei.description.1"),
                Component.translatable("item.lorvonor.fire_iron_souljei.description.2")), fireIron.lines());
        assertEquals(21, infos.size());
        // Compared as lists, so both the items and their order must match.
        assertEquals(ItemRegister.JEI_INFO.keySet().stream().map(ItemLike::asItem).toList(), infos.stream().map(info -> info.stack().getItem()).toList());
    }
}
