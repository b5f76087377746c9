/*
 * Tests the Guardian power and its bundled souls through TestWorld's hook replays. Attribute
 * values come from wornValue, damage from damageTaken and damageDealt, and timed effects from
 * ticking the host. Separate tests wear a single soul, or Keeper with Life, to pin each one's own
 * rule, such as mending intervals, cooldowns, stack caps and day, night and rain conditions.
 * damagedArmour puts a stack with a chosen damage value in a slot, so wear and mending can be read
 * back from it.
 */
package org.lorvonor.common.item.lorvoNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.entity.Sprint;
import first.lyra.api.LyraHelper;
import first.lyra.common.attachmentEntity.IEntityCollision;
import first.lyra.register.LyraAttributeRegister;

import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.common.item.lorvoNor.guardianPower.KeeperSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.LifeSoul;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;
import org.lorvonor.register.TwilightEffectRegister;

@ExtendWith(TestWorld.class)
class GuardianPowerTest {
    @Test
    void thePowerAndItsBundledSoulsActWhenOnlyThePowerIsWorn() {
        GuardianPower power = ItemRegister.GuardianPowerItem.get();
        Player player = TestWorld.wearing(power);
        // Worn alone, the power gives scale 1.75 and knockback resistance 1 over the player's base
        // values.
        assertEquals(1.75, TestWorld.wornValue(player, Attributes.SCALE), 1e-6);
        assertEquals(1, TestWorld.wornValue(player, Attributes.KNOCKBACK_RESISTANCE), 1e-6);

        LivingEntity zombie = TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 2);
        DamageSource fire = new DamageSource(DamageTypes.IN_FIRE, zombie);
        // Both 4-point fire hits are cancelled, yet health goes from 12 only to 16, so together
        // they heal 4, not 8.
        player.setHealth(12);
        assertEquals(0f, TestWorld.damageTaken(player, zombie, fire, 4f));
        assertEquals(0f, TestWorld.damageTaken(player, zombie, fire, 4f));
        assertEquals(16f, player.getHealth());
        // After 10 ticks a 3-point fire hit raises health from 16 to 19.
        TestWorld.tick(player, 10);
        TestWorld.damageTaken(player, zombie, fire, 3f);
        assertEquals(19f, player.getHealth());
        // Keeper and Life each gain their first stack on the first tick.
        assertEquals(1, SoulInfoData.getSoulInfo(player, SoulInfoRegister.KEEPER_SOUL_INFO).stacks);
        assertEquals(1, SoulInfoData.getSoulInfo(player, SoulInfoRegister.LIFE_SOUL_INFO).stacks);

        DamageSource hit = new DamageSource(DamageTypes.MOB_ATTACK, zombie);
        player.setHealth(10);
        // At health 10 a 10-point mob hit comes through as 8.5; at health 9 the same hit comes
        // through as 7.
        assertEquals(8.5f, TestWorld.damageTaken(player, zombie, hit, 10f), 1e-4);
        player.setHealth(9);
        assertEquals(7f, TestWorld.damageTaken(player, zombie, hit, 10f), 1e-4);
        // Fiery Iron set the attacker on fire, and hits on burning targets gain 20%.
        assertEquals(12f, TestWorld.damageDealt(player, zombie, new DamageSource(DamageTypes.PLAYER_ATTACK, player), 10f), 1e-4);

