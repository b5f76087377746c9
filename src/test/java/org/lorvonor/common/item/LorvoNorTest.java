/*
 * Wears only the Lorvo Nor soul and checks that it brings in 26 soul items, Phantom Knight among
 * them. Their fly-time hooks together must turn a base of 300 into 549. One host tick must both
 * clear an offhand shield's cooldown and count a Phantom Knight duration down by one.
 */
package org.lorvonor.common.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lorvonor.TestWorld.tick;
import static org.lorvonor.TestWorld.wearing;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;
import first.fargo_soul.common.item.base.ValueModifier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.common.item.lorvoNor.twilightPower.PhantomKnightSoul;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;

@ExtendWith(TestWorld.class)
class LorvoNorTest {
    @Test
    void twilightSoulWearsTheFourPowersAndTheirSoulsAndRunsTheirHooks() {
        // wearing with no level gives a server level, so tick hooks that return early on the
        // client still run.
        Player player = wearing(ItemRegister.LorvoNorItem.get());
        assertEquals(26, SoulItemData.getSoulItems(player).size());
        assertTrue(SoulItemData.isEquipped(player, ItemRegister.PhantomKnightSoulItem.get()));

        List<ValueModifier> fly = new ArrayList<>();
        // Every soul adds to one shared list, which is then applied once to the base of 300.
        SoulItemData.getSoulItems(player).forEach(soul -> soul.getMaxFlyTime(player, fly));
        assertEquals(549f, ValueModifier.apply(300f, fly), 1e-3);

        Item shield = new ShieldItem(new Item.Properties());
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(shield));
        // A 100-tick cooldown would still be running after one tick unless a worn soul removes it.
        player.getCooldowns().addCooldown(shield, 100);
        PhantomKnightSoul.DurationInfo burst = new PhantomKnightSoul.DurationInfo();
        burst.duration = 5;
        SoulInfoData.putSoulInfo(player, burst);
        tick(player, 1);
        assertFalse(player.getCooldowns().isOnCooldown(shield));
        // The duration started at 5, so one tick leaves 4.
        assertEquals(4, SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO).duration);
    }
}
