// Stand-in for Minecraft's Block: how hard it is to break and whether it is a liquid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;
    final float destroyTime;
    final boolean liquid;

    public Block(float destroyTime, boolean liquid) {
        this.destroyTime = destroyTime;
        this.liquid = liquid;
        this.defaultState = new BlockState(this);
    }

    public float getDestroyTime() {
        return destroyTime;
    }

    public boolean isLiquid() {
        return liquid;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
