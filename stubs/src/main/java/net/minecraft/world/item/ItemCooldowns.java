// Stand-in for Minecraft's ItemCooldowns: remaining cooldown ticks per item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> cooldowns = new HashMap<>();

    public boolean isOnCooldown(Item item) {
        return cooldowns.getOrDefault(item, 0) > 0;
    }

    public void addCooldown(Item item, int ticks) {
        // Never counted down here; it lasts until removed.
        cooldowns.put(item, ticks);
    }

    public void removeCooldown(Item item) {
        cooldowns.remove(item);
    }
}