        // One hit context for the zombie and an empty set are enough for a sprint collision to
        // give it the Guardian Mark.
        power.sprintCollision(player, List.of(new IEntityCollision.HitContext(zombie)), new HashSet<>());
        assertTrue(zombie.hasEffect(TwilightEffectRegister.GuardianMark));
    }

    @Test
    void markedAttackersAndSprintingCutHitsFurther() {
        Player player = TestWorld.wearing(ItemRegister.GuardianPowerItem.get());
        LivingEntity zombie = TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 2);
        DamageSource hit = new DamageSource(DamageTypes.MOB_ATTACK, zombie);
        // The mark is put on the attacker directly, for 100 ticks.
        SoulAbilities.applyGuardianMark(zombie, 100);
        // A marked attacker's 10-point hit comes through as 5.95; adding a Sprint to the player
        // halves that to 2.975.
        assertEquals(5.95f, TestWorld.damageTaken(player, zombie, hit, 10f), 1e-4);
        LyraHelper.get(player).add(new Sprint());
        assertEquals(2.975f, TestWorld.damageTaken(player, zombie, hit, 10f), 1e-4);
    }

    @Test
    void regenFollowsMissingHealthDaylightRainAndNightWhileArmourRisesAtNight() {
        Player player = TestWorld.wearing(ItemRegister.GuardianPowerItem.get());
        Level level = player.level();
        // Base armour 10 lets the night-time rise be read as a plain difference.
        player.getAttribute(Attributes.ARMOR).setBaseValue(10);
        // By day at full health, regen reads 2 and armour stays at its base of 10; dropping health
        // to 15 lifts regen to 2.5.
        assertEquals(2, TestWorld.wornValue(player, LyraAttributeRegister.HealthRegen), 1e-6);
        assertEquals(10, TestWorld.wornValue(player, Attributes.ARMOR), 1e-6);
        player.setHealth(15);
        assertEquals(2.5, TestWorld.wornValue(player, LyraAttributeRegister.HealthRegen), 1e-6);

        // At night Steel Leaf's +2 takes the place of the daylight +2; rain adds its own.
        level.setDayTime(13000);
        // Day time 13000 is night, where armour rises from 10 to 14 while regen stays 2.5.
        assertEquals(14, TestWorld.wornValue(player, Attributes.ARMOR), 1e-6);
        assertEquals(2.5, TestWorld.wornValue(player, LyraAttributeRegister.HealthRegen), 1e-6);
        level.setRainLevel(1);
        // Rain on top of night lifts regen by 2 more, from 2.5 to 4.5.
        assertEquals(4.5, TestWorld.wornValue(player, LyraAttributeRegister.HealthRegen), 1e-6);
    }

    @Test
    void fieryIronMendsArmourEveryFifthTickInLavaOnlyAndShrugsOffLava() {
        Player player = TestWorld.wearing(ItemRegister.FieryIronSoulItem.get());
        // Chest damage 3 is unchanged after a tick on dry ground.
        ItemStack chest = damagedArmour(player, EquipmentSlot.CHEST, 3);
        TestWorld.tick(player, 1);
        assertEquals(3, chest.getDamageValue());
        player.level().setBlock(player.blockPosition(), Blocks.LAVA.defaultBlockState(), 3);
        // TestWorld.tick leaves tickCount alone, so it is set by hand: in lava nothing mends at
        // tickCount 4, and at 5 the chest goes from 3 to 2.
        player.tickCount = 4;
        TestWorld.tick(player, 1);
        assertEquals(3, chest.getDamageValue());
        player.tickCount = 5;
        TestWorld.tick(player, 1);
        assertEquals(2, chest.getDamageValue());

        LivingEntity zombie = TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 2);
        // No hurt call has set the zombie on fire in this test, so the 20% bonus seen in the first
        // test is absent and 10 stays 10.
        assertEquals(10f, TestWorld.damageDealt(player, zombie, new DamageSource(DamageTypes.PLAYER_ATTACK, player), 10f), 1e-4);
        // Lava damage with no attacker is cancelled entirely, while a 5-point mob hit passes
        // unchanged.
        assertEquals(0f, TestWorld.damageTaken(player, null, new DamageSource(DamageTypes.LAVA), 5f));
        assertEquals(5f, TestWorld.damageTaken(player, zombie, new DamageSource(DamageTypes.MOB_ATTACK, zombie), 5f), 1e-4);
    }

    @Test
    void ironwoodSpreadsAQuarterOfAHitOverDamagedArmourOncePerCooldown() {
        Player player = TestWorld.wearing(ItemRegister.IronwoodSoulItem.get());
        DamageSource hit = new DamageSource(DamageTypes.MOB_ATTACK);
        damagedArmour(player, EquipmentSlot.HEAD, 0);
        // Only undamaged armour is worn, so the full 12 goes through.
        assertEquals(12f, TestWorld.damageTaken(player, null, hit, 12f), 1e-4);

        ItemStack chest = damagedArmour(player, EquipmentSlot.CHEST, 10);
        ItemStack legs = damagedArmour(player, EquipmentSlot.LEGS, 3);
        // With chest at 10 and legs at 3, the hit drops from 12 to 9, and each piece loses 2
        // damage: chest 10 to 8, legs 3 to 1.
        assertEquals(9f, TestWorld.damageTaken(player, null, hit, 12f), 1e-4);
        assertEquals(8, chest.getDamageValue());
        assertEquals(1, legs.getDamageValue());
        // After 59 more ticks the ability is still waiting: the full 12 goes through and the chest
        // stays at 8.
        TestWorld.tick(player, 59);
        assertEquals(12f, TestWorld.damageTaken(player, null, hit, 12f), 1e-4);
        assertEquals(8, chest.getDamageValue());
        TestWorld.tick(player, 1);
        // The 60th tick frees it, and the hit is cut to 9 again.
        assertEquals(9f, TestWorld.damageTaken(player, null, hit, 12f), 1e-4);
    }

    @Test
    void charmSoulsGainAStackEvery3600TicksUpToTheirMaximumAndSaveThem() {
        Player player = TestWorld.wearing(ItemRegister.KeeperSoulItem.get(), ItemRegister.LifeSoulItem.get());
        // With the first stack on the first tick, stacks come at ticks 1, 3601, 7201 and so on;
        // after 3600 ticks Keeper is at 1, and tick 3601 brings 2.
        TestWorld.tick(player, 3600);
        KeeperSoul.Info keeper = SoulInfoData.getSoulInfo(player, SoulInfoRegister.KEEPER_SOUL_INFO);
        LifeSoul.Info life = SoulInfoData.getSoulInfo(player, SoulInfoRegister.LIFE_SOUL_INFO);
        assertEquals(1, keeper.stacks);
        TestWorld.tick(player, 1);
        assertEquals(2, keeper.stacks);
        // By tick 14401 an uncapped count would reach 5, but Keeper stops at 3 and Life at 2.
        TestWorld.tick(player, 3600 * 3);
        assertEquals(3, keeper.stacks);
        assertEquals(2, life.stacks);

        LifeSoul.Info loaded = new LifeSoul.Info();
        // A save and load through serializeNBT and deserializeNBT, with an empty registry lookup,
        // must keep both stacks and cooldowns.
        loaded.deserializeNBT(RegistryAccess.EMPTY, life.serializeNBT(RegistryAccess.EMPTY));
        KeeperSoul.Info loadedKeeper = new KeeperSoul.Info();
        loadedKeeper.deserializeNBT(RegistryAccess.EMPTY, keeper.serializeNBT(RegistryAccess.EMPTY));
        assertEquals(List.of(2, life.cooldown, 3, keeper.cooldown), List.of(loaded.stacks, loaded.cooldown, loadedKeeper.stacks, loadedKeeper.cooldown));
    }

    @Test
    void steelLeafMendsArmourInDaylightUnderOpenSkyEverySixtyTicksAndRegensAtNight() {
        Player player = TestWorld.wearing(ItemRegister.SteelLeafSoulItem.get());
        ItemStack chest = damagedArmour(player, EquipmentSlot.CHEST, 5);
        // Steel Leaf alone gives no regen by day.
        assertEquals(0, TestWorld.wornValue(player, LyraAttributeRegister.HealthRegen), 1e-6);
        // The first tick mends the chest from 5 to 4, and the next 59 ticks leave it there.
        TestWorld.tick(player, 1);
        assertEquals(4, chest.getDamageValue());
        TestWorld.tick(player, 59);
        assertEquals(4, chest.getDamageValue());
        BlockPos above = player.blockPosition().offset(0, 5, 0);
        // Stone five blocks overhead at tick 61 stops the mend that would now be due.
        player.level().setBlock(above, Blocks.STONE.defaultBlockState(), 3);
        TestWorld.tick(player, 1);
        assertEquals(4, chest.getDamageValue());
        player.level().destroyBlock(above, false);
        // With the roof gone but night set, the mend still waits, while regen reads 2.
        player.level().setDayTime(13000);
        TestWorld.tick(player, 1);
        assertEquals(4, chest.getDamageValue());
        assertEquals(2, TestWorld.wornValue(player, LyraAttributeRegister.HealthRegen), 1e-6);
        player.level().setDayTime(0);
        // Back in daylight under open sky, the delayed mend lands on the very next tick, 4 to 3,
        // instead of waiting another 60.
        TestWorld.tick(player, 1);
        assertEquals(3, chest.getDamageValue());
    }

    private static ItemStack damagedArmour(Player player, EquipmentSlot slot, int damage) {
        // A plain item, not armour, carries the damage value; the same stack is returned so the
        // test can read its damage after the souls act on it.
        ItemStack stack = new ItemStack(new Item(new Item.Properties()));
        stack.setDamageValue(damage);
        player.setItemSlot(slot, stack);
        return stack;
    }
}
