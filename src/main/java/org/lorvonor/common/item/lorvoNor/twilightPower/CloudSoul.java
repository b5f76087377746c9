/*
 * Soul item that always allows the wearer to fly, and lengthens maximum flight time by adding one
 * modifier to the list the caller supplies.
 */
package org.lorvonor.common.item.lorvoNor.twilightPower;

import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class CloudSoul extends SoulItem {
    public CloudSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public boolean canFly(Player player) {
        return true;
    }

    @Override
    public void getMaxFlyTime(Player player, List<ValueModifier> values) {
        // Adds 0.33 through ADD_MULTIPLIED_BASE, and the caller combines it with the other
        // modifiers in the list.
        values.add(new ValueModifier(0.33f, ValueOperation.ADD_MULTIPLIED_BASE));
    }
}
