/*
 * Checks the Twilight Power and its Lich, Ghast and Phantom Knight souls by ticking a worn player
 * and counting what the level holds. fired counts every entity of a type in a box 198 blocks wide
 * around the origin. shields reads the player's permanent fortification shields, and hitBy builds
 * a mob-attack source from any entity, the player included. Cooldowns are checked by ticking to
 * one short of an expected volley, asserting the count, then ticking once more.
 */
package org.lorvonor.common.item.lorvoNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lorvonor.TestWorld.NAGA;
import static org.lorvonor.TestWorld.ZOMBIE;
import static org.lorvonor.TestWorld.damageDealt;
import static org.lorvonor.TestWorld.damageTaken;
import static org.lorvonor.TestWorld.enemy;
import static org.lorvonor.TestWorld.tick;
import static org.lorvonor.TestWorld.wearing;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;
import first.fargo_soul.common.entity.TrackingBlood;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.register.FargoSoulMobEffectRegister;
import first.lyra.api.LyraHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.common.item.lorvoNor.twilightPower.PhantomKnightSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.TwilightGhastSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.TwilightLichSoul;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;
import org.lorvonor.register.TwilightEffectRegister;

import twilightforest.entity.projectile.LichBolt;
import twilightforest.entity.projectile.LichBomb;
import twilightforest.entity.projectile.ThrownWep;
import twilightforest.init.TFDataAttachments;
import twilightforest.init.TFItems;

@ExtendWith(TestWorld.class)
class TwilightPowerTest {
    /**
     * The predicate keeps every entity, so projectiles from earlier ticks still count while they
     * exist.
     */
    private static int fired(Player player, Class<? extends Entity> type) {
        return player.level().getEntitiesOfClass(type, new AABB(-99, -99, -99, 99, 99, 99), e -> true).size();
    }

    private static int shields(Player player) {
        return player.getData(TFDataAttachments.FORTIFICATION_SHIELDS).permanentShieldsLeft();
    }

    private static DamageSource hitBy(Entity entity) {
        return new DamageSource(DamageTypes.MOB_ATTACK, entity);
    }

    @Test
    void wornPowerRunsEachKindOfHookOfItsSouls() {
        TwilightPower power = ItemRegister.TwilightPowerItem.get();
        Player player = wearing(power);
        Set<SoulItem> worn = SoulItemData.getSoulItems(player);
        List<ValueModifier> fly = new ArrayList<>();
        worn.forEach(soul -> soul.getMaxFlyTime(player, fly));
        // Flight time rises from a base of 300 to 549; Twilight Melt is refused while Chill is
        // still accepted.
        assertEquals(549f, ValueModifier.apply(300f, fly), 1e-3);
        assertTrue(worn.stream().anyMatch(soul -> soul.canFly(player)));
        assertFalse(power.effectApplicable(player, new MobEffectInstance(TwilightEffectRegister.TwilightMelt, 200)));
        assertTrue(power.effectApplicable(player, new MobEffectInstance(FargoSoulMobEffectRegister.Chill, 200)));

        LivingEntity naga = enemy(player.level(), NAGA, 0, 0, 3);
        LivingEntity zombie = enemy(player.level(), ZOMBIE, 0, 0, 30);
        DamageSource hit = hitBy(player);
        // The zombie at 30 takes a plain 10, the naga twice that, and the zombie with 4 armor
        // takes 22.5. Naga hits on the player are halved, while zombie hits are not.
        assertEquals(10f, damageDealt(player, zombie, hit, 10f), 1e-4);
        assertEquals(20f, damageDealt(player, naga, hit, 10f), 1e-4);
        zombie.getAttribute(Attributes.ARMOR).setBaseValue(4);
        assertEquals(22.5f, damageDealt(player, zombie, hit, 10f), 1e-4);
        assertEquals(0.5f, damageTaken(player, naga, hitBy(naga), 1f), 1e-4);
        assertEquals(1f, damageTaken(player, zombie, hitBy(zombie), 1f), 1e-4);

        // One tick: the lich grows a shield, drains the naga (2) and fires its volley, the ghast
        // fires three fireballs and a tear (10), the phantom knight throws 8 pickaxes and 4 axes.
        tick(player, 1);
        assertEquals(1, shields(player));
        assertEquals(8f, naga.getHealth(), 1e-4);
        // The TrackingBlood count may land anywhere from 3 to 6, so only the range is checked.
        int blood = LyraHelper.get(player).get(TrackingBlood.class).size();
        assertTrue(blood >= 3 && blood <= 6);
        // No bomb comes on the volley's tick, and the 12 thrown weapons are the pickaxes and axes
        // together.
        assertEquals(List.of(6, 0, 3, 12), List.of(fired(player, LichBolt.class), fired(player, LichBomb.class),
                fired(player, SmallFireball.class), fired(player, ThrownWep.class)));
        // With one shield up, the Lich soul now reports knockback resistance, which it lacks with
        // no shields.
        assertTrue(ItemRegister.TwilightLichSoulItem.get().getAttributeModifiers(player).containsKey(Attributes.KNOCKBACK_RESISTANCE));

        // With a shield up, hits gain half and melt the target.
        assertEquals(25f, damageDealt(player, naga, hit, 10f), 1e-4);
        assertTrue(naga.hasEffect(TwilightEffectRegister.TwilightMelt));

        player.setHealth(10);
        // Every soul's kill hook runs for the naga; together they heal the player by 5, from 10 to
        // 15.
        worn.forEach(soul -> soul.kill(player, naga, hit));
        assertEquals(15f, player.getHealth(), 1e-4);
    }

