/*
 * Applies three soul effects in turn to one zombie and checks the stats each one changes. The
 * guardian mark alone leaves armour and max health as they were, the devastating strike halves
 * armour, and the twilight melt takes a fifth of max health.
 */
package org.lorvonor.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.common.SoulAbilities;

@ExtendWith(TestWorld.class)
class TwilightEffectRegisterTest {
    @Test
    void effectsHalveArmourAndTakeAFifthOfMaxHealth() {
        LivingEntity target = TestWorld.enemy(new ServerLevel(new MinecraftServer()), TestWorld.ZOMBIE, 0, 0, 0);
        // A base armour of 20 makes the halving easy to see: 20 becomes 10.
        target.getAttribute(Attributes.ARMOR).setBaseValue(20);
        SoulAbilities.applyGuardianMark(target, 100);
        assertTrue(target.hasEffect(TwilightEffectRegister.GuardianMark));
        assertEquals(20, target.getArmorValue());
        assertEquals(20f, target.getMaxHealth());

        SoulAbilities.applyDevastatingStrike(target, 100);
        assertEquals(10, target.getArmorValue());
        SoulAbilities.applyTwilightMelt(target, 100);
        // A max health of 20 less a fifth (4) is 16. The delta allows for float rounding.
        assertEquals(16f, target.getMaxHealth(), 1e-4);
        // The duration given to applyTwilightMelt, 100, is kept as the effect's duration.
        assertEquals(100, target.getEffect(TwilightEffectRegister.TwilightMelt).getDuration());
    }
}
