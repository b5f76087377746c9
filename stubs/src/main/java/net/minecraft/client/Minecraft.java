// Stand-in for Minecraft's client: the local player and the item renderer.
package net.minecraft.client;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    public Player player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }
}
