// Stand-in for lyra's SimpleMobEffectBuilder: builds a plain effect with its attribute modifiers.
package first.lyra.register;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class SimpleMobEffectBuilder {
    private final MobEffect effect;

    public SimpleMobEffectBuilder(MobEffectCategory category, int color) {
        effect = new MobEffect(category, color) {
        };
    }

    public SimpleMobEffectBuilder addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        effect.addAttributeModifier(attribute, id, amount, operation);
        return this;
    }

    public MobEffect build() {
        return effect;
    }
}
