// Stand-in for the soul host mod's attributes.
package first.fargo_soul.register;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class FargoSoulAttributeRegister {
    public static final Holder<Attribute> ArmorPierce = Holder.direct(new Attribute("attribute.fargo_soul.armor_pierce", 0));
}
