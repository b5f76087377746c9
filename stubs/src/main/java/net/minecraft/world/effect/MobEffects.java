// Stand-in for Minecraft's MobEffects (the ones the mod gives).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL, 0x9146F0));
    public static final Holder<MobEffect> FIRE_RESISTANCE = Holder.direct(new MobEffect(MobEffectCategory.BENEFICIAL, 0xFF9900));
}
