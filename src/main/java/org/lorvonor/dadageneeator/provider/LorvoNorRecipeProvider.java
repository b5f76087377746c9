/*
 * Generates a fixed set of crafting recipes for a data pack, each turning a list of ingredient
 * stacks into one custom item. The constructor hands the pack output and registry lookup to
 * SoulRecipeProvider. buildRecipes stores the RecipeOutput it is given, then makes 26
 * addSoulRecipe calls, each pairing a result stack of count 1 with an ItemStack array built by the
 * inherited item helper. The recipes form a tree: 21 soul items, four power items that each
 * consume a group of souls, and a final LorvoNor item that consumes all four powers.
 */
package org.lorvonor.dadageneeator.provider;

import First.fargo_soul.dadageneeator.provider.SoulRecipeProvider;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.register.ItemRegister;

import twilightforest.init.TFBlocks;
import twilightforest.init.TFItems;

/**
 * Adds no fields of its own. The recipeOutput field and the addSoulRecipe and item helpers used
 * below all come from SoulRecipeProvider.
 */
public class LorvoNorRecipeProvider extends SoulRecipeProvider{


    /**
     * Only forwards both arguments. The lookup is a future and may not be complete yet, so all
     * recipe work waits until buildRecipes.
     */
    public LorvoNorRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        super(output,lookupProvider);
    }

    @Override
    protected void buildRecipes(@NotNull RecipeOutput recipeOutput) {
        // Saved on the instance before the first addSoulRecipe call. Those calls take no
        // RecipeOutput parameter, so this field is the only way the output passed to this method
        // can be available to them.
        this.recipeOutput=recipeOutput;
        // Every recipe below has the same shape: the first argument is the result, always a single
        // item here, and the array lists each ingredient as a stack whose count is the amount
        // required. This one asks for 12 giant swords, 12 giant pickaxes, 256 each of four giant
        // blocks, 64 anvils and 128 iron blocks. Block ingredients go through asItem to get their
        // item form, since an ItemStack is built from an item.
        addSoulRecipe(item(ItemRegister.GiantSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.GIANT_SWORD.get(),12),
                        item(TFItems.GIANT_PICKAXE.get(),12),
                        item(TFBlocks.GIANT_COBBLESTONE.asItem(),256),
                        item(TFBlocks.GIANT_LOG.asItem(),256),
                        item(TFBlocks.GIANT_LEAVES.asItem(),256),
                        item(TFBlocks.GIANT_OBSIDIAN.asItem(),256),
                        item(Items.ANVIL,64),
                        item(Items.IRON_BLOCK,128)
                });

        // Counts are not limited to the size of one stack: 768 magma blocks is twelve stacks of
        // 64, yet it is written as a single entry.
        addSoulRecipe(item(ItemRegister.FieryIronSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.FIERY_HELMET.get(),12),
                        item(TFItems.FIERY_CHESTPLATE.get(),12),
                        item(TFItems.FIERY_LEGGINGS.get(),12),
                        item(TFItems.FIERY_BOOTS.get(),12),
                        item(TFItems.FIERY_SWORD.get(),12),
                        item(TFItems.FIERY_PICKAXE.get(),12),
                        item(TFItems.FIERY_INGOT.get(),256),
                        item(TFItems.FIERY_BLOOD.get(),256),
                        item(Items.LAVA_BUCKET,384),
                        item(Items.MAGMA_BLOCK,768)
                });

        // Asks for four ironwood armor pieces at 16 each plus four materials at 768 each. Its
        // result later feeds the GuardianPower recipe as one of seven soul inputs.
        addSoulRecipe(item(ItemRegister.IronwoodSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.IRONWOOD_HELMET.get(),16),
                        item(TFItems.IRONWOOD_CHESTPLATE.get(),16),
                        item(TFItems.IRONWOOD_LEGGINGS.get(),16),
                        item(TFItems.IRONWOOD_BOOTS.get(),16),
                        item(TFItems.IRONWOOD_INGOT.get(),768),
                        item(TFItems.LIVEROOT.get(),768),
                        item(Items.IRON_INGOT,768),
                        item(Items.OAK_LOG,768)
                });

        // Charm counts fall by tier: 192, 64 and 16. The 4 nether stars here are the first of 240
        // needed across the whole tree, as totalled at the LorvoNor recipe.
        addSoulRecipe(item(ItemRegister.KeeperSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.CHARM_OF_KEEPING_1.get(),192),
                        item(TFItems.CHARM_OF_KEEPING_2.get(),64),
                        item(TFItems.CHARM_OF_KEEPING_3.get(),16),
                        item(Items.ENDER_CHEST,64),
                        item(Items.CHEST,768),
                        item(Items.NETHER_STAR,4)
                });

        // All six ingredients are vanilla or TFItems entries, none from ItemRegister. The single
        // item it produces is consumed once, at count 1, by GuardianPower.
        addSoulRecipe(item(ItemRegister.LifeSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.CHARM_OF_LIFE_1.get(),128),
                        item(TFItems.CHARM_OF_LIFE_2.get(),32),
                        item(Items.ENCHANTED_GOLDEN_APPLE,16),
                        item(Items.GOLDEN_APPLE,128),
                        item(Items.GHAST_TEAR,384),
                        item(Items.TOTEM_OF_UNDYING,12)
                });

        // The array ends with a trailing comma after the torch entry. Java allows this in array
        // initializers, so the array still holds exactly five stacks.
        addSoulRecipe(item(ItemRegister.MoonLightSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.MOONWORM_QUEEN.get(),32),
                        item(Items.GLOWSTONE,768),
                        item(Items.SEA_LANTERN,384),
                        item(Items.LANTERN,768),
                        item(Items.TORCH,768),
                });

        // Last of the seven souls consumed by GuardianPower; it asks 24 of each steeleaf armor
        // piece, 96 pieces in all.
        addSoulRecipe(item(ItemRegister.SteelLeafSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.STEELEAF_HELMET.get(),24),
                        item(TFItems.STEELEAF_CHESTPLATE.get(),24),
                        item(TFItems.STEELEAF_LEGGINGS.get(),24),
                        item(TFItems.STEELEAF_BOOTS.get(),24),
                        item(TFItems.STEELEAF_INGOT.get(),768),
                        item(Items.WHEAT_SEEDS,768),
                        item(Items.BONE_MEAL,768)
                });

        // First tier item: it takes one each of the seven souls above, which is exactly what one
        // craft of each of those recipes yields, plus 24 nether stars and 64 tower keys. If a
        // count here were raised above 1, that soul's recipe would have to be crafted more than
        // once.
        addSoulRecipe(item(ItemRegister.GuardianPowerItem.get(),1),
                new ItemStack[]{
                        item(ItemRegister.GiantSoulItem.get(),1),
                        item(ItemRegister.FieryIronSoulItem.get(),1),
                        item(ItemRegister.IronwoodSoulItem.get(),1),
                        item(ItemRegister.KeeperSoulItem.get(),1),
                        item(ItemRegister.LifeSoulItem.get(),1),
                        item(ItemRegister.MoonLightSoulItem.get(),1),
                        item(ItemRegister.SteelLeafSoulItem.get(),1),
                        item(Items.NETHER_STAR,24),
                        item(TFItems.TOWER_KEY.get(),64)
                });

        // Starts the second group, whose five souls feed MythPower. Alongside its fiery materials
        // it asks 8 nether stars.
        addSoulRecipe(item(ItemRegister.EmberSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.LAMP_OF_CINDERS.get(),8),
                        item(TFItems.FIERY_INGOT.get(),384),
                        item(TFItems.FIERY_BLOOD.get(),128),
                        item(Items.NETHER_STAR,8),
                        item(Items.BLAZE_ROD,256),
                        item(Items.FIRE_CHARGE,768),
                        item(Items.MAGMA_CREAM,768),
                        item(Items.LAVA_BUCKET,384),
                        item(Items.CAMPFIRE,128),
                        item(Items.COAL_BLOCK,384)
                });

        // Reuses three fiery items also listed by the FieryIron soul, at the same count of 12.
        // Crafting both recipes therefore needs 24 fiery swords, 24 fiery pickaxes and 24 fiery
        // helmets.
        addSoulRecipe(item(ItemRegister.HydraSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.HYDRA_TROPHY.get(),16),
                        item(TFItems.HYDRA_CHOP.get(),768),
                        item(TFItems.FIERY_SWORD.get(),12),
                        item(TFItems.FIERY_PICKAXE.get(),12),
                        item(TFItems.FIERY_HELMET.get(),12),
                        item(Items.NETHER_STAR,16),
                        item(Items.GHAST_TEAR,384),
                        item(Items.TOTEM_OF_UNDYING,16)
                });

        // Has ten stacks. The 32 diamond and 64 golden minotaur axes are separate entries from the
        // 64 plain diamond axes because each is a distinct item constant.
        addSoulRecipe(item(ItemRegister.MinotaurSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.MINOSHROOM_TROPHY.get(),16),
                        item(TFItems.DIAMOND_MINOTAUR_AXE.get(),32),
                        item(TFItems.GOLDEN_MINOTAUR_AXE.get(),64),
                        item(TFItems.MEEF_STROGANOFF.get(),512),
                        item(TFItems.MAZE_WAFER.get(),768),
                        item(TFItems.MAZE_MAP_FOCUS.get(),64),
                        item(Items.DIAMOND_AXE,64),
                        item(Items.MUSHROOM_STEW,768),
                        item(Items.MYCELIUM,768),
                        item(Items.SHIELD,128)
                });

        // Naga trophies appear here at 24 and again at 16 in the final LorvoNor recipe, so the
        // full tree needs 40 of them.
        addSoulRecipe(item(ItemRegister.NagaSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.NAGA_TROPHY.get(),24),
                        item(TFItems.NAGA_SCALE.get(),768),
                        item(TFItems.NAGA_CHESTPLATE.get(),64),
                        item(TFItems.NAGA_LEGGINGS.get(),64),
                        item(Items.SUGAR,768),
                        item(Items.RABBIT_FOOT,256),
                        item(Items.SLIME_BLOCK,384),
                        item(Items.VINE,768)
                });

        // Seven wool colours at 768 each make 5376 wool. They are listed as separate stacks
        // because each colour is its own Items constant.
        addSoulRecipe(item(ItemRegister.PuzzleRamSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.QUEST_RAM_TROPHY.get(),8),
                        item(TFItems.CRUMBLE_HORN.get(),16),
                        item(Items.WHITE_WOOL,768),
                        item(Items.ORANGE_WOOL,768),
                        item(Items.MAGENTA_WOOL,768),
                        item(Items.LIGHT_BLUE_WOOL,768),
                        item(Items.YELLOW_WOOL,768),
                        item(Items.LIME_WOOL,768),
                        item(Items.PINK_WOOL,768),
                        item(Items.ENCHANTED_BOOK,64)
                });

        // Second tier item: one each of the five souls from Ember through PuzzleRam, then raw
        // materials. Its 32 nether stars match the count asked by TwilightPower and WinterPower.
        addSoulRecipe(item(ItemRegister.MythPowerItem.get(),1),
                new ItemStack[]{
                        item(ItemRegister.EmberSoulItem.get(),1),
                        item(ItemRegister.HydraSoulItem.get(),1),
                        item(ItemRegister.MinotaurSoulItem.get(),1),
                        item(ItemRegister.NagaSoulItem.get(),1),
                        item(ItemRegister.PuzzleRamSoulItem.get(),1),
                        item(TFItems.TOWER_KEY.get(),64),
                        item(TFItems.CARMINITE.get(),768),
                        item(TFItems.TOWER_KEY.get(),128),
                        item(TFItems.EXPERIMENT_115.get(),256),
                        item(Items.NETHER_STAR,32),
                        item(Items.NETHERITE_BLOCK,12),
                        item(Items.DRAGON_BREATH,384),
                        item(Items.END_CRYSTAL,64),
                        item(Items.EXPERIENCE_BOTTLE,768)
                });

        // Begins the third group, which feeds TwilightPower. RAINY_CLOUD is a block, so it is
        // turned into its item with asItem, like the giant blocks earlier.
        addSoulRecipe(item(ItemRegister.CloudSoulItem.get(),1),
                new ItemStack[]{
                        item(TFBlocks.RAINY_CLOUD.asItem(),768),
                        item(Items.FEATHER,768),
                        item(Items.PHANTOM_MEMBRANE,128),
                        item(Items.FIREWORK_ROCKET,768),
                        item(Items.ELYTRA,4),
                        item(Items.GHAST_TEAR,128),
                        item(Items.WHITE_WOOL,768),
                        item(Items.NETHER_STAR,4)
                });

        // Asks six knightmetal gear pieces at 16 each, 96 in all, plus 768 ingots. The
        // PhantomKnight recipe below adds a further 384 ingots.
        addSoulRecipe(item(ItemRegister.KnightSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.KNIGHTMETAL_HELMET.get(),16),
                        item(TFItems.KNIGHTMETAL_CHESTPLATE.get(),16),
                        item(TFItems.KNIGHTMETAL_LEGGINGS.get(),16),
                        item(TFItems.KNIGHTMETAL_BOOTS.get(),16),
                        item(TFItems.KNIGHTMETAL_SWORD.get(),16),
                        item(TFItems.KNIGHTMETAL_PICKAXE.get(),16),
                        item(TFItems.KNIGHTMETAL_INGOT.get(),768),
                        item(Items.SHIELD,128),
                        item(Items.CACTUS,768)
                });

        // Knightmetal pickaxes appear here at 128 after 16 in the Knight recipe, 144 across both.
        addSoulRecipe(item(ItemRegister.PhantomKnightSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.KNIGHT_PHANTOM_TROPHY.get(),12),
                        item(TFItems.KNIGHTMETAL_RING.get(),64),
                        item(TFItems.KNIGHTMETAL_INGOT.get(),384),
                        item(TFItems.KNIGHTMETAL_AXE.get(),128),
                        item(TFItems.KNIGHTMETAL_PICKAXE.get(),128),
                        item(Items.SOUL_LANTERN,384),
                        item(Items.NETHERITE_SCRAP,64),
                        item(Items.ECHO_SHARD,32)
                });

        // Carminite at 768 is also asked by MythPower, so the two recipes together call for 1536.
        // The carminite block in LorvoNor is a separate item.
        addSoulRecipe(item(ItemRegister.TwilightGhastSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.UR_GHAST_TROPHY.get(),12),
                        item(TFItems.CARMINITE.get(),768),
                        item(Items.GHAST_TEAR,768),
                        item(Items.FIRE_CHARGE,768),
                        item(Items.TNT,768),
                        item(Items.CRYING_OBSIDIAN,384),
                        item(Items.NETHER_STAR,12)
                });

        // All four scepters are asked at 16 each. The 16 Lich trophies here repeat in LorvoNor,
        // giving 32.
        addSoulRecipe(item(ItemRegister.TwilightLichSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.LICH_TROPHY.get(),16),
                        item(TFItems.TWILIGHT_SCEPTER.get(),16),
                        item(TFItems.LIFEDRAIN_SCEPTER.get(),16),
                        item(TFItems.ZOMBIE_SCEPTER.get(),16),
                        item(TFItems.FORTIFICATION_SCEPTER.get(),16),
                        item(Items.ENDER_EYE,384),
                        item(Items.ENCHANTED_BOOK,128),
                        item(Items.TOTEM_OF_UNDYING,16),
                        item(Items.EXPERIENCE_BOTTLE,768),
                        item(Items.BONE_BLOCK,768)
                });

        // Third tier item, built from the five souls Cloud through TwilightLich, with 12 netherite
        // upgrade templates. YetiAlpha asks 8 more templates, 20 across the tree.
        addSoulRecipe(item(ItemRegister.TwilightPowerItem.get(),1),
                new ItemStack[]{
                        item(ItemRegister.CloudSoulItem.get(),1),
                        item(ItemRegister.KnightSoulItem.get(),1),
                        item(ItemRegister.PhantomKnightSoulItem.get(),1),
                        item(ItemRegister.TwilightGhastSoulItem.get(),1),
                        item(ItemRegister.TwilightLichSoulItem.get(),1),
                        item(TFItems.MAGIC_MAP_FOCUS.get(),128),
                        item(TFItems.TOWER_KEY.get(),64),
                        item(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE,12),
                        item(Items.NETHER_STAR,32),
                        item(Items.DRAGON_BREATH,384)
                });

        // Opens the winter group of four souls. Both bow types are asked at 32, and blue ice at
        // 768.
        addSoulRecipe(item(ItemRegister.IceQueenSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.SNOW_QUEEN_TROPHY.get(),12),
                        item(TFItems.SEEKER_BOW.get(),32),
                        item(TFItems.TRIPLE_BOW.get(),32),
                        item(Items.NETHER_STAR,12),
                        item(Items.BLUE_ICE,768),
                        item(Items.PACKED_ICE,768),
                        item(Items.GHAST_TEAR,384),
                        item(Items.WHITE_STAINED_GLASS,768),
                        item(Items.QUARTZ_BLOCK,768)
                });

        // Arctic fur at 768 recurs in YetiSoul and LorvoNor, so the tree needs 2304 of it.
        addSoulRecipe(item(ItemRegister.PolarSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.ARCTIC_HELMET.get(),24),
                        item(TFItems.ARCTIC_CHESTPLATE.get(),24),
                        item(TFItems.ARCTIC_LEGGINGS.get(),24),
                        item(TFItems.ARCTIC_BOOTS.get(),24),
                        item(TFItems.ARCTIC_FUR.get(),768),
                        item(Items.POWDER_SNOW_BUCKET,128),
                        item(Items.BLUE_ICE,768),
                        item(Items.LEATHER,768),
                        item(Items.IRON_BOOTS,64)
                });
        // Unlike its winter siblings, this recipe asks no blue ice; IceQueen, Polar and
        // WinterPower each ask 768, 2304 in all.
        addSoulRecipe(item(ItemRegister.YetiAlphaSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.ALPHA_YETI_TROPHY.get(),12),
                        item(TFItems.ALPHA_YETI_FUR.get(),512),
                        item(TFItems.ICE_BOMB.get(),768),
                        item(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE,8),
                        item(Items.HEART_OF_THE_SEA,16),
                        item(Items.FIRE_CHARGE,384),
                        item(Items.IRON_BLOCK,128),
                        item(Items.SNOW_BLOCK,768)
                });

        // Yeti armor is asked at 32 per piece, 128 pieces over the four slots.
        addSoulRecipe(item(ItemRegister.YetiSoulItem.get(),1),
                new ItemStack[]{
                        item(TFItems.YETI_HELMET.get(),32),
                        item(TFItems.YETI_CHESTPLATE.get(),32),
                        item(TFItems.YETI_LEGGINGS.get(),32),
                        item(TFItems.YETI_BOOTS.get(),32),
                        item(TFItems.ARCTIC_FUR.get(),768),
                        item(Items.WHITE_WOOL,768),
                        item(Items.SLIME_BLOCK,128),
                        item(Items.MUTTON,768)
                });

        // Fourth tier item and the only one built from four souls rather than five or seven.
        addSoulRecipe(item(ItemRegister.WinterPowerItem.get(),1),
                new ItemStack[]{
                        item(ItemRegister.IceQueenSoulItem.get(),1),
                        item(ItemRegister.PolarSoulItem.get(),1),
                        item(ItemRegister.YetiAlphaSoulItem.get(),1),
                        item(ItemRegister.YetiSoulItem.get(),1),
                        item(TFItems.ICE_BOW.get(),64),
                        item(TFItems.ICE_SWORD.get(),64),
                        item(Items.NETHERITE_BLOCK,16),
                        item(Items.NETHER_STAR,32),
                        item(Items.BLUE_ICE,768)
                });

        // Top of the tree: one of each power item among 29 stacks in all. Crafting every recipe
        // once on the way here costs 240 nether stars: 4 Keeper, 24 Guardian, 8 Ember, 16 Hydra,
        // 32 Myth, 4 Cloud, 12 TwilightGhast, 32 TwilightPower, 12 IceQueen, 32 Winter and 64
        // here. This array also ends with a trailing comma, which Java accepts.
        addSoulRecipe(item(ItemRegister.LorvoNorItem.get(),1),
                new ItemStack[]{
                        item(ItemRegister.GuardianPowerItem.get(),1),
                        item(ItemRegister.MythPowerItem.get(),1),
                        item(ItemRegister.TwilightPowerItem.get(),1),
                        item(ItemRegister.WinterPowerItem.get(),1),
                        item(TFItems.NAGA_TROPHY.get(),16),
                        item(TFItems.LICH_TROPHY.get(),16),
                        item(TFItems.HYDRA_TROPHY.get(),16),
                        item(TFItems.UR_GHAST_TROPHY.get(),16),
                        item(TFItems.MINOSHROOM_TROPHY.get(),16),
                        item(TFItems.KNIGHT_PHANTOM_TROPHY.get(),16),
                        item(TFItems.ALPHA_YETI_TROPHY.get(),16),
                        item(TFItems.SNOW_QUEEN_TROPHY.get(),16),
                        item(TFBlocks.FIERY_BLOCK.asItem(),64),
                        item(TFBlocks.KNIGHTMETAL_BLOCK.asItem(),64),
                        item(TFBlocks.STEELEAF_BLOCK.asItem(),64),
                        item(TFBlocks.CARMINITE_BLOCK.asItem(),64),
                        item(TFBlocks.IRONWOOD_BLOCK.asItem(),64),
                        item(TFItems.ARCTIC_FUR.get(),768),
                        item(TFItems.MAGIC_MAP_FOCUS.get(),128),
                        item(TFItems.MAZE_MAP_FOCUS.get(),128),
                        item(TFItems.TOWER_KEY.get(),64),
                        item(TFItems.EXPERIMENT_115.get(),512),
                        item(TFItems.LIVEROOT.get(),768),
                        item(TFItems.RAVEN_FEATHER.get(),384),
                        item(TFBlocks.TWILIGHT_OAK_LOG.asItem(),768),
                        item(TFBlocks.CANOPY_LOG.asItem(),768),
                        item(TFBlocks.DARK_LOG.asItem(),768),
                        item(TFBlocks.MANGROVE_LOG.asItem(),768),
                        item(Items.NETHER_STAR,64),
                });
    }
}
