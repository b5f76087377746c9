/*
 * Declares a tiered set of single-stack, fire-resistant soul items through the shared REGISTRATE
 * builder, and fills a map of description lines for them. The tiers are 21 leaf soul items, four
 * power items each crafted shapelessly from one group of leaves, and a top soul item crafted from
 * the four powers. Each entry goes through the private register helper for common properties and
 * rarity, then chains an optional recipe, a default model and tags before register(). Recipe
 * lambdas call shapeless only when the recipe provider runs, not during class initialization.
 * init() separately rebuilds the public JEI_INFO map of translated description lines, keyed by
 * item entry.
 */
package org.lorvonor.register;

import com.tterrag.registrate.Registrate;
import com.tterrag.registrate.builders.ItemBuilder;
import com.tterrag.registrate.providers.DataGenContext;
import com.tterrag.registrate.providers.RegistrateRecipeProvider;
import com.tterrag.registrate.util.entry.ItemEntry;
import com.tterrag.registrate.util.nullness.NonNullFunction;

import first.fargo_soul.common.item.base.SoulItem;
import first.lyra.common.dataComponent.LyraRarity;
import first.lyra.register.LyraDataComponentRegister;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

import org.lorvonor.common.item.LorvoNor;
import org.lorvonor.common.item.lorvoNor.GuardianPower;
import org.lorvonor.common.item.lorvoNor.MythPower;
import org.lorvonor.common.item.lorvoNor.TwilightPower;
import org.lorvonor.common.item.lorvoNor.WinterPower;
import org.lorvonor.common.item.lorvoNor.guardianPower.FieryIronSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.GiantSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.IronwoodSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.KeeperSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.LifeSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.MoonLightSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.SteelLeafSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.EmberSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.HydraSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.MinotaurSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.NagaSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.PuzzleRamSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.CloudSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.KnightSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.PhantomKnightSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.TwilightGhastSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.TwilightLichSoul;
import org.lorvonor.common.item.lorvoNor.winterPower.IceQueenSoul;
import org.lorvonor.common.item.lorvoNor.winterPower.PolarSoul;
import org.lorvonor.common.item.lorvoNor.winterPower.YetiAlphaSoul;
import org.lorvonor.common.item.lorvoNor.winterPower.YetiSoul;

/**
 * All state is static. Loading the class runs every field initializer in textual order, so the
 * first access to any member creates and registers all 26 entries with REGISTRATE in one pass.
 */
