/*
 * Tests the Winter Power and its Ice Queen, Alpha Yeti, Yeti and Polar souls in a TestWorld. Most
 * tests equip souls with wearing, place mobs with enemy and advance time with tick. They then
 * measure outcomes through damageTaken, damageDealt and the soul infos that hold per-player
 * counters. Each test starts from its own player, so counters and cooldowns don't carry over
 * between tests.
 */
package org.lorvonor.common.item.lorvoNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lorvonor.TestWorld.NAGA;
import static org.lorvonor.TestWorld.ZOMBIE;
import static org.lorvonor.TestWorld.damageDealt;
import static org.lorvonor.TestWorld.damageTaken;
import static org.lorvonor.TestWorld.enemy;
import static org.lorvonor.TestWorld.tick;
import static org.lorvonor.TestWorld.wearing;
import static org.lorvonor.TestWorld.wornValue;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;
import first.fargo_soul.common.entity.SnowBall;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.register.FargoSoulMobEffectRegister;
import first.lyra.api.LyraHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.common.item.lorvoNor.winterPower.IceQueenSoul;
import org.lorvonor.common.item.lorvoNor.winterPower.YetiAlphaSoul;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;

import top.theillusivec4.curios.api.SlotContext;
import twilightforest.entity.projectile.IceBomb;
import twilightforest.init.TFItems;

@ExtendWith(TestWorld.class)
class WinterPowerTest {
    /**
     * Neither source names an entity, so tests that use them exercise only the damage-type checks.
     */
    private static final DamageSource FREEZE = new DamageSource(DamageTypes.FREEZE);
    private static final DamageSource FIRE = new DamageSource(DamageTypes.IN_FIRE);

    /**
     * Counts every IceBomb in a box reaching 99 blocks each way from the origin, where the tests
     * put the player and the mobs.
     */
    private static int bombs(Player player) {
        return player.level().getEntitiesOfClass(IceBomb.class, new AABB(-99, -99, -99, 99, 99, 99), e -> true).size();
    }

    /**
     * A mob-attack source attributed to the given entity, so hooks that look for an attacker or a
     * victim can find one.
     */
    private static DamageSource hitBy(Entity entity) {
        return new DamageSource(DamageTypes.MOB_ATTACK, entity);
    }

