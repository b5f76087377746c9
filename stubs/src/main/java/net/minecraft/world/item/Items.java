// Stand-in for Minecraft's Items (the ones the mod names).
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item ICE = new Item(new Item.Properties());
}
