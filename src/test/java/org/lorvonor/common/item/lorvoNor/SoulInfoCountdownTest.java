package org.lorvonor.common.item.lorvoNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;

import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.register.SoulInfoRegister;

/**
 * The cooldown infos of the Guardian and Myth families, as the host loads, ticks and drops them.
 */
@ExtendWith(TestWorld.class)
class SoulInfoCountdownTest {
    @Test
    void cooldownInfosSaveTheirCountsAndDropThemselvesOnceAllReachZero() {
        countsDownAndSaves(SoulInfoRegister.GUARDIAN_HEAL_INFO, "cooldown");
        countsDownAndSaves(SoulInfoRegister.IRONWOOD_SOUL_INFO, "cooldown");
        countsDownAndSaves(SoulInfoRegister.MOONLIGHT_SOUL_INFO, "cooldown");
        countsDownAndSaves(SoulInfoRegister.STEEL_LEAF_SOUL_INFO, "cooldown");
        countsDownAndSaves(SoulInfoRegister.MINOTAUR_SOUL_INFO, "cooldown");
        countsDownAndSaves(SoulInfoRegister.HYDRA_SOUL_INFO, "fireCooldown", "mortarCooldown");
    }

    /**
     * Loads an info with its counts set to 2, 3, ...: it saves them back unchanged, stays while one
     * is left and is dropped on the tick the last reaches zero.
     */
    private static <T extends SoulInfo> void countsDownAndSaves(Supplier<SoulInfoType<T>> type, String... keys) {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < keys.length; i++) tag.putInt(keys[i], i + 2);
        T info = type.get().create();
        info.deserializeNBT(RegistryAccess.EMPTY, tag);
        assertEquals(tag.toString(), info.serializeNBT(RegistryAccess.EMPTY).toString());

        Player player = TestWorld.wearing();
        SoulInfoData.putSoulInfo(player, info);
        TestWorld.tick(player, keys.length);
        assertSame(info, SoulInfoData.getSoulInfo(player, type));
        TestWorld.tick(player, 1);
        assertNull(SoulInfoData.getSoulInfo(player, type));
    }
}
