/*
 * Checks the Myth Power item and its Hydra, Minotaur and Naga souls through TestWorld helpers that
 * equip items, spawn enemies, run damage and tick the player. Worn attribute values, damage dealt
 * and taken, heal and sprint multipliers, enemy health, mortar counts and soul infos are compared
 * with fixed numbers. applied gathers ValueModifiers from a hook on every worn soul into one fresh
 * list and applies them to a base value. mortars counts Hydra mortars near the player.
 */
package org.lorvonor.common.item.lorvoNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.register.FargoSoulAttributeRegister;
import first.lyra.common.attachmentEntity.IEntityCollision;
import first.lyra.register.LyraAttributeRegister;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.common.item.lorvoNor.mythPower.MinotaurSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.NagaSoul;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;
import org.lorvonor.register.TwilightEffectRegister;

import twilightforest.entity.boss.HydraMortar;
import twilightforest.init.TFItems;

@ExtendWith(TestWorld.class)
class MythPowerTest {
    @Test
    void thePowerAndItsBundledSoulsActWhenOnlyThePowerIsWorn() {
        // Only the power is worn, yet the checks below see Hydra mortars, chop effects and a
        // sprint knockback, so the bundled souls' effects come through the power alone.
        Player player = TestWorld.wearing(ItemRegister.MythPowerItem.get());
        Set<SoulItem> souls = SoulItemData.getSoulItems(player);
        assertEquals(32, TestWorld.wornValue(player, FargoSoulAttributeRegister.ArmorPierce), 1e-6);
        assertEquals(33.2, TestWorld.wornValue(player, Attributes.MAX_HEALTH), 1e-4);

        LivingEntity zombie = TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 2);
        player.setHealth(10);
        // With the player at 10 health, a 10-point melee hit comes out as 11.65.
        assertEquals(11.65f, TestWorld.damageDealt(player, zombie, new DamageSource(DamageTypes.PLAYER_ATTACK, player), 10f), 1e-4);
        // Myth adds 50% to heals, Hydra as much as the share of health missing.
        assertEquals(8f, applied(player, 4f, (soul, modifiers) -> soul.healAmount(player, 4f, modifiers)), 1e-4);
        // The same 10 points taken from the zombie are reduced to about 8.33.
        assertEquals(25f / 3, TestWorld.damageTaken(player, zombie, new DamageSource(DamageTypes.MOB_ATTACK, zombie), 10f), 1e-4);

        // One tick lets the Hydra act: the zombie 2 blocks away loses 8 of its 20 health, and
        // three mortars appear.
        TestWorld.tick(player, 1);
        assertEquals(12f, zombie.getHealth());
        assertEquals(3, mortars(player).size());
        // Each soul is fed the chop, and together they grant both Resistance and Fire Resistance.
        souls.forEach(soul -> soul.eat(player, new ItemStack(TFItems.HYDRA_CHOP)));
        assertTrue(player.hasEffect(MobEffects.DAMAGE_RESISTANCE) && player.hasEffect(MobEffects.FIRE_RESISTANCE));

