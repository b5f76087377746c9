/*
 * Defines a soul item whose getSoulItemList builds a new list on every call, holding the four
 * power items fetched from their ItemRegister handles.
 */
package org.lorvonor.item;

import First.fargo_soul.common.item.base.SoulItem;

import java.util.List;

import net.minecraft.world.item.Item;

import org.lorvonor.register.ItemRegister;

public class LorvoNor extends SoulItem {

    public LorvoNor(Item.Properties properties) {
        super(properties);
    }

    @Override
    public List<SoulItem> getSoulItemList() {
        // Each cast assumes the registered item is a SoulItem; if it is not, building the list
        // throws ClassCastException.
        return List.of(
                (SoulItem) ItemRegister.GuardianPowerItem.get(),
                (SoulItem) ItemRegister.MythPowerItem.get(),
                (SoulItem) ItemRegister.TwilightPowerItem.get(),
                (SoulItem) ItemRegister.WinterPowerItem.get()
        );
    }

}
