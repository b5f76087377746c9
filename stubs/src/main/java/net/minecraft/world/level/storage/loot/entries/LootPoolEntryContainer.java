// Stand-in for Minecraft's LootPoolEntryContainer: a loot entry and the conditions on it.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Stores the conditions without ever testing them; Minecraft's entry runs them before it expands.
 */
public abstract class LootPoolEntryContainer {
    private final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) {
        this.conditions = conditions;
    }

    public List<LootItemCondition> getConditions() {
        return conditions;
    }

    public abstract static class Builder<T> {
        protected final List<LootItemCondition> conditions = new ArrayList<>();

        public Builder<T> when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public abstract LootPoolEntryContainer build();
    }
}
