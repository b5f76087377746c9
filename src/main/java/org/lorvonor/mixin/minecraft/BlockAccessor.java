/*
 * Exposes Block's private builtInRegistryHolder field through a generated getter, so other code
 * can read it.
 */
package org.lorvonor.mixin.minecraft;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Block.class)
public interface BlockAccessor {
    @Accessor("builtInRegistryHolder")
    Holder.Reference<Block> getBuiltInRegistryHolder();
}
