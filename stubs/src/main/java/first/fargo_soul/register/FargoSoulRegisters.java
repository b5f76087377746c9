// Stand-in for the soul host mod's registers: the key of its soul info type registry.
package first.fargo_soul.register;

import first.fargo_soul.common.soulInfo.SoulInfoType;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class FargoSoulRegisters {
    public static final ResourceKey<Registry<SoulInfoType<?>>> SOUL_INFO_TYPE_KEY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("fargo_soul", "soul_info_type"));
    public static final Registry<SoulInfoType<?>> SOUL_INFO_TYPE = Registry.of(SOUL_INFO_TYPE_KEY);
}
