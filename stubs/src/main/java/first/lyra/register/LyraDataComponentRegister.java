// Stand-in for lyra's data components.
package first.lyra.register;

import first.lyra.common.dataComponent.LyraRarity;

import net.minecraft.core.component.DataComponentType;

public final class LyraDataComponentRegister {
    public static final DataComponentType<LyraRarity> RARITY = new DataComponentType<>("lyra:rarity");
}
