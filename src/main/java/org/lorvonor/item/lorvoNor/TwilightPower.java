/*
 * Defines a soul item that lists five souls, read from the ItemRegister handles each time
 * getSoulItemList runs.
 */
package org.lorvonor.item.lorvoNor;

import First.fargo_soul.common.item.base.SoulItem;

import java.util.List;

import net.minecraft.world.item.Item;

import org.lorvonor.register.ItemRegister;

public class TwilightPower extends SoulItem {

    public TwilightPower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public List<SoulItem> getSoulItemList() {
        // The casts assume every one of these registered items extends SoulItem; otherwise
        // building the list throws.
        return List.of(
                (SoulItem) ItemRegister.CloudSoulItem.get(),
                (SoulItem) ItemRegister.KnightSoulItem.get(),
                (SoulItem) ItemRegister.PhantomKnightSoulItem.get(),
                (SoulItem) ItemRegister.TwilightGhastSoulItem.get(),
                (SoulItem) ItemRegister.TwilightLichSoulItem.get()
        );
    }

}
