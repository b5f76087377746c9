/*
 * Defines the combined soul that bundles the five Twilight souls, and registers its item through
 * the soul framework's tag, creative-tab, model and recipe events. The other soul handlers check
 * for this item with SoulUtils.isEquipped to raise their counts and multipliers.
 */
package org.lorvonor.Item.TwilightPower;

import First.fargo_soul.Event.AddItemTagEvent;
import First.fargo_soul.Event.DataGeneratorModelsEvent;
import First.fargo_soul.Event.DataGeneratorRecipeEvent;
import First.fargo_soul.Event.SoulCreativeTabEvent;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

import org.lorvonor.Item.SoulRegister;

public class TwilightPower extends SoulItem {
    public TwilightPower(Properties properties) {
        super(properties);
    }

    @Override
    public List<SoulItem> getSoulItemList() {
        return List.of(
                SoulRegister.CloudSoulItem.get(),
                SoulRegister.KnightSoulItem.get(),
                SoulRegister.PhantomKnightSoulItem.get(),
                SoulRegister.TwilightGhastSoulItem.get(),
                SoulRegister.TwilightLichSoulItem.get()
        );
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event{
        @SubscribeEvent
        public static void AddItemTagEvent(AddItemTagEvent event){
            // This tags the item as curios:soul, the tag Curios uses for a slot named soul.
            ResourceLocation resourceLocation = ResourceLocation.fromNamespaceAndPath("curios", "soul");
            event.add(resourceLocation, SoulRegister.TwilightPowerItem.get());
        }
        @SubscribeEvent
        public static void SoulCreativeTab(SoulCreativeTabEvent event){
            // This adds the item to the soul framework's creative tab through its custom event.
            event.add(SoulRegister.TwilightPowerItem.get());
        }
        @SubscribeEvent
        public static void DataGeneratorModelsEvent(DataGeneratorModelsEvent event){
            // The "lorvonor" namespace makes the generated model land under this mod's assets.
            event.add("lorvonor",SoulRegister.TwilightPowerItem.get());
        }
        @SubscribeEvent
        public static void DataGeneratorRecipeEvent(DataGeneratorRecipeEvent event){
            // This passes the item to the framework's recipe data generator, alongside the model
            // entry above.
            event.add(SoulRegister.TwilightPowerItem.get());
        }
    }
}
