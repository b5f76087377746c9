/*
 * Entry point of the mod: the constructor calls the init methods of the item, soul info, effect,
 * loot and language registers, and rl builds ids in the mod namespace. The shared Registrate is
 * created with that namespace, so every entry it registers gets ids under lorvonor.
 */
package org.lorvonor;

import com.tterrag.registrate.Registrate;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.common.Mod;

import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;
import org.lorvonor.register.TwilightEffectRegister;
import org.lorvonor.register.LorvoNorLanguageProvider;
import org.lorvonor.register.LorvoNorLootProvider;

@Mod(LorvoNor.MODID)
public class LorvoNor {

    public static final String MODID = "lorvonor";
    // Items are not put into any creative tab by default
    @SuppressWarnings({"removal", "deprecation", "unchecked", "rawtypes"})
    public static final Registrate REGISTRATE = Registrate.create(MODID)
            .defaultCreativeTab((ResourceKey) null);

    public LorvoNor() {

        ItemRegister.init();
        SoulInfoRegister.init();
        TwilightEffectRegister.init();
        // The language provider is the only register built as an instance, with the mod id passed
        // in, before its init runs.
        new LorvoNorLanguageProvider(MODID).init();
        LorvoNorLootProvider.init();
    }

    /**
     * Builds an id in this mod's namespace, e.g. rl("guardian_scale") gives
     * lorvonor:guardian_scale.
     */
    public static ResourceLocation rl(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

}
