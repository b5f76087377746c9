// Stand-in for JEI's IRecipeRegistration: what a plugin hands JEI to show, here item info pages.
package mezz.jei.api.registration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public interface IRecipeRegistration {
    void addItemStackInfo(ItemStack stack, Component... lines);
}
