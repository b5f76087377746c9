/*
 * Defines the guardian power soul item, which lists seven child soul items from SoulRegister. Its
 * nested subscriber hands the power item to the library's tag, creative tab, model and recipe
 * events.
 */
package org.lorvonor.Item.GuardianPower;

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
import org.lorvonor.LorvoNor;

public class GuardianPower extends SoulItem {
    public GuardianPower(Item.Properties properties) {
        super(properties);
    }

    @Override
    public List<SoulItem> getSoulItemList() {
        // Resolves the seven registered children on each call, so it only works after item
        // registration; the returned list is immutable.
        return List.of(
                SoulRegister.FieryIronSoulItem.get(),
                SoulRegister.GiantSoulItem.get(),
                SoulRegister.IronwoodSoulItem.get(),
                SoulRegister.KeeperSoulItem.get(),
                SoulRegister.LifeSoulItem.get(),
                SoulRegister.MoonLightSoulItem.get(),
                SoulRegister.SteelLeafSoulItem.get()

        );
    }

    /**
     * No dist is given, so these handlers are subscribed on both client and server.
     */
    @EventBusSubscriber(modid = LorvoNor.MODID)
    public static class Event {

        @SubscribeEvent
        public static void AddItemTagEvent(AddItemTagEvent event) {
            // Builds the tag id curios:soul and hands the power item to the event under that id.
            ResourceLocation resourceLocation = ResourceLocation.fromNamespaceAndPath("curios", "soul");
            event.add(resourceLocation, SoulRegister.GuardianPowerItem.get());
        }

        @SubscribeEvent
        public static void SoulCreativeTab(SoulCreativeTabEvent event) {
            event.add(SoulRegister.GuardianPowerItem.get());
        }

        @SubscribeEvent
        public static void DataGeneratorModelsEvent(DataGeneratorModelsEvent event) {
            // Passes this mod's id together with the item.
            event.add(LorvoNor.MODID , SoulRegister.GuardianPowerItem.get());
        }

        @SubscribeEvent
        public static void DataGeneratorRecipeEvent(DataGeneratorRecipeEvent event) {
            // The recipe event receives only the item.
            event.add(SoulRegister.GuardianPowerItem.get());
        }

    }

}
