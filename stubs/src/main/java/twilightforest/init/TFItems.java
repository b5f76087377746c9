// Stand-in for Twilight Forest's items (the ones the mod names), registered as plain items.
package twilightforest.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;

public final class TFItems {
    public static final DeferredItem<Item> HYDRA_CHOP = register("hydra_chop");
    public static final DeferredItem<Item> MEEF_STROGANOFF = register("meef_stroganoff");
    public static final DeferredItem<Item> DIAMOND_MINOTAUR_AXE = register("diamond_minotaur_axe");
    public static final DeferredItem<Item> GOLDEN_MINOTAUR_AXE = register("golden_minotaur_axe");
    public static final DeferredItem<Item> KNIGHTMETAL_PICKAXE = register("knightmetal_pickaxe");
    public static final DeferredItem<Item> KNIGHTMETAL_AXE = register("knightmetal_axe");
    public static final DeferredItem<Item> CHARM_OF_KEEPING_3 = register("charm_of_keeping_3");
    public static final DeferredItem<Item> CHARM_OF_LIFE_2 = register("charm_of_life_2");
    public static final DeferredItem<Item> NAGA_TROPHY = register("naga_trophy");
    public static final DeferredItem<Item> LICH_TROPHY = register("lich_trophy");
    public static final DeferredItem<Item> MINOSHROOM_TROPHY = register("minoshroom_trophy");
    public static final DeferredItem<Item> HYDRA_TROPHY = register("hydra_trophy");
    public static final DeferredItem<Item> KNIGHT_PHANTOM_TROPHY = register("knight_phantom_trophy");
    public static final DeferredItem<Item> UR_GHAST_TROPHY = register("ur_ghast_trophy");
    public static final DeferredItem<Item> ALPHA_YETI_TROPHY = register("alpha_yeti_trophy");
    public static final DeferredItem<Item> QUEST_RAM_TROPHY = register("quest_ram_trophy");

    /**
     * Every entry is a plain default Item put into the registry at class load, whereas the real
     * mod registers foods, tools, charms and trophies through deferred registration.
     */
    private static DeferredItem<Item> register(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("twilightforest", name);
        BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties()));
        return new DeferredItem<>(id);
    }
}
