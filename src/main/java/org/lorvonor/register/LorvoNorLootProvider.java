/*
 * Injects extra soul-item drops into existing loot tables as they load, without editing the
 * tables' data files. init subscribes a loot-table-load listener and fills a static map from table
 * id to pool factories. Each later load event looks up its table id in that map and appends one
 * freshly built pool per factory. Every pool rolls once and yields its item only if a
 * random-chance check passes, and pools for mob tables also require a player kill.
 */
package org.lorvonor.register;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemKilledByPlayerCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

public class LorvoNorLootProvider {
    /**
     * Keyed by loot table id; each list keeps its factories in the order add was called, and one
     * table can collect several, as the fire beetle table does with one for each of two souls.
     * Suppliers are stored instead of built pools so that a new pool is created on every load of
     * the table.
     */
    private static final Map<ResourceLocation, List<Supplier<LootPool.Builder>>> LOOT = new HashMap<>();

    public static void init() {
        NeoForge.EVENT_BUS.addListener(LorvoNorLootProvider::onLootTableLoad);

        // Fiery Iron Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/fire_beetle"), () -> pool(ItemRegister.FieryIronSoulItem, 0.01f, true));
        // The item field is read inside the lambda, so ItemRegister.FieryIronSoulItem is only
        // touched when the table loads, not when init runs. Chest tables pass false, leaving the
        // random chance, here 15 percent, as the only condition.
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/basement"), () -> pool(ItemRegister.FieryIronSoulItem, 0.15f, false));

        // Giant Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/giant_miner"), () -> pool(ItemRegister.GiantSoulItem, 0.01f, true));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/tree_cache"), () -> pool(ItemRegister.GiantSoulItem, 0.15f, false));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/troll_garden"), () -> pool(ItemRegister.GiantSoulItem, 0.1f, false));

        // Ironwood Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/hill_1"), () -> pool(ItemRegister.IronwoodSoulItem, 0.15f, false));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/fallen_trunk_loot"), () -> pool(ItemRegister.IronwoodSoulItem, 0.15f, false));

        // Keeper Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/upper_goblin_knight"), () -> pool(ItemRegister.KeeperSoulItem, 0.02f, true));
        // Both goblin knight tables also get a Knight Soul pool further down, each at 2 percent
        // with the player-kill condition, so a single kill rolls for the two souls independently.
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/lower_goblin_knight"), () -> pool(ItemRegister.KeeperSoulItem, 0.02f, true));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/labyrinth_vault"), () -> pool(ItemRegister.KeeperSoulItem, 0.12f, false));

        // Life Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/casket_loot"), () -> pool(ItemRegister.LifeSoulItem, 0.15f, false));
        // tree_cache already has a Giant Soul pool above; the two pools roll separately, so one
        // chest can give neither, one or both souls, both with probability 0.15 × 0.1 = 0.015.
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/tree_cache"), () -> pool(ItemRegister.LifeSoulItem, 0.1f, false));

        // Moonlight Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/tower_room"), () -> pool(ItemRegister.MoonLightSoulItem, 0.08f, false));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/tower_jars"), () -> pool(ItemRegister.MoonLightSoulItem, 0.12f, false));

        // Steel Leaf Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/tower_enchanting"), () -> pool(ItemRegister.SteelLeafSoulItem, 0.12f, false));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/troll"), () -> pool(ItemRegister.SteelLeafSoulItem, 0.01f, true));

        // Ember Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/fire_beetle"), () -> pool(ItemRegister.EmberSoulItem, 0.01f, true));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/basement"), () -> pool(ItemRegister.EmberSoulItem, 0.10f, false));

        // Hydra Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/hydra"), () -> pool(ItemRegister.HydraSoulItem, 0.25f, true));

        // Minotaur Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/minoshroom"), () -> pool(ItemRegister.MinotaurSoulItem, 0.20f, true));

        // Naga Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/naga"), () -> pool(ItemRegister.NagaSoulItem, 0.20f, true));

        // Puzzle Ram Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/questing_ram_rewards"), () -> pool(ItemRegister.PuzzleRamSoulItem, 0.15f, false));
        // questing_ram_rewards sits under entities/ but passes false, so its pool has only the 15
        // percent chance and no player-kill condition.
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/quest_grove_dropper"), () -> pool(ItemRegister.PuzzleRamSoulItem, 0.10f, false));

        // Cloud Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/carminite_ghastling"), () -> pool(ItemRegister.CloudSoulItem, 0.01f, true));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/harbinger_cube"), () -> pool(ItemRegister.CloudSoulItem, 0.01f, true));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/tower_room"), () -> pool(ItemRegister.CloudSoulItem, 0.08f, false));

        // Knight Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/lower_goblin_knight"), () -> pool(ItemRegister.KnightSoulItem, 0.02f, true));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/upper_goblin_knight"), () -> pool(ItemRegister.KnightSoulItem, 0.02f, true));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/darktower_cache"), () -> pool(ItemRegister.KnightSoulItem, 0.10f, false));

        // Phantom Knight Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/knight_phantom_defeated"), () -> pool(ItemRegister.PhantomKnightSoulItem, 0.20f, true));

        // Twilight Ghast Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/darktower_boss"), () -> pool(ItemRegister.TwilightGhastSoulItem, 0.25f, false));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/carminite_ghastguard"), () -> pool(ItemRegister.TwilightGhastSoulItem, 0.01f, true));

        // Twilight Lich Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/lich"), () -> pool(ItemRegister.TwilightLichSoulItem, 0.25f, true));

        // Ice Queen Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/snow_queen"), () -> pool(ItemRegister.IceQueenSoulItem, 0.25f, true));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/aurora_room"), () -> pool(ItemRegister.IceQueenSoulItem, 0.01f, false));

        // Polar Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/penguin"), () -> pool(ItemRegister.PolarSoulItem, 0.01f, true));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/unstable_ice_core"), () -> pool(ItemRegister.PolarSoulItem, 0.01f, true));
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "chests/aurora_cache"), () -> pool(ItemRegister.PolarSoulItem, 0.12f, false));

        // Yeti Alpha Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/alpha_yeti"), () -> pool(ItemRegister.YetiAlphaSoulItem, 0.20f, true));

        // Yeti Soul
        add(ResourceLocation.fromNamespaceAndPath("twilightforest", "entities/yeti"), () -> pool(ItemRegister.YetiSoulItem, 0.10f, true));
    }

    private static void add(ResourceLocation table, Supplier<LootPool.Builder> pool) {
        // computeIfAbsent creates the list on the first add for a table and reuses it afterwards;
        // adding to the same table again appends and never replaces, so each call yields one more
        // pool.
        LOOT.computeIfAbsent(table, t -> new ArrayList<>()).add(pool);
    }

    private static void onLootTableLoad(LootTableLoadEvent event) {
        // event.getName() is the id of the table being loaded; a table with no entry gets null
        // from the map and is left untouched.
        List<Supplier<LootPool.Builder>> pools = LOOT.get(event.getName());
        if (pools != null) {
            for (Supplier<LootPool.Builder> pool : pools) {
                // Each supplier runs here, building a new LootPool for this load; addPool appends
                // it beside the table's existing pools.
                event.getTable().addPool(pool.get().build());
            }
        }
    }

    /**
     * Builds a pool with one entry for item. Rolls are fixed at exactly 1, so the pool tries once
     * each time the table is rolled; chance is a fraction from 0 to 1, so 0.25 gives the item on
     * about a quarter of rolls.
     */
    private static LootPool.Builder pool(ItemLike item, float chance, boolean entityKill) {
        LootPool.Builder pool = LootPool.lootPool().setRolls(ConstantValue.exactly(1));
        LootPoolSingletonContainer.Builder<?> entry = LootItem.lootTableItem(item)
                .when(LootItemRandomChanceCondition.randomChance(chance));

        if (entityKill) {
            // when adds a further condition rather than replacing the chance check, and the entry
            // drops only if all its conditions pass: a 0.01 entry never drops on a kill by a
            // non-player, and drops about once in a hundred player kills.
            entry = entry.when(LootItemKilledByPlayerCondition.killedByPlayer());
        }

        return pool.add(entry);
    }
}
