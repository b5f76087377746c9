// Stand-in for Twilight Forest's particle types.
package twilightforest.init;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;

public final class TFParticleType {
    public static final Supplier<SimpleParticleType> BOSS_TEAR = Suppliers.ofInstance(new SimpleParticleType("twilightforest:boss_tear"));
}
