// Stand-in for Minecraft's LootPool: a number of rolls over a list of entries.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * Keeps only rolls and entries; Minecraft's pool also has bonus rolls, conditions and functions.
 */
public record LootPool(NumberProvider rolls, List<LootPoolEntryContainer> entries) {
    public static Builder lootPool() {
        return new Builder();
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private NumberProvider rolls;

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() {
            return new LootPool(rolls, List.copyOf(entries));
        }
    }
}
