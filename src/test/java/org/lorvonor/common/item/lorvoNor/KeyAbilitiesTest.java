/*
 * Checks that four soul key bindings each trigger only their own soul's ability, and that presses
 * during a cooldown or in a client-side level change nothing. wearingKeySouls binds the keys to
 * codes 71 to 74 and equips the four souls on a player in the given level. press then plays the
 * host's round trip: it gathers ability ids from keyPressed on every worn soul and hands each id
 * back to keyHandle on every worn soul. Results are read from moonworm shot counts, enemy health
 * and soul info durations.
 */
package org.lorvonor.common.item.lorvoNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;

import java.util.List;
import java.util.Objects;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.common.item.lorvoNor.guardianPower.MoonLightSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.MinotaurSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.PuzzleRamSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.PhantomKnightSoul;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.KeyRegister;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.entity.projectile.MoonwormShot;

@ExtendWith(TestWorld.class)
class KeyAbilitiesTest {
    /**
     * Order matters: index i is bound to code 71 + i, so the Moonlight, Minotaur, Puzzle Ram and
     * Phantom Knight souls answer 71, 72, 73 and 74. Reordering the list changes which press
     * reaches which soul.
     */
    private static final List<KeyMapping> KEYS = List.of(KeyRegister.MoonLightSoulKey, KeyRegister.MinotaurSoulKey,
            KeyRegister.PuzzleRamSoulKey, KeyRegister.PhantomKnightSoulKey);

    private static Player wearingKeySouls(Level level) {
        for (int i = 0; i < KEYS.size(); i++) KEYS.get(i).setKey(InputConstants.Type.KEYSYM.getOrCreate(71 + i));
        return TestWorld.wearing(level, ItemRegister.MoonLightSoulItem.get(), ItemRegister.MinotaurSoulItem.get(),
                ItemRegister.PuzzleRamSoulItem.get(), ItemRegister.PhantomKnightSoulItem.get());
    }

    /**
     * The host's part: the client asks every worn soul for the pressed key's ability, and the server hands each
     * id it gets to every worn soul.
     */
    private static List<ResourceLocation> press(Player player, int key) {
        // Souls that do not answer the key return null and are filtered out, so a code no soul is
        // bound to, such as 75, yields an empty list and nothing is handled.
        List<ResourceLocation> abilities = SoulItemData.getSoulItems(player).stream().map(soul -> soul.keyPressed(player, key)).filter(Objects::nonNull).toList();
        // Every id reaches every worn soul, not just the one that produced it; the single shot
        // counted after all four presses shows the Moonlight soul does not fire on the other three
        // ids.
        abilities.forEach(ability -> SoulItemData.getSoulItems(player).forEach(soul -> soul.keyHandle(player, ability)));
        return abilities;
    }

    private static List<MoonwormShot> shots(Level level) {
        return level.getEntitiesOfClass(MoonwormShot.class, new AABB(-50, -50, -50, 50, 50, 50), shot -> true);
    }

    @Test
    void eachBoundKeyRunsItsOwnSoulsAbility() {
        assertTrue(ModLoader.getKeyMappings().containsAll(KEYS));
        ServerLevel level = new ServerLevel(new MinecraftServer());
        Player player = wearingKeySouls(level);
        LivingEntity near = TestWorld.enemy(level, TestWorld.ZOMBIE, 0, 0, 3);
        LivingEntity far = TestWorld.enemy(level, TestWorld.ZOMBIE, 0, 0, 9);
        assertEquals(List.of(), press(player, 75));

        assertEquals(List.of(MoonLightSoul.ABILITY), press(player, 71));
        // The Moonlight press spawns one shot owned by the player, yet it leaves the near zombie
        // at its full 20 and creates neither the Puzzle Ram nor the Phantom Knight info.
        assertSame(player, shots(level).getFirst().getOwner());
        assertEquals(20f, near.getHealth());
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.PUZZLE_RAM_SOUL_INFO));
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO));

        assertEquals(List.of(MinotaurSoul.ABILITY), press(player, 72));
        assertEquals(List.of(PuzzleRamSoul.ABILITY), press(player, 73));
        assertEquals(List.of(PhantomKnightSoul.ABILITY), press(player, 74));
        // After the other three presses there is still one shot. The zombie at z 3 has dropped
        // from 20 to 5 while the one at z 9 is untouched, and the two infos start at 100 and 200.
        assertEquals(1, shots(level).size());
        assertEquals(5f, near.getHealth(), 1e-4);
        assertEquals(20f, far.getHealth());
        assertEquals(100, SoulInfoData.getSoulInfo(player, SoulInfoRegister.PUZZLE_RAM_SOUL_INFO).duration);
        assertEquals(200, SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO).duration);
    }

    @Test
    void pressesDuringTheCooldownOrOnTheClientDoNothing() {
        ServerLevel level = new ServerLevel(new MinecraftServer());
        Player player = wearingKeySouls(level);
        LivingEntity near = TestWorld.enemy(level, TestWorld.ZOMBIE, 0, 0, 3);
        // Fires all four abilities once, then resets the zombie to 20 so that any damage from the
        // second round would show.
        for (int key = 71; key <= 74; key++) press(player, key);
        near.setHealth(20);
        // Ten ticks take the Phantom Knight duration from 200 to 190, one per tick, while every
        // cooldown is still running.
        TestWorld.tick(player, 10);
        for (int key = 71; key <= 74; key++) press(player, key);
        assertEquals(1, shots(level).size());
        assertEquals(20f, near.getHealth());
        assertEquals(190, SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO).duration);
        // At 100 ticks after the first press the Moonlight key fires a second shot, so its
        // cooldown is longer than 10 ticks and at most 100.
        TestWorld.tick(player, 90);
        press(player, 71);
        assertEquals(2, shots(level).size());

        // A level built with true stands for the client side; pressing all four keys there spawns
        // no shot, deals no damage and creates no info.
        Level client = new Level(true);
        Player clientPlayer = wearingKeySouls(client);
        LivingEntity clientEnemy = TestWorld.enemy(client, TestWorld.ZOMBIE, 0, 0, 3);
        for (int key = 71; key <= 74; key++) press(clientPlayer, key);
        assertEquals(List.of(), shots(client));
        assertEquals(20f, clientEnemy.getHealth());
        assertNull(SoulInfoData.getSoulInfo(clientPlayer, SoulInfoRegister.PUZZLE_RAM_SOUL_INFO));
        assertNull(SoulInfoData.getSoulInfo(clientPlayer, SoulInfoRegister.PHANTOM_KNIGHT_SOUL_INFO));
    }
}
