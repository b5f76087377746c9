/*
 * Fires Twilight Forest moonworm shots when the wearer presses a key binding. The client input
 * handler sends a Packet carrying whether the soul is equipped. On the server, the Packet handler
 * checks equipment and the 100-tick cooldown, fires a shot, and plays a sound. With GuardianPower,
 * a second, more accurate shot follows 500 ms later through Fargo_soul.executorService. The same
 * executor plays a cue sound once the cooldown should have elapsed.
 */
package org.lorvonor.Item.GuardianPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Fargo_soul;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.SoulUtils;

import io.netty.buffer.ByteBuf;

import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.Client.KeyBinding;
import org.lorvonor.Item.GuardianPower.GuardianPower;
import org.lorvonor.Item.SoulRegister;

import top.theillusivec4.curios.api.event.CurioChangeEvent;

import twilightforest.entity.projectile.MoonwormShot;
import twilightforest.init.TFEntities;
import twilightforest.init.TFSounds;

public class MoonLightSoul extends SoulItem {
    public MoonLightSoul(Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {

        @SubscribeEvent
        public static void CurioChangeEvent(CurioChangeEvent event) {
            // Any curio change pushes a maximum cooldown of 100 ticks for this soul.
            SoulAbilityData.updateMaxCooldown(event.getEntity(), MoonLightSoul.class, 100);
        }

        /**
         * Registered on the client only, since it reads the local player and keyboard input.
         */
        @OnlyIn(value = Dist.CLIENT)
        @SubscribeEvent
        public static void Input(InputEvent.Key event) {
            // Compares the raw key code with the binding and does not check the key action, so
            // every key event for that key sends a packet; the server cooldown limits how often a
            // shot fires.
            if (event.getKey() == KeyBinding.MoonLightSoulKey.getKey().getValue()) {
                if (Minecraft.getInstance().player instanceof LocalPlayer player)
                    PacketDistributor.sendToServer(new Packet(SoulUtils.isEquipped(player, MoonLightSoul.class)));
            }
        }

    }

    /**
     * Client-to-server payload whose only field is the sender's equipped state; TYPE reuses the
     * MoonLightSoul item id.
     */
    public record Packet(boolean isEquipped) implements CustomPacketPayload {
        public static final Type<Packet> TYPE = new Type<>(SoulRegister.MoonLightSoulItem.getId());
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
            context.enqueueWork(() -> {
                if (isEquipped) {
                    Player player = context.player();
                    Level level = player.level();
                    SoulAbilityData.SoulInfo soulInfo = player.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(MoonLightSoul.class);
                    // Side, equipment and a zero cooldown are all checked on the server before
                    // firing, so a stale true flag cannot fire while on cooldown.
                    if (!level.isClientSide() && SoulUtils.isEquipped(player, MoonLightSoul.class) && soulInfo.getCooldown() == 0) {
                        // The cooldown is set first, so packets handled later within the window
                        // are rejected.
                        soulInfo.setCooldown(soulInfo.getMaxCooldown());
                        player.swing(InteractionHand.MAIN_HAND, true);
                        MoonwormShot moonwormShot = new MoonwormShot(TFEntities.MOONWORM_SHOT.get(), level, player);
                        // Fires along the player's pitch and yaw with velocity 1.5 and inaccuracy
                        // 1.0.
                        moonwormShot.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
                        level.addFreshEntity(moonwormShot);
                        SoulUtils.playSound(level, player.position(), TFSounds.MOONWORM_SQUISH.get(), SoundSource.PLAYERS);
                        if (SoulUtils.isEquipped(player, GuardianPower.class)) {
                            // Runs 500 ms later, handed from the executor to the server thread,
                            // using the player's aim at that moment.
                            Fargo_soul.executorService.schedule(() -> level.getServer().execute(() -> {
                                player.swing(InteractionHand.MAIN_HAND, true);
                                MoonwormShot delayedShot = new MoonwormShot(TFEntities.MOONWORM_SHOT.get(), level, player);
                                // The follow-up shot reads the player's aim when it runs and uses
                                // lower inaccuracy (0.35), so it lands closer to where the player
                                // is looking.
                                delayedShot.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 0.35F);
                                level.addFreshEntity(delayedShot);
                                SoulUtils.playSound(level, player.position(), TFSounds.MOONWORM_SQUISH.get(), SoundSource.PLAYERS);
                            }), 500, TimeUnit.MILLISECONDS);
                        }
                        // Play a sound again once the cooldown has run out
                        Fargo_soul.executorService.schedule(() -> level.getServer().execute(() -> {
                            SoulUtils.playSound(level, player.position(), TFSounds.MOONWORM_SQUISH.get(), SoundSource.PLAYERS);
                        }), soulInfo.getMaxCooldown() / 20, TimeUnit.SECONDS);
                    }
                }
            });
        }
    }
}