    @Test
    void heavyHitsSetRageTo400TicksWhichCountsDownAndEndsWhenThePowerIsTakenOff() {
        TwilightPower power = ItemRegister.TwilightPowerItem.get();
        Player player = wearing(power);
        var rage = SoulInfoRegister.TWILIGHT_POWER_RAGE_INFO;
        DamageSource magic = new DamageSource(DamageTypes.MAGIC);
        // A 1-point magic hit starts no rage, but a 1.5-point one does; 100 ticks later 300
        // remain, so the rage began at 400.
        damageTaken(player, null, magic, 1f);
        assertNull(SoulInfoData.getSoulInfo(player, rage));
        damageTaken(player, null, magic, 1.5f);
        tick(player, 100);
        assertEquals(300, SoulInfoData.getSoulInfo(player, rage).duration);
        // A new heavy hit resets the count to 400 rather than adding to it: 399 ticks leave 1, and
        // the next tick drops the info.
        damageTaken(player, null, magic, 1.5f);
        tick(player, 399);
        assertEquals(1, SoulInfoData.getSoulInfo(player, rage).duration);
        tick(player, 1);
        assertNull(SoulInfoData.getSoulInfo(player, rage));

        damageTaken(player, null, magic, 1.5f);
        // Taking the power off ends the rage on the next tick, even with most of it left.
        SoulItemData.unequip(player, power);
        tick(player, 1);
        assertNull(SoulInfoData.getSoulInfo(player, rage));
    }

    @Test
    void phantomKnightThrowsAtATargetWithin18OnItsCooldownsAndFasterInTheBurst() {
        // The first pass uses the normal cooldowns, and the second puts a 200-tick burst info in
        // place by hand. Axe and pickaxe intervals are 160 and 320 ticks normally, and 8 and 16 in
        // the burst.
        for (boolean burst : new boolean[]{false, true}) {
            Player player = wearing(ItemRegister.PhantomKnightSoulItem.get());
            // A zombie at 19 is outside the 18-block reach, so a tick throws nothing; the zombie
            // added at 17 is in reach.
            enemy(player.level(), ZOMBIE, 0, 0, 19);
            tick(player, 1);
            assertEquals(0, fired(player, ThrownWep.class));
            if (burst) {
                PhantomKnightSoul.DurationInfo info = new PhantomKnightSoul.DurationInfo();
                info.duration = 200;
                SoulInfoData.putSoulInfo(player, info);
            }
            enemy(player.level(), ZOMBIE, 0, 0, 17);
            int axe = burst ? 8 : 160, pickaxe = burst ? 16 : 320;
            tick(player, 1);
            // The first tick throws 8 knightmetal pickaxes, still within 9 blocks of the origin,
            // alongside 4 axes for 12 in all.
            assertEquals(8, player.level().getEntitiesOfClass(ThrownWep.class, new AABB(-9, -9, -9, 9, 9, 9),
                    wep -> wep.getItem().is(TFItems.KNIGHTMETAL_PICKAXE.get())).size());
            // One tick short of the axe interval nothing more has been thrown, and the next tick
            // adds 4 axes. At the pickaxe interval, twice the axe one, axes and pickaxes come
            // together for 12 more.
            tick(player, axe - 1);
            assertEquals(12, fired(player, ThrownWep.class));
            tick(player, 1);
            assertEquals(16, fired(player, ThrownWep.class));
            tick(player, pickaxe - axe);
            assertEquals(28, fired(player, ThrownWep.class));
        }
    }

