/*
 * Registers three harmful mob effects through the shared Registrate, two of which lower an
 * attribute through a multiplied-total modifier while the effect is applied.
 */
package org.lorvonor.register;

import com.tterrag.registrate.Registrate;
import com.tterrag.registrate.util.entry.RegistryEntry;

import first.lyra.register.SimpleMobEffectBuilder;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.lorvonor.LorvoNor;

public class TwilightEffectRegister {
    private static final Registrate REGISTER = LorvoNor.REGISTRATE;
    // 效果
    public static final RegistryEntry<MobEffect, MobEffect> GuardianMark = REGISTER.simple("guardian_mark", Registries.MOB_EFFECT,
            () -> new SimpleMobEffectBuilder(MobEffectCategory.HARMFUL, 0x6B4F3A).build());
    /**
     * ADD_MULTIPLIED_TOTAL scales the final armor value by 1 plus the amount, so at -0.5, 20 armor
     * falls to 20 × 0.5 = 10.
     */
    public static final RegistryEntry<MobEffect, MobEffect> DevastatingStrike = REGISTER.simple("devastating_strike", Registries.MOB_EFFECT,
            () -> new SimpleMobEffectBuilder(MobEffectCategory.HARMFUL, 0x8B0000).addAttributeModifier(Attributes.ARMOR,
                    ResourceLocation.fromNamespaceAndPath("lorvonor", "devastating_armor"), -0.5, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL).build());
    /**
     * The same operation with -0.2 cuts max health from 20 to 16; each modifier has its own id so
     * it can be added and removed separately.
     */
    public static final RegistryEntry<MobEffect, MobEffect> TwilightMelt = REGISTER.simple("twilight_melt", Registries.MOB_EFFECT,
            () -> new SimpleMobEffectBuilder(MobEffectCategory.HARMFUL, 0x4A2A6B).addAttributeModifier(Attributes.MAX_HEALTH,
                    ResourceLocation.fromNamespaceAndPath("lorvonor", "twilight_melt_health"), -0.2, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL).build());

    public static void init() {}
}
