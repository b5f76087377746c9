/*
 * Registers this mod's creative tab, which lists the registered soul items in the lorvonor
 * namespace in reverse order of the shared soul list.
 */
package org.lorvonor.register;

import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.SoulUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreativeModeTabRegister {
    public static final DeferredRegister<CreativeModeTab> CreativeModeTabRegister = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "lorvonor");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> LorvoNorTab = CreativeModeTabRegister.register("lorvonor", () ->
            CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.lorvonor"))
                    .icon(() -> ItemRegister.LorvoNorItem.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The list is copied before reversing so the shared RegisterSoulList keeps
                        // its own order. The namespace filter then drops any soul whose registry
                        // id lies outside lorvonor.
                        List<SoulItem> soulItemList = new ArrayList<>(SoulUtils.RegisterSoulList);
                        Collections.reverse(soulItemList);
                        soulItemList.stream().filter(soulItem -> BuiltInRegistries.ITEM.getKey(soulItem).getNamespace().equals("lorvonor")).forEach(output::accept);
                    })
                    .build()
    );


    /**
     * Must be called with the mod event bus so the deferred register adds the tab during
     * registration; otherwise LorvoNorTab never resolves.
     */
    public static void register(IEventBus eventBus) {
        CreativeModeTabRegister.register(eventBus);
    }
}