    @Test
    void wornPowerRunsEachKindOfHookOfItsSouls() {
        Player player = wearing(ItemRegister.WinterPowerItem.get());
        // The Alpha Yeti trophy sits in the head slot for the rest of this test, so every
        // assertion below runs with it worn.
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(TFItems.ALPHA_YETI_TROPHY));
        Set<SoulItem> worn = SoulItemData.getSoulItems(player);
        assertEquals(0.12, wornValue(player, Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(60, wornValue(player, Attributes.MAX_HEALTH), 1e-4);
        // Passes if any worn soul allows walking on powdered snow. Each is asked with a slot
        // context of identifier "soul", index 0.
        assertTrue(worn.stream().anyMatch(soul -> soul.canWalkOnPowderedSnow(new SlotContext("soul", player, 0), new ItemStack(soul))));
        // Freeze damage is cancelled outright while the power is worn.
        assertEquals(0f, damageTaken(player, null, FREEZE, 10f), 1e-4);

        // One tick: the Ice Queen sprays the naga (8 freeze damage), the Alpha Yeti throws a bomb.
        LivingEntity naga = enemy(player.level(), NAGA, 0, 0, 5);
        tick(player, 1);
        // The naga starts at 20 health, so one 8-point spray leaves 20 - 8 = 12.
        assertEquals(12f, naga.getHealth(), 1e-4);
        assertTrue(naga.getLastDamageSource().is(DamageTypes.FREEZE));
        assertEquals(1, bombs(player));

        // Hits chill and the Yeti throws the target up: 1 - 12 * 0.01 = 0.88, so 0.88 * 0.2 + 0.2 upward.
        assertEquals(10f, damageDealt(player, naga, hitBy(player), 10f), 1e-4);
        // The hit itself is not changed, but it leaves 70 ticks of Chill on the target.
        assertEquals(70, naga.getEffect(FargoSoulMobEffectRegister.Chill).getDuration());
        // 0.88 * 0.2 = 0.176, and adding the fixed 0.2 gives 0.376.
        assertEquals(0.376, naga.getDeltaMovement().y, 1e-6);

        // Fire makes the Alpha Yeti throw four more bombs.
        damageTaken(player, null, FIRE, 4f);
        // The one bomb from the first tick plus four for the fire gives 5.
        assertEquals(5, bombs(player));
    }

    @Test
    void freezeIsCancelledByThePowerAndPolarSoulAndOtherHitsAreNot() {
        // Runs both souls through the same checks. Each gets a bare player built straight on a new
        // server level, with no TestWorld setup.
        for (SoulItem soul : List.of(ItemRegister.WinterPowerItem.get(), ItemRegister.PolarSoulItem.get())) {
            Player player = new Player(new ServerLevel(new MinecraftServer()));
            for (DamageSource source : List.of(FREEZE, FIRE)) {
                List<ValueModifier> modifiers = new ArrayList<>();
                // The hook only collects modifiers; ValueModifier.apply then folds them over the
                // 10-point base. Freeze comes out at 0, while fire has to stay at the full 10.
                soul.hurt(null, player, new DamageContainer(source, 10f), modifiers);
                assertEquals(source == FREEZE ? 0f : 10f, ValueModifier.apply(10f, modifiers), 1e-4);
            }
        }
    }

    @Test
    void aboutOneHitInTenAlsoThrowsASnowballOf4() {
        Player player = wearing(ItemRegister.WinterPowerItem.get());
        LivingEntity zombie = enemy(player.level(), ZOMBIE, 0, 0, 30);
        // With a one-in-ten chance, 100 hits should give about 10 snowballs. The band of 3 to 24
        // leaves room for random spread without letting a chance of zero or one pass.
        for (int i = 0; i < 100; i++) damageDealt(player, zombie, hitBy(player), 10f);
        // Snowballs are read from what LyraHelper holds for the player, not from the level.
        List<SnowBall> snowBalls = LyraHelper.get(player).get(SnowBall.class);
        assertTrue(snowBalls.size() > 2 && snowBalls.size() < 25, "snowballs: " + snowBalls.size());
        assertTrue(snowBalls.stream().allMatch(ball -> ball.getDamage() == 4f && ball.getOwner() == player));
        // Each flies from the eye towards the zombie, at unit speed.
        Vec3 velocity = snowBalls.getFirst().getVelocity();
        // The zombie stands 30 blocks straight along +z. The unit vector therefore has almost all
        // its length on z, with only a small tilt from the eye height.
        assertEquals(1, velocity.length(), 1e-6);
        assertTrue(velocity.z > 0.99, "velocity: " + velocity);
    }

    @Test
    void iceQueenCloudTakesHitsFromBelowUntilSpentAndRefillsAfter400Ticks() {
        IceQueenSoul soul = ItemRegister.IceQueenSoulItem.get();
        Player player = wearing(soul);
        player.setPos(0, 10, 0);
        // The player stands at y 10. These sources carry only a position, one block below or
        // above, so only the cloud's height rule tells them apart.
        DamageSource below = new DamageSource(DamageTypes.MOB_ATTACK, null, new Vec3(0, 9, 0));
        DamageSource above = new DamageSource(DamageTypes.MOB_ATTACK, null, new Vec3(0, 11, 0));
        // Before the first tick there is no cloud yet, so even a hit from below passes through
        // whole.
        assertEquals(10f, damageTaken(player, null, below, 10f), 1e-4);
        tick(player, 1);
        // A single 150.5-point hit from below is cancelled whole.
        assertEquals(0f, damageTaken(player, null, below, 150.5f), 1e-4);
        assertEquals(10f, damageTaken(player, null, above, 10f), 1e-4);
        // Freeze has no position, so the cloud does not take it.
        assertEquals(10f, damageTaken(player, null, FREEZE, 10f), 1e-4);
        // Only about 49.5 is left after the 150.5 hit, yet this 60-point hit is still cancelled
        // whole. After it the cloud is spent, and the next 10 gets through.
        assertEquals(0f, damageTaken(player, null, below, 60f), 1e-4);
        assertEquals(10f, damageTaken(player, null, below, 10f), 1e-4);
        // 399 ticks after being spent the cloud is still empty, while the 400th tick refills it.
        tick(player, 399);
        assertEquals(10f, damageTaken(player, null, below, 10f), 1e-4);
        tick(player, 1);
        assertEquals(0f, damageTaken(player, null, below, 10f), 1e-4);
        // The refilled cloud takes the 10-point hit and keeps 190 stacks.
        assertEquals(190, SoulInfoData.getSoulInfo(player, SoulInfoRegister.ICE_QUEEN_SOUL_INFO).stacks);

        // Both zombies stand at the player's height, 19 and 21 blocks away.
        LivingEntity near = enemy(player.level(), ZOMBIE, 0, 10, 19);
        LivingEntity far = enemy(player.level(), ZOMBIE, 0, 10, 21);
        tick(player, 100);
        assertEquals(12f, near.getHealth(), 1e-4);
        tick(player, 1);
        // Two 8-point hits take the near zombie from 20 to 12, then to 4, the second landing on
        // the 101st tick. The zombie at 21 keeps its 20, so the reach lies between 19 and 21
        // blocks.
        assertEquals(4f, near.getHealth(), 1e-4);
        assertEquals(20f, far.getHealth(), 1e-4);

        // Once the soul is taken off, one tick is enough for its info to be removed.
        SoulItemData.unequip(player, soul);
        tick(player, 1);
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.ICE_QUEEN_SOUL_INFO));
    }

    @Test
    void alphaYetiBombsATargetWithin12Every160TicksAndAnswersFireOncePer40() {
        YetiAlphaSoul soul = ItemRegister.YetiAlphaSoulItem.get();
        Player player = wearing(soul);
        // Worn alone, the Alpha Yeti soul adds no max health.
        assertFalse(soul.getAttributeModifiers(player).containsKey(Attributes.MAX_HEALTH));
        enemy(player.level(), ZOMBIE, 0, 0, 13);
        tick(player, 1);
        assertEquals(0, bombs(player));
        // A zombie at 13 blocks is out of range, so no bomb is thrown and no info is even created.
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.YETI_ALPHA_SOUL_INFO));
        enemy(player.level(), ZOMBIE, 0, 0, 11);
        // The first bomb comes on the first tick that finds the zombie at 11. The next follows 160
        // ticks later, on the 161st tick after it was placed.
        tick(player, 160);
        assertEquals(1, bombs(player));
        tick(player, 1);
        assertEquals(2, bombs(player));

        damageTaken(player, null, new DamageSource(DamageTypes.MAGIC), 4f);
        // Magic damage does not answer with bombs.
        assertEquals(2, bombs(player));
        damageTaken(player, null, FIRE, 4f);
        damageTaken(player, null, new DamageSource(DamageTypes.LAVA), 4f);
        // Fire throws four bombs (2 + 4 = 6). Lava within the same 40 ticks throws none.
        assertEquals(6, bombs(player));
        tick(player, 40);
        damageTaken(player, null, FIRE, 4f);
        // Once 40 ticks have passed, fire throws four more: 6 + 4 = 10.
        assertEquals(10, bombs(player));
    }

    @Test
    void yetiThrowsUpOncePer60TicksLessForSturdyTargetsAndHalvesOneHitPer20() {
        Player player = wearing(ItemRegister.YetiSoulItem.get());
        LivingEntity zombie = enemy(player.level(), ZOMBIE, 0, 0, 2);
        zombie.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.3);
        damageDealt(player, zombie, hitBy(player), 10f);
        // With 0.3 knockback resistance, the first hit throws the zombie up by exactly 0.3.
        assertEquals(0.3, zombie.getDeltaMovement().y, 1e-6);
        // Velocity is cleared so the next check sees only a new throw.
        zombie.setDeltaMovement(Vec3.ZERO);
        tick(player, 59);
        damageDealt(player, zombie, hitBy(player), 10f);
        // 59 ticks after a throw, a hit still does not throw again.
        assertEquals(0, zombie.getDeltaMovement().y, 1e-6);
        tick(player, 1);
        zombie.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0);
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        // Health is set after max health is raised, because Minecraft clamps health to the max.
        // Resistance is back to 0, so only the sturdier 100 health differs, and after the full 60
        // ticks it still gets no lift.
        zombie.setHealth(100);
        damageDealt(player, zombie, hitBy(player), 10f);
        assertEquals(0, zombie.getDeltaMovement().y, 1e-6);

        // A mob hit on the wearer is halved, 10 to 5. The next 19 ticks take hits whole, and on
        // the 20th tick halving comes back.
        assertEquals(5f, damageTaken(player, zombie, hitBy(zombie), 10f), 1e-4);
        tick(player, 19);
        assertEquals(10f, damageTaken(player, zombie, hitBy(zombie), 10f), 1e-4);
        tick(player, 1);
        assertEquals(5f, damageTaken(player, zombie, hitBy(zombie), 10f), 1e-4);
    }
}
