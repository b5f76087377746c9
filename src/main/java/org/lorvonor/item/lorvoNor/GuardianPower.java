/*
 * Defines the guardian power item, which groups seven guardian souls. Several of those souls check
 * whether a GuardianPower is equipped and, if so, strengthen their own effect.
 */
package org.lorvonor.item.lorvoNor;

import First.fargo_soul.common.item.base.SoulItem;

import java.util.List;

import net.minecraft.world.item.Item;

import org.lorvonor.register.ItemRegister;

public class GuardianPower extends SoulItem {

    public GuardianPower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public List<SoulItem> getSoulItemList() {
        // The list is rebuilt from the register handles on each call, so any registered item that
        // is not a SoulItem makes this cast throw.
        return List.of(
                (SoulItem) ItemRegister.FieryIronSoulItem.get(),
                (SoulItem) ItemRegister.GiantSoulItem.get(),
                (SoulItem) ItemRegister.IronwoodSoulItem.get(),
                (SoulItem) ItemRegister.KeeperSoulItem.get(),
                (SoulItem) ItemRegister.LifeSoulItem.get(),
                (SoulItem) ItemRegister.MoonLightSoulItem.get(),
                (SoulItem) ItemRegister.SteelLeafSoulItem.get()
        );
    }

}