        assertTrue(souls.stream().anyMatch(soul -> soul.canSprint(player)));
        assertEquals(1.5f, applied(player, 1f, (soul, modifiers) -> soul.sprintClient(player, modifiers)), 1e-4);
        Set<LivingEntity> hits = new HashSet<>();
        // One hit set is shared by every soul's collision hook. The zombie, 2 blocks along z, ends
        // with velocity 0, 1.2, 0.8, which pushes it up and away from the player.
        souls.forEach(soul -> soul.sprintCollision(player, List.of(new IEntityCollision.HitContext(zombie)), hits));
        // List.equals compares the doubles exactly, so any rounding in the push fails the check.
        assertEquals(List.of(0.0, 1.2, 0.8), List.of(zombie.getDeltaMovement().x, zombie.getDeltaMovement().y, zombie.getDeltaMovement().z));
    }

    @Test
    void mythHitsLowerHealthTargetsHarderAndEmberMultipliesFireDamage() {
        Player player = TestWorld.wearing(ItemRegister.MythPowerItem.get());
        LivingEntity zombie = TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 2);
        DamageSource hit = new DamageSource(DamageTypes.PLAYER_ATTACK, player);
        // Against the zombie at full health the hit is unchanged. At 5 of 20 health it becomes 15,
        // and fire damage from the player on that wounded zombie comes to 55.
        assertEquals(10f, TestWorld.damageDealt(player, zombie, hit, 10f), 1e-4);
        zombie.setHealth(5);
        assertEquals(15f, TestWorld.damageDealt(player, zombie, hit, 10f), 1e-4);
        assertEquals(55f, TestWorld.damageDealt(player, zombie, new DamageSource(DamageTypes.IN_FIRE, player), 10f), 1e-4);
    }

    @Test
    void hydraFiresAtEnemiesWithinTwentyBlocksOncePerCooldown() {
        Player player = TestWorld.wearing(ItemRegister.HydraSoulItem.get());
        // 25 blocks is past the 20-block reach, so a tick neither hurts this zombie nor creates
        // the Hydra info.
        LivingEntity far = TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 25);
        TestWorld.tick(player, 1);
        assertEquals(20f, far.getHealth());
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.HYDRA_SOUL_INFO));

        LivingEntity zombie = TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 3);
        // Raising max health to 100 keeps the zombie alive through 400 ticks of fire, so its total
        // loss of 24 can be read.
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
        zombie.setHealth(100);
        TestWorld.tick(player, 400);
        // Three mortars appear within the first 400 ticks with the zombie in range, and three more
        // come on the next tick, so volleys come 400 ticks apart.
        assertEquals(76f, zombie.getHealth());
        assertEquals(3, mortars(player).size());
        TestWorld.tick(player, 1);
        assertEquals(6, mortars(player).size());
        assertTrue(mortars(player).stream().allMatch(mortar -> mortar.getOwner() == player));
    }

    @Test
    void hydraBonusesNeedTheTrophyFireChopsOrMissingHealth() {
        Player player = TestWorld.wearing(ItemRegister.HydraSoulItem.get());
        LivingEntity zombie = TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 2);
        DamageSource fire = new DamageSource(DamageTypes.IN_FIRE, player);
        // Without the Hydra trophy, fire damage is unchanged and no armor is added. Wearing the
        // trophy on the head raises fire hits from 10 to 18 and adds 16 armor, while melee stays
        // at 10.
        assertEquals(10f, TestWorld.damageDealt(player, zombie, fire, 10f), 1e-4);
        assertEquals(0, TestWorld.wornValue(player, Attributes.ARMOR), 1e-6);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(TFItems.HYDRA_TROPHY));
        assertEquals(18f, TestWorld.damageDealt(player, zombie, fire, 10f), 1e-4);
        assertEquals(10f, TestWorld.damageDealt(player, zombie, new DamageSource(DamageTypes.PLAYER_ATTACK, player), 10f), 1e-4);
        assertEquals(16, TestWorld.wornValue(player, Attributes.ARMOR), 1e-6);

        // A Meef Stroganoff grants no Resistance, unlike the Hydra chop.
        ItemRegister.HydraSoulItem.get().eat(player, new ItemStack(TFItems.MEEF_STROGANOFF));
        assertFalse(player.hasEffect(MobEffects.DAMAGE_RESISTANCE));
        DamageSource hit = new DamageSource(DamageTypes.MOB_ATTACK, zombie);
        // At full health nothing is missing, so taken damage and heals stay at their base values;
        // at 0.1 health the same 10-point hit comes out as 6.7.
        assertEquals(10f, TestWorld.damageTaken(player, zombie, hit, 10f), 1e-4);
        assertEquals(4f, applied(player, 4f, (soul, modifiers) -> soul.healAmount(player, 4f, modifiers)), 1e-4);
        player.setHealth(0.1f);
        assertEquals(6.7f, TestWorld.damageTaken(player, zombie, hit, 10f), 1e-4);
    }

    @Test
    void minotaurAxesStrikeHarderShieldsGoOnCooldownAndStroganoffAndTrophyHelp() {
        MinotaurSoul soul = ItemRegister.MinotaurSoulItem.get();
        Player player = TestWorld.wearing(soul);
        LivingEntity zombie = TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 2);
        DamageSource hit = new DamageSource(DamageTypes.PLAYER_ATTACK, player);
        assertEquals(10f, TestWorld.damageDealt(player, zombie, hit, 10f), 1e-4);
        assertFalse(zombie.hasEffect(TwilightEffectRegister.DevastatingStrike));
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(TFItems.GOLDEN_MINOTAUR_AXE));
        // The golden Minotaur axe triples the 10-point hit to 30 and puts a 200-tick Devastating
        // Strike on the zombie; the bare hit did neither.
        assertEquals(30f, TestWorld.damageDealt(player, zombie, hit, 10f), 1e-4);
        assertEquals(200, zombie.getEffect(TwilightEffectRegister.DevastatingStrike).getDuration());

        // A rival's shield goes on cooldown only once the rival is actually raising it with
        // startUsingItem; holding it in the offhand is not enough.
        Player rival = new Player(player.level());
        Item shield = new ShieldItem(new Item.Properties());
        rival.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(shield));
        TestWorld.damageDealt(player, rival, hit, 10f);
        assertFalse(rival.getCooldowns().isOnCooldown(shield));
        rival.startUsingItem(InteractionHand.OFF_HAND);
        TestWorld.damageDealt(player, rival, hit, 10f);
        assertTrue(rival.getCooldowns().isOnCooldown(shield));

        player.setHealth(10);
        // The Minotaur soul ignores the Hydra chop, but a Meef Stroganoff heals the player from 10
        // to 17.
        soul.eat(player, new ItemStack(TFItems.HYDRA_CHOP));
        assertEquals(10f, player.getHealth());
        soul.eat(player, new ItemStack(TFItems.MEEF_STROGANOFF));
        assertEquals(17f, player.getHealth(), 1e-4);

        // Sprint stays at 1 until the Minoshroom trophy is on the head, which lifts it to 1.5 and
        // adds 16 armor.
        assertEquals(1f, applied(player, 1f, (s, modifiers) -> s.sprintClient(player, modifiers)), 1e-4);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(TFItems.MINOSHROOM_TROPHY));
        assertEquals(1.5f, applied(player, 1f, (s, modifiers) -> s.sprintClient(player, modifiers)), 1e-4);
        assertEquals(16, TestWorld.wornValue(player, Attributes.ARMOR), 1e-6);
    }

    @Test
    void nagaSpeedsUpWithMissingHealthAndTrophyAndRegensOnlyAfterTenUnharmedSeconds() {
        NagaSoul soul = ItemRegister.NagaSoulItem.get();
        Player player = TestWorld.wearing(soul);
        // Speed at full health is 0.1, and regeneration is 0 until the first tick turns it to 4.
        assertEquals(0.1, TestWorld.wornValue(player, Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(0, TestWorld.wornValue(player, LyraAttributeRegister.HealthRegen), 1e-6);
        TestWorld.tick(player, 1);
        assertEquals(4, TestWorld.wornValue(player, LyraAttributeRegister.HealthRegen), 1e-6);
        // A hit with no attacker still restarts the no-damage countdown. After 199 ticks
        // regeneration is still 0 with 1 tick left, and the next tick restores 4, 200 ticks in
        // all.
        TestWorld.damageTaken(player, null, new DamageSource(DamageTypes.MOB_ATTACK), 2f);
        TestWorld.tick(player, 199);
        assertEquals(0, TestWorld.wornValue(player, LyraAttributeRegister.HealthRegen), 1e-6);
        NagaSoul.Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.NAGA_SOUL_INFO);
        NagaSoul.Info loaded = new NagaSoul.Info();
        // The round trip through NBT checks that the remaining count is saved and loaded.
        loaded.deserializeNBT(RegistryAccess.EMPTY, info.serializeNBT(RegistryAccess.EMPTY));
        assertEquals(1, loaded.noDamageCooldown);
        TestWorld.tick(player, 1);
        assertEquals(4, TestWorld.wornValue(player, LyraAttributeRegister.HealthRegen), 1e-6);

        player.setHealth(10);
        // At 10 health speed rises to 0.11, and the Naga trophy takes it to 0.14.
        assertEquals(0.11, TestWorld.wornValue(player, Attributes.MOVEMENT_SPEED), 1e-6);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(TFItems.NAGA_TROPHY));
        assertEquals(0.14, TestWorld.wornValue(player, Attributes.MOVEMENT_SPEED), 1e-6);

        // Once the soul is taken off, the next tick drops its info.
        SoulItemData.unequip(player, soul);
        TestWorld.tick(player, 1);
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.NAGA_SOUL_INFO));
    }

    /**
     * A new list on each call keeps one check's modifiers out of the next. The modifiers are added
     * in getSoulItems order, then ValueModifier.apply combines them onto base.
     */
    private static float applied(Player player, float base, BiConsumer<SoulItem, List<ValueModifier>> hook) {
        List<ValueModifier> modifiers = new ArrayList<>();
        SoulItemData.getSoulItems(player).forEach(soul -> hook.accept(soul, modifiers));
        return ValueModifier.apply(base, modifiers);
    }

    private static List<HydraMortar> mortars(Player player) {
        // Inflates the player's box by 30 blocks per side, wide enough to take in mortars aimed at
        // the nearby zombies.
        return player.level().getEntitiesOfClass(HydraMortar.class, player.getBoundingBox().inflate(30), mortar -> true);
    }
}
