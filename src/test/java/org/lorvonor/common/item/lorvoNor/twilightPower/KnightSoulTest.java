/*
 * Tests the Knight soul: it clears shield cooldowns each tick, deals more damage to armoured
 * targets, and doubles the wearer's armour only when enough enemies are near. Damage is measured
 * through TestWorld.damageDealt, and the armour bonus through the soul's attribute modifiers and
 * the worn value.
 */
package org.lorvonor.common.item.lorvoNor.twilightPower;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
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
import org.lorvonor.register.ItemRegister;

@ExtendWith(TestWorld.class)
class KnightSoulTest {
    @Test
    void clearsShieldCooldownsAndHitsArmouredTargetsHarder() {
        Player player = TestWorld.wearing(ItemRegister.KnightSoulItem.get());
        Item shield = new ShieldItem(new Item.Properties());
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(shield));
        player.getCooldowns().addCooldown(shield, 100);
        TestWorld.tick(player, 1);
        // A 100-tick shield cooldown is gone after a single tick.
        assertFalse(player.getCooldowns().isOnCooldown(shield));

        LivingEntity target = TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 2);
        DamageSource hit = new DamageSource(DamageTypes.PLAYER_ATTACK, player);
        assertEquals(10f, TestWorld.damageDealt(player, target, hit, 10f), 1e-4);
        target.getAttribute(Attributes.ARMOR).setBaseValue(4);
        // With 4 armour on the target, the same 10-point hit deals 12.5, a quarter more.
        assertEquals(12.5f, TestWorld.damageDealt(player, target, hit, 10f), 1e-4);
    }

    @Test
    void armourDoublesOnlyWithMoreThanThreeEnemiesWithinFourBlocks() {
        Player player = TestWorld.wearing(ItemRegister.KnightSoulItem.get());
        // Three zombies at x 0 to 2, z 3 are all within four blocks. The farthest is about 3.6
        // away, and the one at z 9 is outside.
        for (int i = 0; i < 3; i++) TestWorld.enemy(player.level(), TestWorld.ZOMBIE, i, 0, 3);
        TestWorld.enemy(player.level(), TestWorld.ZOMBIE, 0, 0, 9);
        assertFalse(ItemRegister.KnightSoulItem.get().getAttributeModifiers(player).containsKey(Attributes.ARMOR));

        // A fourth zombie at about 2.8 blocks makes four in range, and base armour 10 is doubled
        // to 20.
        TestWorld.enemy(player.level(), TestWorld.ZOMBIE, -2, 0, -2);
        player.getAttribute(Attributes.ARMOR).setBaseValue(10);
        assertEquals(20, TestWorld.wornValue(player, Attributes.ARMOR), 1e-6);
    }
}
