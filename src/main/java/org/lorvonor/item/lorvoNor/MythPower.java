/*
 * Defines a soul item whose getSoulItemList returns five souls, each looked up through
 * ItemRegister on every call.
 */
package org.lorvonor.item.lorvoNor;

import First.fargo_soul.common.item.base.SoulItem;

import java.util.List;

import net.minecraft.world.item.Item;

import org.lorvonor.register.ItemRegister;

public class MythPower extends SoulItem {

    public MythPower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public List<SoulItem> getSoulItemList() {
        // Each entry is cast to SoulItem, so a registered item of another type fails here with
        // ClassCastException.
        return List.of(
                (SoulItem) ItemRegister.EmberSoulItem.get(),
                (SoulItem) ItemRegister.HydraSoulItem.get(),
                (SoulItem) ItemRegister.MinotaurSoulItem.get(),
                (SoulItem) ItemRegister.NagaSoulItem.get(),
                (SoulItem) ItemRegister.PuzzleRamSoulItem.get()
        );
    }

}
