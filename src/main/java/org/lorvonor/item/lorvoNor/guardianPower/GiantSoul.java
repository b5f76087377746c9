/*
 * Gives the wearer a larger scale and, after sprinting, lets the wearer break through blocks. Each
 * server tick updates a scale modifier keyed by the item's registry id: 0.50 when GuardianPower is
 * also equipped, otherwise 0.25. A server sprint event sets the soul's duration to 10. While that
 * duration is above zero, tick destroys blocks around the body from the feet upward.
 */
package org.lorvonor.item.lorvoNor.guardianPower;

import First.fargo_soul.api.event.SprintEvent;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.AttributeUtils;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.lorvonor.item.lorvoNor.GuardianPower;
import org.lorvonor.register.ItemRegister;

public class GiantSoul extends SoulItem {

    public GiantSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(LivingEntity ticker) {
        if (!ticker.level().isClientSide()) {
            // The last argument is whether GiantSoul is equipped. ADD_MULTIPLIED_BASE adds the
            // amount times the base scale, so a base of 1.0 becomes 1.5 with GuardianPower or 1.25
            // without it.
            AttributeUtils.condition(
                    ticker,
                    Attributes.SCALE,
                    ItemRegister.GiantSoulItem.getId(),
                    CurioUtils.isEquipped(ticker, GuardianPower.class) ? 0.50D : 0.25D,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
                    CurioUtils.isEquipped(ticker, GiantSoul.class)
            );
            if (CurioUtils.isEquipped(ticker, GiantSoul.class)) {
                SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(ticker, GiantSoul.class);
                // Blocks are broken only while the duration set in sprintServer is above zero.
                if (soulInfo.getDuration() > 0) {
                    Level level = ticker.level();
                    // Inflating the box by just over one block on each side takes in the blocks
                    // touching the wearer.
                    BlockPos.betweenClosedStream(
                            ticker.getBoundingBox().inflate(1.01)
                    ).forEach(pos -> {
                        // Only positions at or above the wearer's Y are broken. Standing at Y 64.0
                        // on a block at 63 leaves the floor intact, while a wall at 64 is broken.
                        if (ticker.getY() <= pos.getY()) {
                            BlockState blockState = level.getBlockState(pos);
                            // Air is skipped because there is nothing to break, and bedrock is
                            // always kept.
                            if (!blockState.isAir() && !blockState.is(Blocks.BEDROCK)) {
                                // Passing true makes each broken block drop its items.
                                level.destroyBlock(pos, true);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void sprintServer(SprintEvent.Server event) {
        Player player = event.getEntity();
        if (CurioUtils.isEquipped(player, GiantSoul.class)) {
            SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(player, GiantSoul.class);
            // Each sprint event resets the duration to 10 rather than adding to it.
            soulInfo.setDuration(10);
        }
    }

}
