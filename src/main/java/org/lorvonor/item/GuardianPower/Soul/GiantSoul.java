/*
 * Makes a GiantSoul wearer larger and, while an active duration is set, lets them break blocks
 * around them. Each server tick, a scale modifier is applied according to whether the soul is
 * equipped, and blocks are destroyed when the SoulInfo duration is positive. That duration is set
 * to 10 by the Packet handler, which runs when a client sends a Packet whose flag is true.
 */
package org.lorvonor.Item.GuardianPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.AttributeUtils;
import First.fargo_soul.Utils.SoulUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.Item.GuardianPower.GuardianPower;
import org.lorvonor.Item.SoulRegister;

public class GiantSoul extends SoulItem {
    public GiantSoul(Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {
        @SubscribeEvent
        public static void EntityTick(EntityTickEvent.Post event) {
            if (event.getEntity() instanceof LivingEntity entity) {
                if (!entity.level().isClientSide()) {
                    // The modifier id comes from the registered item, so the same id is reused
                    // every tick; equipped state is passed as the condition. ADD_MULTIPLIED_BASE
                    // adds amount × base, so a base scale of 1 becomes 1.25, or 1.5 with
                    // GuardianPower.
                    AttributeUtils.ConditionAttributeModifier(entity, Attributes.SCALE,
                            SoulRegister.GiantSoulItem.getId(),
                            SoulUtils.isEquipped(entity, GuardianPower.class) ? 0.5 : 0.25,
                            AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
                            SoulUtils.isEquipped(entity, GiantSoul.class));
                    if (SoulUtils.isEquipped(entity, GiantSoul.class)) {
                        SoulAbilityData.SoulInfo soulInfo = entity.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(GiantSoul.class);
                        // Block breaking happens only while the duration stored by the Packet
                        // handler is above zero.
                        if (soulInfo.getDuration() > 0) {
                            Level level = entity.level();
                            // Break every non-bedrock block around the entity at or above its feet
                            BlockPos.betweenClosedStream(entity.getBoundingBox().inflate(1.01))
                                    .forEach(pos -> {
                                        // Compares block y to the entity's exact y: at y 64.0 the
                                        // block at 64 is broken, but at y 64.5 it is not, and the
                                        // block underfoot at 63 never is.
                                        if (entity.getY() <= pos.getY()) {
                                            BlockState blockState = level.getBlockState(pos);
                                            if (!blockState.isAir() && !blockState.is(Blocks.BEDROCK)) {
                                                // Passing true makes each destroyed block drop its
                                                // items.
                                                level.destroyBlock(pos, true);
                                            }
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    /**
     * Carries one boolean; TYPE reuses the GiantSoul item id, and STREAM_CODEC writes and reads
     * that single flag as a bool.
     */
    public record Packet(boolean isEquipped) implements CustomPacketPayload {
        public static final Type<Packet> TYPE = new Type<>(SoulRegister.GiantSoulItem.getId());
        public static final StreamCodec<ByteBuf, Packet> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL,
                Packet::isEquipped,
                Packet::new
        );

        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }

        public void handle(IPayloadContext context) {
            // enqueueWork moves the state change onto the main game thread rather than the network
            // thread.
            context.enqueueWork(() -> {
                if (isEquipped) {
                    Player player = context.player();
                    // Equipment is checked again on the receiving side instead of relying on the
                    // flag alone.
                    if (SoulUtils.isEquipped(player, GiantSoul.class)) {
                        SoulAbilityData.SoulInfo soulInfo = player.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(GiantSoul.class);
                        // Starts the block-breaking window that EntityTick acts on.
                        soulInfo.setDuration(10);
                    }
                }
            });
        }
    }
}