    @Test
    void phantomKnightBurstHitsThrowAPairOncePerTickAndItsTrophyCutsHits() {
        PhantomKnightSoul soul = ItemRegister.PhantomKnightSoulItem.get();
        Player player = wearing(soul);
        LivingEntity zombie = enemy(player.level(), ZOMBIE, 0, 0, 2);
        tick(player, 1);
        // Outside a burst, a melee hit throws nothing extra.
        damageDealt(player, zombie, hitBy(player), 10f);
        assertEquals(12, fired(player, ThrownWep.class));

        PhantomKnightSoul.DurationInfo info = new PhantomKnightSoul.DurationInfo();
        info.duration = 200;
        SoulInfoData.putSoulInfo(player, info);
        // In a burst the hit itself still deals 10, but two hits in one tick throw only one pair;
        // after a tick, the next hit throws another pair.
        assertEquals(10f, damageDealt(player, zombie, hitBy(player), 10f), 1e-4);
        damageDealt(player, zombie, hitBy(player), 10f);
        assertEquals(14, fired(player, ThrownWep.class));
        tick(player, 1);
        damageDealt(player, zombie, hitBy(player), 10f);
        assertEquals(16, fired(player, ThrownWep.class));

        assertEquals(10f, damageTaken(player, zombie, hitBy(zombie), 10f), 1e-4);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(TFItems.KNIGHT_PHANTOM_TROPHY));
        // The Knight Phantom trophy cuts a 10-point hit taken to 7.
        assertEquals(7f, damageTaken(player, zombie, hitBy(zombie), 10f), 1e-4);

