// Stand-in for Minecraft's Blocks: a few kinds with their break times (-1 is unbreakable).
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(0, false);
    public static final Block STONE = new Block(1.5f, false);
    public static final Block BEDROCK = new Block(-1, false);
    public static final Block LAVA = new Block(100, true);
}
