/*
 * Checks which soul drops end up in Twilight Forest loot tables. Each test posts a load event for
 * an empty table named under the twilightforest namespace, lets the listeners on the NeoForge bus
 * add pools, and then inspects the pools left behind. Entity reward tables, mob kill tables and
 * chest tables are each checked for the items, the chances and the conditions expected.
 */
package org.lorvonor.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;

@ExtendWith(TestWorld.class)
class LorvoNorLootProviderTest {
    /**
     * Each call builds a fresh, empty table, so the pools seen are only those the listeners added
     * for this path. The namespace is fixed, so the path alone picks the table.
     */
    private static List<LootPool> load(String path) {
        LootTable table = new LootTable();
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(ResourceLocation.fromNamespaceAndPath("twilightforest", path), table));
        return table.getPools();
    }

    @Test
    void questingRamRewardsGetThePuzzleRamSoulAtFifteenPercent() {
        List<LootPool> pools = load("entities/questing_ram_rewards");
        assertEquals(1, pools.size());
        // The reward pool rolls once, so at most one soul comes from it per reward.
        assertEquals(ConstantValue.exactly(1), pools.getFirst().rolls());
        LootItem entry = (LootItem) pools.getFirst().entries().getFirst();
        assertEquals(ItemRegister.PuzzleRamSoulItem.get(), entry.getItem());
        // 0.15f is a 15% chance. No killed-by-player condition is expected here, unlike the kill
        // tables below.
        assertEquals(List.of(new LootItemRandomChanceCondition(0.15f)), entry.getConditions());
    }

    @Test
    void killTablesNeedAPlayerKillAndUnnamedTablesGetNothing() {
        // fire_beetle gets two pools, one per soul, and each has a 1% chance that also needs a
        // player kill.
        List<LootPool> pools = load("entities/fire_beetle");
        assertEquals(2, pools.size());
        for (LootPool pool : pools) {
            // List equality compares the conditions one by one, so the chance must come before the
            // player-kill check.
            assertEquals(List.of(new LootItemRandomChanceCondition(0.01f), new LootItemKilledByPlayerCondition()), pool.entries().getFirst().getConditions());
        }
        // Pool order follows the order the listeners added the pools: the fiery iron soul first,
        // then the ember soul.
        assertEquals(List.of(ItemRegister.FieryIronSoulItem.get(), ItemRegister.EmberSoulItem.get()),
                pools.stream().map(pool -> ((LootItem) pool.entries().getFirst()).getItem()).toList());
        // The same name without the entities/ folder gets no pools, which shows that matching uses
        // the full path.
        assertTrue(load("questing_ram_rewards").isEmpty());
    }

    @Test
    void chestTablesAreMatchedUnderTheChestsFolder() {
        List<LootPool> pools = load("chests/tree_cache");
        assertEquals(List.of(ItemRegister.GiantSoulItem.get(), ItemRegister.LifeSoulItem.get()),
                pools.stream().map(pool -> ((LootItem) pool.entries().getFirst()).getItem()).toList());
        // Only the first pool's condition is checked: a 15% chance with no player-kill condition.
        assertEquals(List.of(new LootItemRandomChanceCondition(0.15f)), pools.getFirst().entries().getFirst().getConditions());
    }
}
