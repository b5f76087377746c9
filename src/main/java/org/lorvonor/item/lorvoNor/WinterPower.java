/*
 * Defines a soul item whose getSoulItemList returns four souls, fetched from ItemRegister on every
 * call.
 */
package org.lorvonor.item.lorvoNor;

import First.fargo_soul.common.item.base.SoulItem;

import java.util.List;

import net.minecraft.world.item.Item;

import org.lorvonor.register.ItemRegister;

public class WinterPower extends SoulItem {

    public WinterPower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public List<SoulItem> getSoulItemList() {
        // A registered item that is not a SoulItem makes its cast throw ClassCastException when
        // this list is built.
        return List.of(
                (SoulItem) ItemRegister.IceQueenSoulItem.get(),
                (SoulItem) ItemRegister.PolarSoulItem.get(),
                (SoulItem) ItemRegister.YetiAlphaSoulItem.get(),
                (SoulItem) ItemRegister.YetiSoulItem.get()
        );
    }

}
