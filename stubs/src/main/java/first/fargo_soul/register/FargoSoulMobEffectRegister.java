// Stand-in for the soul host mod's mob effects.
package first.fargo_soul.register;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class FargoSoulMobEffectRegister {
    public static final Holder<MobEffect> Chill = Holder.direct(new MobEffect(MobEffectCategory.HARMFUL, 0x9AD8F0) {
    });
}
