// Stand-in for JEI's own recipe registration: records each item info a plugin hands it, in order.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class RecipeRegistration implements IRecipeRegistration {
    public record ItemInfo(ItemStack stack, List<Component> lines) {
    }

    private final List<ItemInfo> itemInfos = new ArrayList<>();

    @Override
    public void addItemStackInfo(ItemStack stack, Component... lines) {
        itemInfos.add(new ItemInfo(stack, List.of(lines)));
    }

    public List<ItemInfo> getItemInfos() {
        return itemInfos;
    }
}