public class ItemRegister {
    /**
     * Insertion-ordered map from an entry to its description lines. LinkedHashMap keeps items in
     * the order init() first touches them, and only init() fills it, so it is empty until init()
     * has run.
     */
    public static final Map<ItemLike, List<Component>> JEI_INFO = new LinkedHashMap<>();
    /**
     * Item tag keys shared by the entries below, which join them through .tag(...). The leaf souls
     * use the enchantment section, the powers use the power section, and the top soul uses the
     * soul section. These keys must stay declared above the entries, because those initializers
     * read them by simple name, and Java rejects that for a field declared later.
     */
    public static final TagKey<Item> SectionSoul= TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("fargo_soul","sections/soul"));
    public static final TagKey<Item> SectionPower= TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("fargo_soul","sections/power"));
    public static final TagKey<Item> SectionEnchantment= TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("fargo_soul","sections/enchantment"));
    /**
     * Every entry in this class gets this tag in addition to its section tag.
     */
    public static final TagKey<Item> Curio= TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios","curio"));
    // Recipe lambdas use qualified names: they run later, but simple names would be illegal forward references
    public static final ItemEntry<LorvoNor> LorvoNorItem =
            register("twilight_soul", LorvoNor::new, LyraRarity.Rainbow)
                    .recipe((ctx,output)-> shapeless(output, "twilight_soul", ItemRegister.LorvoNorItem, ItemRegister.GuardianPowerItem, ItemRegister.MythPowerItem, ItemRegister.TwilightPowerItem, ItemRegister.WinterPowerItem))
                    .defaultModel().tag(SectionSoul).tag(Curio)
                    .register();
    /**
     * Recipe id guardian_power: one each of the seven soul entries declared just below (fiery iron
     * through steel leaf) gives one guardian power. Unlocking is keyed to the first part, the
     * fiery iron soul. Power items use the named Purple rarity rather than a per-item value.
     */
    public static final ItemEntry<GuardianPower> GuardianPowerItem =
            register("guardian_power", GuardianPower::new,LyraRarity.Purple)
                    .recipe((ctx,output)-> shapeless(output, "guardian_power", ItemRegister.GuardianPowerItem, ItemRegister.FieryIronSoulItem, ItemRegister.GiantSoulItem, ItemRegister.IronwoodSoulItem, ItemRegister.KeeperSoulItem, ItemRegister.LifeSoulItem, ItemRegister.MoonLightSoulItem, ItemRegister.SteelLeafSoulItem))
                    .defaultModel().tag(SectionPower).tag(Curio)
                    .register();
    /**
     * Leaf souls build their LyraRarity from an int instead of using a named constant. The
     * registry name here is fire_iron_soul, not the class name, and the JEI keys in init() must
     * spell it the same way.
     */
    public static final ItemEntry<FieryIronSoul> FieryIronSoulItem =
            register("fire_iron_soul",FieryIronSoul::new,new LyraRarity(0xD08226))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<GiantSoul> GiantSoulItem =
            register("giant_soul",GiantSoul::new,new LyraRarity(0x666F73))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    /**
     * The registry name is iron_wood_soul with an underscore, and init() uses iron_wood_souljei to
     * match. Changing either side alone leaves the description untranslated.
     */
    public static final ItemEntry<IronwoodSoul> IronwoodSoulItem =
            register("iron_wood_soul",IronwoodSoul::new,new LyraRarity(0x99A177))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<KeeperSoul> KeeperSoulItem =
            register("keeper_soul",KeeperSoul::new,new LyraRarity(0x7D766E))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<LifeSoul> LifeSoulItem =
            register("life_soul",LifeSoul::new,new LyraRarity(0x807970))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<MoonLightSoul> MoonLightSoulItem =
            register("moonlight_soul",MoonLightSoul::new,new LyraRarity(0xA0AF75))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<SteelLeafSoul> SteelLeafSoulItem =
            register("steel_leaf_soul",SteelLeafSoul::new,new LyraRarity(0x88A76D))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    /**
     * The five entries from here to PuzzleRamSoulItem are the parts of MythPowerItem. Their
     * position relative to it does not matter for the recipe, because the lambda reads the fields
     * only when it runs.
     */
    public static final ItemEntry<EmberSoul> EmberSoulItem =
            register("ember_soul",EmberSoul::new,new LyraRarity(0x736759))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<HydraSoul> HydraSoulItem =
            register("hydra_soul",HydraSoul::new,new LyraRarity(0x55757F))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<MinotaurSoul> MinotaurSoulItem =
            register("minotaur_soul",MinotaurSoul::new,new LyraRarity(0x96736E))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<NagaSoul> NagaSoulItem =
            register("naga_soul",NagaSoul::new,new LyraRarity(0x273421))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<PuzzleRamSoul> PuzzleRamSoulItem =
            register("puzzle_ram_soul",PuzzleRamSoul::new,new LyraRarity(0x797E7D))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    /**
     * Recipe id myth_power: ember, hydra, minotaur, naga and puzzle ram souls, one of each, give
     * one myth power. The unlock criterion is "has_" plus the ember soul item's string form.
     */
    public static final ItemEntry<MythPower> MythPowerItem =
            register("myth_power", MythPower::new,LyraRarity.Purple)
                    .recipe((ctx,output)-> shapeless(output, "myth_power", ItemRegister.MythPowerItem, ItemRegister.EmberSoulItem, ItemRegister.HydraSoulItem, ItemRegister.MinotaurSoulItem, ItemRegister.NagaSoulItem, ItemRegister.PuzzleRamSoulItem))
                    .defaultModel().tag(SectionPower).tag(Curio)
                    .register();
    /**
     * Starts the five parts of TwilightPowerItem, which run through TwilightLichSoulItem.
     */
    public static final ItemEntry<CloudSoul> CloudSoulItem=
            register("cloud_soul",CloudSoul::new,new LyraRarity(0x787F90))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<KnightSoul> KnightSoulItem =
            register("knight_soul",KnightSoul::new,new LyraRarity(0x7D8871))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<PhantomKnightSoul> PhantomKnightSoulItem =
            register("phantom_knight_soul",PhantomKnightSoul::new,new LyraRarity(0x7B8C64))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<TwilightGhastSoul> TwilightGhastSoulItem =
            register("twilight_ghast_soul",TwilightGhastSoul::new,new LyraRarity(0x895E57))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<TwilightLichSoul> TwilightLichSoulItem =
            register("twilight_lich_soul",TwilightLichSoul::new,new LyraRarity(0x7D7368))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    /**
     * Recipe id twilight_power takes cloud, knight, phantom knight, twilight ghast and twilight
     * lich souls, so holding a cloud soul unlocks it.
     */
    public static final ItemEntry<TwilightPower> TwilightPowerItem =
            register("twilight_power",TwilightPower::new,LyraRarity.Purple)
                    .recipe((ctx,output)-> shapeless(output, "twilight_power", ItemRegister.TwilightPowerItem, ItemRegister.CloudSoulItem, ItemRegister.KnightSoulItem, ItemRegister.PhantomKnightSoulItem, ItemRegister.TwilightGhastSoulItem, ItemRegister.TwilightLichSoulItem))
                    .defaultModel().tag(SectionPower).tag(Curio)
                    .register();
    /**
     * Starts the four parts of WinterPowerItem, which run through YetiSoulItem.
     */
    public static final ItemEntry<IceQueenSoul> IceQueenSoulItem =
            register("ice_queen_soul",IceQueenSoul::new,new LyraRarity(0x617F93))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<PolarSoul> PolarSoulItem =
            register("polar_soul",PolarSoul::new,new LyraRarity(0x5F6097))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<YetiAlphaSoul> YetiAlphaSoulItem =
            register("yeti_alpha_soul",YetiAlphaSoul::new,new LyraRarity(0x5285A4))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    public static final ItemEntry<YetiSoul> YetiSoulItem =
            register("yeti_soul",YetiSoul::new,new LyraRarity(0x768A96))
                    .defaultModel().tag(SectionEnchantment).tag(Curio)
                    .register();
    /**
     * This is the last field initialized, yet the top soul's recipe lists it. Its recipe needs
     * four parts (ice queen, polar, yeti alpha and yeti) and unlocks on the ice queen soul.
     */
    public static final ItemEntry<WinterPower> WinterPowerItem =
            register("winter_power", WinterPower::new,LyraRarity.Purple)
                    .recipe((ctx,output)-> shapeless(output, "winter_power", ItemRegister.WinterPowerItem, ItemRegister.IceQueenSoulItem, ItemRegister.PolarSoulItem, ItemRegister.YetiAlphaSoulItem, ItemRegister.YetiSoulItem))
                    .defaultModel().tag(SectionPower).tag(Curio)
                    .register();
    /**
     * Returns an item builder that is not yet registered, so callers can chain recipe, model and
     * tags and must end with .register(). The factory receives the Item.Properties and constructs
     * the item. Every item built this way gets a max stack size of 1, fire resistance and the
     * given rarity as a default data component. The T bound means only SoulItem subtypes can pass
     * through it.
     */
    private static <T extends SoulItem> ItemBuilder<T, Registrate> register(
            String name,
            NonNullFunction<Item.Properties, T> factory, LyraRarity rarity) {
        // name becomes the registry path under REGISTRATE's namespace, and the same string is
        // repeated by hand in the JEI keys and recipe ids.
        return org.lorvonor.LorvoNor.REGISTRATE.item(name, factory)
                .properties(p -> p
                        .stacksTo(1)
                        .fireResistant()
                        .component(LyraDataComponentRegister.RARITY, rarity)
                );
    }

    /**
     * Calling this static method first completes class initialization, so every entry field is set
     * before it is used as a map key. Clearing before refilling means a second call leaves each
     * item with its lines once rather than doubled. In total it adds 32 lines under 21 keys, one
     * key per leaf soul.
     */
    public static void init() {
        JEI_INFO.clear();
        // computeIfAbsent creates the list on the first line for an item and reuses it on the
        // next, so lines show in the order added (.1 before .2). Keys follow
        // "item.lorvonor.<registry name>jei.description.N". Renaming an item's registry name
        // does not update these keys, so they must be edited by hand.
        JEI_INFO.computeIfAbsent(FieryIronSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.fire_iron_souljei.description.1"));
        JEI_INFO.computeIfAbsent(FieryIronSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.fire_iron_souljei.description.2"));
        JEI_INFO.computeIfAbsent(GiantSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.giant_souljei.description.1"));
        JEI_INFO.computeIfAbsent(GiantSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.giant_souljei.description.2"));
        JEI_INFO.computeIfAbsent(IronwoodSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.iron_wood_souljei.description.1"));
        JEI_INFO.computeIfAbsent(KeeperSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.keeper_souljei.description.1"));
        JEI_INFO.computeIfAbsent(KeeperSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.keeper_souljei.description.2"));
        JEI_INFO.computeIfAbsent(LifeSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.life_souljei.description.1"));
        JEI_INFO.computeIfAbsent(MoonLightSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.moonlight_souljei.description.1"));
        JEI_INFO.computeIfAbsent(SteelLeafSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.steel_leaf_souljei.description.1"));
        JEI_INFO.computeIfAbsent(SteelLeafSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.steel_leaf_souljei.description.2"));
        JEI_INFO.computeIfAbsent(EmberSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.ember_souljei.description.1"));
        JEI_INFO.computeIfAbsent(EmberSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.ember_souljei.description.2"));
        JEI_INFO.computeIfAbsent(HydraSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.hydra_souljei.description.1"));
        JEI_INFO.computeIfAbsent(MinotaurSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.minotaur_souljei.description.1"));
        JEI_INFO.computeIfAbsent(NagaSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.naga_souljei.description.1"));
        JEI_INFO.computeIfAbsent(PuzzleRamSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.puzzle_ram_souljei.description.2"));
        JEI_INFO.computeIfAbsent(CloudSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.cloud_souljei.description.1"));
        JEI_INFO.computeIfAbsent(CloudSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.cloud_souljei.description.2"));
        JEI_INFO.computeIfAbsent(KnightSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.knight_souljei.description.1"));
        JEI_INFO.computeIfAbsent(KnightSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.knight_souljei.description.2"));
        JEI_INFO.computeIfAbsent(PhantomKnightSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.phantom_knight_souljei.description.1"));
        JEI_INFO.computeIfAbsent(TwilightGhastSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.twilight_ghast_souljei.description.1"));
        JEI_INFO.computeIfAbsent(TwilightGhastSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.twilight_ghast_souljei.description.2"));
        JEI_INFO.computeIfAbsent(TwilightLichSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.twilight_lich_souljei.description.1"));
        JEI_INFO.computeIfAbsent(TwilightLichSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.twilight_lich_souljei.description.2"));
        JEI_INFO.computeIfAbsent(IceQueenSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.ice_queen_souljei.description.1"));
        JEI_INFO.computeIfAbsent(IceQueenSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.ice_queen_souljei.description.2"));
        JEI_INFO.computeIfAbsent(PolarSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.polar_souljei.description.1"));
        JEI_INFO.computeIfAbsent(PolarSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.polar_souljei.description.2"));
        JEI_INFO.computeIfAbsent(YetiAlphaSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.yeti_alpha_souljei.description.1"));
        JEI_INFO.computeIfAbsent(YetiSoulItem, item -> new ArrayList<>()).add(Component.translatable("item.lorvonor.yeti_souljei.description.1"));
    }

    /**
     * Builds one shapeless recipe that takes one of each part and yields a single result, and
     * saves it under the given id rather than the result's name. parts must hold at least one
     * element, because parts[0] is read for the unlock criterion. Listing the same item twice
     * would require two of it.
     */
    private static void shapeless(RecipeOutput output, String id, ItemLike result, ItemLike... parts) {
        // This overload yields a count of one. MISC only chooses the recipe book category.
        ShapelessRecipeBuilder builder = ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, result);
        // The order of parts does not affect matching in a shapeless recipe, but it still matters
        // here, because the first part drives the unlock below.
        for (ItemLike part : parts) builder.requires(part);
        // The criterion is satisfied once the player's inventory holds the first part, which
        // unlocks the recipe. For the guardian power, that is the fiery iron soul.
        builder.unlockedBy("has_" + parts[0].asItem(), InventoryChangeTrigger.TriggerInstance.hasItems(parts[0]));
        // The id from the calling lambda names the saved recipe, so each call needs its own id. In
        // this class each id matches the result's registry name.
        builder.save(output, org.lorvonor.LorvoNor.rl(id));
    }
}
