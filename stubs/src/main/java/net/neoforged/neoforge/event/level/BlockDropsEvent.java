// Stand-in for NeoForge's BlockDropsEvent: the drops of a broken block, before they spawn.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.bus.api.Event;

/**
 * Lacks the level, state, tool, experience and cancelling that NeoForge's event has.
 */
public class BlockDropsEvent extends Event {
    private final BlockPos pos;
    private final List<ItemEntity> drops;
    private final Entity breaker;

    public BlockDropsEvent(BlockPos pos, List<ItemEntity> drops, Entity breaker) {
        this.pos = pos;
        this.drops = drops;
        this.breaker = breaker;
    }

    public BlockPos getPos() {
        return pos;
    }

    public List<ItemEntity> getDrops() {
        return drops;
    }

    public Entity getBreaker() {
        return breaker;
    }
}
