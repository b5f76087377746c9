/*
 * Posts BlockDropsEvent for a single drop and checks whether a worn Fiery Iron soul, or the
 * Guardian power that bundles it, turns the drop into its smelting result. It also checks whether
 * experience orbs appear in the server level. The recipe manager holds two smelting recipes, ore
 * to ingot at 0.7 and sand to glass at 0.1. Dirt has none and must come back unchanged.
 */
package org.lorvonor.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.register.ItemRegister;

@ExtendWith(TestWorld.class)
class EventTest {
    private static final Item ORE = new Item(new Item.Properties()), INGOT = new Item(new Item.Properties()),
            SAND = new Item(new Item.Properties()), GLASS = new Item(new Item.Properties()), DIRT = new Item(new Item.Properties());
    /**
     * JUnit makes a new test instance per method, so each test gets its own server, level and
     * recipes, and orbs from one test never show up in another.
     */
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel(server);

    {
        // The instance initializer runs for every test instance, so each test's own server gets
        // these two recipes.
        server.getRecipeManager().replaceRecipes(List.of(
                new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "ingot"), new SmeltingRecipe(Ingredient.of(ORE), new ItemStack(INGOT), 0.7f)),
                new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "glass"), new SmeltingRecipe(Ingredient.of(SAND), new ItemStack(GLASS), 0.1f))));
    }

    private static ItemStack breakBlock(Entity breaker, ItemStack drop) {
        // The drop list is mutable so handlers can replace its entity; breakBlock returns whatever
        // stack sits first after the event.
        List<ItemEntity> drops = new ArrayList<>(List.of(new ItemEntity(breaker.level(), 1, 1, 1, drop)));
        NeoForge.EVENT_BUS.post(new BlockDropsEvent(new BlockPos(1, 1, 1), drops, breaker));
        return drops.getFirst().getItem();
    }

    private List<Integer> orbs() {
        // Collects the value of every experience orb within 9 blocks of the origin in the server
        // level.
        return level.getEntitiesOfClass(ExperienceOrb.class, new AABB(-9, -9, -9, 9, 9, 9), orb -> true).stream().map(ExperienceOrb::getValue).toList();
    }

    @Test
    void fieryIronSoulSmeltsDropsAndDropsTheRoundedExperience() {
        Entity player = TestWorld.wearing(level, ItemRegister.FieryIronSoulItem.get());
        ItemStack smelted = breakBlock(player, new ItemStack(ORE, 4));
        assertTrue(smelted.is(INGOT));
        assertEquals(4, smelted.getCount());
        // Four ores at 0.7 each make 2.8, and a single orb worth the rounded total of 3 is
        // expected.
        assertEquals(List.of(3), orbs());
        // Dirt has no smelting recipe, so its drop stays as it was.
        assertTrue(breakBlock(player, new ItemStack(DIRT, 2)).is(DIRT));
    }

    @Test
    void aBundledSoulSmeltsTooAndOthersKeepTheirDrops() {
        ItemStack glass = breakBlock(TestWorld.wearing(level, ItemRegister.GuardianPowerItem.get()), new ItemStack(SAND, 4));
        assertTrue(glass.is(GLASS));
        // Four sand at 0.1 each make 0.4, and no orb is expected.
        assertEquals(List.of(), orbs());

        Level client = new Level(true);
        // A player wearing nothing, a zombie, and a Fiery Iron wearer in a client-side level must
        // all keep the ore unsmelted.
        for (Entity breaker : List.of(TestWorld.wearing(level), TestWorld.enemy(level, TestWorld.ZOMBIE, 0, 0, 0),
                TestWorld.wearing(client, ItemRegister.FieryIronSoulItem.get()))) {
            assertTrue(breakBlock(breaker, new ItemStack(ORE, 1)).is(ORE));
        }
        // The server level must still hold no orbs after these breaks.
        assertEquals(List.of(), orbs());
    }
}
