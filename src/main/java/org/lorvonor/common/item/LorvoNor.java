/*
 * Soul item whose component soul items are the four power items (guardian, myth, twilight,
 * winter), looked up from the item registry on each call; Set.of throws if any two resolve to
 * equal items.
 */
package org.lorvonor.common.item;

import first.fargo_soul.common.item.base.SoulItem;

import java.util.Set;

import net.minecraft.world.item.Item;

import org.lorvonor.register.ItemRegister;

public class LorvoNor extends SoulItem {
    public LorvoNor(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Set<SoulItem> getSoulItemList() {
        return Set.of(
                ItemRegister.GuardianPowerItem.get(),
                ItemRegister.MythPowerItem.get(),
                ItemRegister.TwilightPowerItem.get(),
                ItemRegister.WinterPowerItem.get()
        );
    }
}
