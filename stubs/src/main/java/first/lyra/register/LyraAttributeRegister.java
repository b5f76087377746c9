// Stand-in for lyra's attributes.
package first.lyra.register;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class LyraAttributeRegister {
    public static final Holder<Attribute> HealthRegen = Holder.direct(new Attribute("attribute.lyra.health_regen", 0));
}
