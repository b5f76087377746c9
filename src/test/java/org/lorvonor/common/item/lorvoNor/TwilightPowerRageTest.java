/*
 * Checks that wearing the Twilight Power drives the Twilight Ghast's enraged effects through the
 * power's own rage info. A 2-point bite starts the power's 400-tick rage but creates no Ghast rage
 * info. From then on, bites of 2 come out as 1.3, hits of 10 as 14, and one tick leaves the tear
 * cooldown at 29.
 */
package org.lorvonor.common.item.lorvoNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import first.fargo_soul.common.attachment.SoulInfoData;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;

@ExtendWith(TestWorld.class)
class TwilightPowerRageTest {
    @Test
    void thePowersRageDrivesTheGhastsEnragedEffects() {
        ServerLevel level = new ServerLevel(new MinecraftServer());
        Player player = TestWorld.wearing(level, ItemRegister.TwilightPowerItem.get());
        LivingEntity zombie = TestWorld.enemy(level, TestWorld.ZOMBIE, 0, 0, 3);
        DamageSource hit = new DamageSource(DamageTypes.PLAYER_ATTACK, player);
        DamageSource bite = new DamageSource(DamageTypes.MOB_ATTACK, zombie);
        assertEquals(10f, TestWorld.damageDealt(player, zombie, hit, 10f), 1e-4);
        // The first bite only sets the rage, so its effects show on later hits.
        TestWorld.damageTaken(player, zombie, bite, 2f);
        assertNull(SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_GHAST_RAGE_INFO));
        assertEquals(400, SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_POWER_RAGE_INFO).duration);

        assertEquals(1.3f, TestWorld.damageTaken(player, zombie, bite, 2f), 1e-4);
        assertEquals(14f, TestWorld.damageDealt(player, zombie, hit, 10f), 1e-4);
        TestWorld.tick(player, 1);
        // A count of 29 after one tick fits the 30-tick tear interval the Ghast has while enraged.
        assertEquals(29, SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_GHAST_SOUL_INFO).tearCooldown);
    }
}
