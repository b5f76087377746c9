/*
 * An equippable soul item whose getSoulItemList returns five other soul items: Ember, Hydra,
 * Minotaur, Naga and PuzzleRam. The nested subscriber handles four events, each acting on the same
 * registered MythPower item: it adds the item to a tag, lists it in the soul creative tab, and
 * passes it to the model and recipe data generators.
 */
package org.lorvonor.Item.MythPower;

import First.fargo_soul.Event.AddItemTagEvent;
import First.fargo_soul.Event.DataGeneratorModelsEvent;
import First.fargo_soul.Event.DataGeneratorRecipeEvent;
import First.fargo_soul.Event.SoulCreativeTabEvent;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

import org.lorvonor.Item.SoulRegister;

/**
 * 神话之力
 */
public class MythPower extends SoulItem {
    public MythPower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public List<SoulItem> getSoulItemList() {
        // The five souls are looked up in SoulRegister on every call and returned in an
        // unmodifiable list, in the order written here.
        return List.of(
                SoulRegister.EmberSoulItem.get(),
                SoulRegister.HydraSoulItem.get(),
                SoulRegister.MinotaurSoulItem.get(),
                SoulRegister.NagaSoulItem.get(),
                SoulRegister.PuzzleRamSoulItem.get()
        );
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {
        @SubscribeEvent
        public static void AddItemTagEvent(AddItemTagEvent event) {
            // The tag id is "curios:soul", built in the curios namespace, and the MythPower item
            // is added to it.
            ResourceLocation tag = ResourceLocation.fromNamespaceAndPath("curios", "soul");
            event.add(tag, SoulRegister.MythPowerItem.get());
        }

        @SubscribeEvent
        public static void SoulCreativeTab(SoulCreativeTabEvent event) {
            event.add(SoulRegister.MythPowerItem.get());
        }

        @SubscribeEvent
        public static void DataGeneratorModelsEvent(DataGeneratorModelsEvent event) {
            // Models are generated under the "lorvonor" namespace, so the item's textures must
            // live there.
            event.add("lorvonor", SoulRegister.MythPowerItem.get());
        }

        @SubscribeEvent
        public static void DataGeneratorRecipeEvent(DataGeneratorRecipeEvent event) {
            event.add(SoulRegister.MythPowerItem.get());
        }
    }
}
