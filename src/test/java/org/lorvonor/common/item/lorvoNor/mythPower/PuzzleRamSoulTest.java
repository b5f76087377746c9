/*
 * Tests the Puzzle Ram soul's key ability, its timing and saved state, and the Quest Ram trophy's
 * damage bonus. The level is an anonymous ServerLevel whose playSound records each sound in heard
 * and plays nothing. JUnit makes a new instance for each test, so each test gets its own level and
 * an empty list. Timing is driven by TestWorld.tick and read back through the soul info.
 */
package org.lorvonor.common.item.lorvoNor.mythPower;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import first.fargo_soul.common.attachment.SoulInfoData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.KeyRegister;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.init.TFItems;

@ExtendWith(TestWorld.class)
class PuzzleRamSoulTest {
    private final List<SoundEvent> heard = new ArrayList<>();
    /**
     * The position, volume and pitch are dropped; only which sounds played is kept, so bleats can
     * be counted.
     */
    private final ServerLevel level = new ServerLevel(new MinecraftServer()) {
        @Override
        public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
            heard.add(sound);
        }
    };

    @Test
    void keyMakesTheRamBleatAndCrumbleNearbyBlocksWhileItLasts() {
        PuzzleRamSoul soul = ItemRegister.PuzzleRamSoulItem.get();
        // The ram's key works here through the Myth Power being worn, not the ram soul alone.
        Player player = TestWorld.wearing(level, ItemRegister.MythPowerItem.get());
        // Binding code 82 makes that code, and only it, map to the ability; 83 gets null.
        KeyRegister.PuzzleRamSoulKey.setKey(InputConstants.Type.KEYSYM.getOrCreate(82));
        assertEquals(PuzzleRamSoul.ABILITY, soul.keyPressed(player, 82));
        assertNull(soul.keyPressed(player, 83));

        // The stone is within a block or two of the player, the floor lies under the player's
        // feet, and the bedrock is two blocks along z. Flag 3 both updates neighbours and sends
        // the change to clients.
        BlockPos stone = new BlockPos(1, 1, 0);
        BlockPos floor = new BlockPos(0, -1, 0);
        BlockPos bedrock = new BlockPos(0, 0, 2);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(floor, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(bedrock, Blocks.BEDROCK.defaultBlockState(), 3);
        soul.keyHandle(player, PuzzleRamSoul.ABILITY);
        TestWorld.tick(player, 1);
        // One tick crumbles the nearby stone. The block under the player and the bedrock stay.
        assertTrue(level.getBlockState(stone).isAir());
        assertTrue(level.getBlockState(floor).is(Blocks.STONE));
        assertTrue(level.getBlockState(bedrock).is(Blocks.BEDROCK));

        TestWorld.tick(player, 99);
        // Across the first 100 ticks the ram bleats 10 times.
        assertEquals(10, heard.stream().filter(SoundEvents.SHEEP_AMBIENT::equals).count());
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        TestWorld.tick(player, 50);
        // Fifty ticks after those 100, a replaced stone stays, so the ability has ended.
        assertTrue(level.getBlockState(stone).is(Blocks.STONE));
    }

    @Test
    void pressesDuringTheCooldownAreIgnoredAndTheInfoEndsAndSaves() {
        PuzzleRamSoul soul = ItemRegister.PuzzleRamSoulItem.get();
        Player player = TestWorld.wearing(level, soul);
        soul.keyHandle(player, PuzzleRamSoul.ABILITY);
        TestWorld.tick(player, 150);
        // At tick 150 the first use is over but its cooldown still has 50 ticks. This press is
        // ignored and does not restart the duration.
        soul.keyHandle(player, PuzzleRamSoul.ABILITY);
        PuzzleRamSoul.Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.PUZZLE_RAM_SOUL_INFO);
        assertEquals(0, info.duration);
        assertEquals(50, info.cooldown);

        PuzzleRamSoul.Info loaded = new PuzzleRamSoul.Info();
        // Only the cooldown is checked after the round trip through the tag.
        CompoundTag tag = info.serializeNBT(RegistryAccess.EMPTY);
        loaded.deserializeNBT(RegistryAccess.EMPTY, tag);
        assertEquals(50, loaded.cooldown);

        TestWorld.tick(player, 50);
        // When the cooldown runs out, the info is removed.
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.PUZZLE_RAM_SOUL_INFO));
    }

    @Test
    void questRamTrophyAddsHalfToMagicDamageOnly() {
        Player player = TestWorld.wearing(level, ItemRegister.PuzzleRamSoulItem.get());
        LivingEntity target = TestWorld.enemy(level, TestWorld.ZOMBIE, 0, 0, 2);
        DamageSource magic = new DamageSource(DamageTypes.MAGIC, player);
        assertEquals(10f, TestWorld.damageDealt(player, target, magic, 10f), 1e-4);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(TFItems.QUEST_RAM_TROPHY));
        // The trophy adds half to magic damage, 10 to 15, while player attacks stay at 10.
        assertEquals(15f, TestWorld.damageDealt(player, target, magic, 10f), 1e-4);
        assertEquals(10f, TestWorld.damageDealt(player, target, new DamageSource(DamageTypes.PLAYER_ATTACK, player), 10f), 1e-4);
    }
}
