package org.lorvonor.client;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.LorvoNor;
import org.lorvonor.register.ItemRegister;

/**
 * JEI finds this class by its annotation and shows each soul's obtain notes from
 * ItemRegister.JEI_INFO on the soul's info page.
 */
@JeiPlugin
public class LorvoNorJeiPlugin implements IModPlugin {
    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return LorvoNor.rl("jei_plugin");
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        ItemRegister.JEI_INFO.forEach((item, lines) -> registration.addItemStackInfo(new ItemStack(item), lines.toArray(new Component[0])));
    }
}
