// Stand-in for Curios' ICurioItem: the hooks of an item worn in a curio slot.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
    default boolean canWalkOnPowderedSnow(SlotContext slotContext, ItemStack stack) {
        return false;
    }
}
