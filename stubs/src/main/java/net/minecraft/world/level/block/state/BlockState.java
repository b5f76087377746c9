// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block getBlock) {
    public boolean is(Block block) {
        return getBlock == block;
    }

    public boolean isAir() {
        // Only Blocks.AIR counts here; Minecraft also counts cave air and void air.
        return getBlock == Blocks.AIR;
    }

    public boolean liquid() {
        return getBlock.isLiquid();
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return getBlock.getDestroyTime();
    }
}