        SoulItemData.unequip(player, soul);
        // Unequipping drops the burst info on the next tick, but the cooldown info stays until 320
        // more ticks have passed, the normal pickaxe interval.
        tick(player, 1);
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO));
        assertNotNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_SOUL_INFO));
        tick(player, 320);
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_SOUL_INFO));
    }

    @Test
    void ghastFiresAtATargetWithin10AndItsTearsComeFasterInRageAndWithTheTrophy() {
        // Each case holds rage, trophy and the expected tear interval in ticks: 100 with neither,
        // 80 with the trophy, 30 in rage and 10 with both.
        int[][] cases = {{0, 0, 100}, {0, 1, 80}, {1, 0, 30}, {1, 1, 10}};
        for (int[] c : cases) {
            Player player = wearing(ItemRegister.TwilightGhastSoulItem.get());
            // The naga at 11 stays outside the 10-block reach; its 6-point hit provokes rage, yet
            // it is never fired at.
            LivingEntity far = enemy(player.level(), NAGA, 0, 0, 11);
            tick(player, 1);
            assertEquals(0, fired(player, SmallFireball.class));
            if (c[1] == 1) player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(TFItems.UR_GHAST_TROPHY));
            if (c[0] == 1) damageTaken(player, far, hitBy(far), 6f);
            LivingEntity naga = enemy(player.level(), NAGA, 0, 0, 9);
            // The naga's health is raised to 100 so each tear's 10 damage can be read. The first
            // tear lands on the first tick, leaving 90, and the next arrives c[2] ticks later,
            // leaving 80.
            naga.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
            naga.setHealth(100);
            tick(player, c[2]);
            assertEquals(90f, naga.getHealth(), 1e-4);
            tick(player, 1);
            assertEquals(80f, naga.getHealth(), 1e-4);
            assertEquals(far.getMaxHealth(), far.getHealth(), 1e-4);
        }
        Player player = wearing(ItemRegister.TwilightGhastSoulItem.get());
        enemy(player.level(), NAGA, 0, 0, 9);
        // Small fireballs come in threes every 120 ticks: three by tick 120 and three more on tick
        // 121.
        tick(player, 120);
        assertEquals(3, fired(player, SmallFireball.class));
        tick(player, 1);
        assertEquals(6, fired(player, SmallFireball.class));
    }

    @Test
    void ghastRageFollowsHitsOverAQuarterOfMaxHealthForItsOwn200Ticks() {
        TwilightGhastSoul soul = ItemRegister.TwilightGhastSoulItem.get();
        Player player = wearing(soul);
        LivingEntity zombie = enemy(player.level(), ZOMBIE, 0, 0, 40);
        // A 5-point hit leaves damage unchanged both ways. A 6-point hit comes in as 3.9 and
        // starts rage, which raises the player's hits from 10 to 14.
        assertEquals(5f, damageTaken(player, zombie, hitBy(zombie), 5f), 1e-4);
        assertEquals(10f, damageDealt(player, zombie, hitBy(player), 10f), 1e-4);
        assertEquals(3.9f, damageTaken(player, zombie, hitBy(zombie), 6f), 1e-4);
        assertEquals(14f, damageDealt(player, zombie, hitBy(player), 10f), 1e-4);
        // Rage still holds after 199 ticks and is gone at 200, with hits back to 10.
        tick(player, 199);
        assertEquals(14f, damageDealt(player, zombie, hitBy(player), 10f), 1e-4);
        tick(player, 1);
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_GHAST_RAGE_INFO));
        assertEquals(10f, damageDealt(player, zombie, hitBy(player), 10f), 1e-4);

        damageTaken(player, zombie, hitBy(zombie), 6f);
        SoulItemData.unequip(player, soul);
        tick(player, 1);
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_GHAST_RAGE_INFO));
    }

    @Test
    void lichShieldsStopAtSixAndItsVolleyAndBombKeepApartComingSoonerWithTheTrophy() {
        for (boolean trophy : new boolean[]{false, true}) {
            TwilightLichSoul soul = ItemRegister.TwilightLichSoulItem.get();
            Player player = wearing(soul);
            // With no shields, the Lich soul gives no knockback resistance.
            assertFalse(soul.getAttributeModifiers(player).containsKey(Attributes.KNOCKBACK_RESISTANCE));
            if (trophy) {
                player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(TFItems.LICH_TROPHY));
                // The trophy pass starts at 5 shields, so the stop at 6 can be seen once one more
                // grows.
                player.getData(TFDataAttachments.FORTIFICATION_SHIELDS).setShields(player, 5, false);
            }
            enemy(player.level(), NAGA, 0, 0, 9);
            // These are the expected ticks for the second volley and the second bomb, counted from
            // the tick the naga appears: 241 and 402 without the trophy, 141 and 302 with it.
            int bolt = trophy ? 141 : 241, bomb = trophy ? 302 : 402;
            tick(player, 1);
            assertEquals(List.of(6, 0), List.of(fired(player, LichBolt.class), fired(player, LichBomb.class)));
            // The first bomb falls between the volleys, on neither volley tick; one tick short of
            // the next volley there are still only 6 bolts.
            tick(player, bolt - 2);
            assertEquals(List.of(6, 1), List.of(fired(player, LichBolt.class), fired(player, LichBomb.class)));
            tick(player, 1);
            assertEquals(12, fired(player, LichBolt.class));
            tick(player, bomb - bolt - 1);
            assertEquals(1, fired(player, LichBomb.class));
            tick(player, 1);
            assertEquals(2, fired(player, LichBomb.class));
            // Without the trophy, three shields grow over these ticks; with it, the count stops at
            // 6.
            assertEquals(trophy ? 6 : 3, shields(player));
        }
    }

    @Test
    void lichAddsSixtyPercentOnlyBelowThirtyPercentHealthAndItsInfoEndsWhenIdle() {
        Player player = wearing(ItemRegister.TwilightLichSoulItem.get());
        LivingEntity zombie = enemy(player.level(), ZOMBIE, 0, 0, 40);
        player.setHealth(10);
        // At 10 health hits are unchanged; at 5 they rise by 60%, from 10 to 16.
        assertEquals(10f, damageDealt(player, zombie, hitBy(player), 10f), 1e-4);
        player.setHealth(5);
        assertEquals(16f, damageDealt(player, zombie, hitBy(player), 10f), 1e-4);

        // With the shields full and the only zombie 40 blocks off, one tick leaves the Lich with
        // no info.
        player.getData(TFDataAttachments.FORTIFICATION_SHIELDS).setShields(player, 6, false);
        tick(player, 1);
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_LICH_SOUL_INFO));
    }
}
