// Stand-in for Minecraft's LootPoolSingletonContainer: an entry that yields one thing.
package net.minecraft.world.level.storage.loot.entries;

import java.util.List;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected LootPoolSingletonContainer(List<LootItemCondition> conditions) {
        super(conditions);
    }

    /**
     * Offers no setWeight, setQuality or apply, which Minecraft's builder has.
     */
    public abstract static class Builder<T> extends LootPoolEntryContainer.Builder<T> {
        @Override
        public Builder<T> when(LootItemCondition.Builder condition) {
            super.when(condition);
            return this;
        }
    }
}
