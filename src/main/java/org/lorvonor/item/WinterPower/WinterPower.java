/*
 * Defines WinterPower, the combined soul whose item list names the four winter souls; those souls
 * check for it with SoulUtils.isEquipped to strengthen their effects. Its event handlers add the
 * item to the curios:soul item tag, the soul creative tab, and the model and recipe data
 * generators.
 */
package org.lorvonor.Item.WinterPower;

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

public class WinterPower extends SoulItem {
    public WinterPower(Properties properties) {
        super(properties);
    }

    @Override
    public List<SoulItem> getSoulItemList() {
        // Each call fetches the registered items again, so it only works once item registration
        // has finished.
        return List.of(
                SoulRegister.IceQueenSoulItem.get(),
                SoulRegister.PolarSoulItem.get(),
                SoulRegister.YetiAlphaSoulItem.get(),
                SoulRegister.YetiSoulItem.get()
        );
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {

        @SubscribeEvent
        public static void AddItemTagEvent(AddItemTagEvent event) {
            ResourceLocation resourceLocation = ResourceLocation.fromNamespaceAndPath("curios","soul");
            // Adding the item to the curios:soul tag is what ties it to the soul slot that the
            // other handlers read through isEquipped.
            event.add(resourceLocation, SoulRegister.WinterPowerItem.get());
        }

        @SubscribeEvent
        public static void SoulCreativeTab(SoulCreativeTabEvent event) {
            event.add(SoulRegister.WinterPowerItem.get());
        }

        @SubscribeEvent
        public static void DataGeneratorModelsEvent(DataGeneratorModelsEvent event) {
            // Model data generation registers the item under the "lorvonor" namespace.
            event.add("lorvonor", SoulRegister.WinterPowerItem.get());
        }

        @SubscribeEvent
        public static void DataGeneratorRecipeEvent(DataGeneratorRecipeEvent event) {
            event.add(SoulRegister.WinterPowerItem.get());
        }

    }
}
