/*
 * Gives the wearer a phantom-knight ability: a key press on the client sends Packet, whose server
 * handler starts a 200-long duration and a cooldown in the soul's SoulInfo. That duration is the
 * state the other handlers read: the client render draws two crossing rings of orbiting
 * knightmetal tools, the tick handler shortens its pickaxe and axe volley cooldowns, and the
 * damage handler makes each hit by the wearer throw extra weapons. Per-ability cooldowns live in
 * the SoulAbilityData attachment under the class key and the keys knightmetal_pickaxe,
 * knightmetal_axe and knightmetal_cd.
 */
package org.lorvonor.Item.TwilightPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.SoulUtils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.netty.buffer.ByteBuf;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.Client.KeyBinding;
import org.lorvonor.Item.SoulRegister;
import org.lorvonor.Item.TwilightPower.TwilightPower;

import twilightforest.entity.projectile.ThrownWep;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

public class PhantomKnightSoul extends SoulItem {
    public PhantomKnightSoul(Properties properties) { super(properties); }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event{
        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void render(RenderLivingEvent.Post<? ,?> event){
            LivingEntity entity = event.getEntity();
            if (SoulUtils.isEquipped(entity, PhantomKnightSoul.class)){
                SoulAbilityData.SoulInfo soulInfo = entity.getData(AttachmentRegister.SoulAbilityData)
                                                                        .getSoulInfo(PhantomKnightSoul.class);
                if (soulInfo.getDuration() > 0){
                    MultiBufferSource multiBufferSource = event.getMultiBufferSource();
                    PoseStack poseStack = event.getPoseStack();
                    float partialTick = event.getPartialTick();
                    int packedLight = event.getPackedLight();
                    ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
                    float ageInTicks = SoulUtils.getAgeInTicks(entity,partialTick,1.0F);
                    // The ring radius is half the bounding-box height, so a 1.8-tall entity gets a
                    // 0.9 radius and rings centred 0.9 up, at mid-height.
                    float radius = (float) (entity.getBoundingBox().getYsize() * 0.5f);
                    int blockCount = 10;
                    // The tilt of each ring plane swings between 22.5 and 37.5 degrees as
                    // ageInTicks advances, since the sine term adds at most 7.5.
                    float yRotate = 30 + (float) (7.5 * Math.sin(ageInTicks * 0.05F));
                    // The outer push, and the pop after both loops, restore the event's pose stack
                    // for whatever renders next.
                    poseStack.pushPose();
                    // Turning by the negated interpolated head yaw plus 90 degrees makes the rings
                    // follow where the entity looks, smoothly between ticks.
                    poseStack.mulPose(Axis.YP.rotationDegrees(-Mth.lerp(partialTick, entity.yHeadRotO, entity.yHeadRot) + 90.0F));
                    for (int i = 0; i < blockCount; i++) {
                        // Each item gets its own push and pop, so its translate, rotate and scale
                        // do not pile onto the next item.
                        poseStack.pushPose();
                        // The items sit 2π/10 (36 degrees) apart, and the whole ring advances 0.05
                        // radians per tick of age.
                        float angle = ageInTicks * 0.05F + (float) (Math.PI * 2 / blockCount * i);
                        // 计算偏移量
                        float x = (float) (Math.cos(angle) * radius);// 水平绕y轴旋转
                        // With a 30-degree tilt and radius 0.9, the item at angle 90 degrees sits
                        // at y = 0.45 and z about 0.78, so the circle leans out of the horizontal.
                        float y = (float) (Math.sin(angle) * radius * Math.sin(Math.toRadians(yRotate)));// 倾斜旋转
                        float z = (float) (Math.sin(angle) * radius * Math.cos(Math.toRadians(yRotate)));// 水平绕y轴旋转
                        poseStack.translate(x, y + entity.getBoundingBox().getYsize() * 0.5, z);
                        float rotation = angle * (180.0F / (float) Math.PI);
                        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
                        poseStack.scale(0.4f, 0.4f,0.4f);
                        itemRenderer.renderStatic(TFItems.KNIGHTMETAL_PICKAXE.get().getDefaultInstance(),
                                ItemDisplayContext.FIXED, packedLight,
                                OverlayTexture.NO_OVERLAY, poseStack, multiBufferSource,
                                entity.level(), 0);
                        poseStack.popPose();
                    }
                    // The second ring repeats the first with axes and the tilt negated, so the two
                    // rings lean opposite ways and meet at the two points on the local x axis.
                    for (int i = 0; i < blockCount; i++) {
                        poseStack.pushPose();
                        float angle = ageInTicks * 0.05F + (float) (Math.PI * 2 / blockCount * i);
                        // 计算偏移量
                        float x = (float) (Math.cos(angle) * radius);// 水平绕y轴旋转
                        float y = (float) (Math.sin(angle) * radius * Math.sin(Math.toRadians(-yRotate)));// 倾斜旋转
                        float z = (float) (Math.sin(angle) * radius * Math.cos(Math.toRadians(-yRotate)));// 水平绕y轴旋转
                        poseStack.translate(x, y + entity.getBoundingBox().getYsize() * 0.5, z);
                        float rotation = angle * (180.0F / (float) Math.PI);
                        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));
                        poseStack.scale(0.4f, 0.4f,0.4f);
                        itemRenderer.renderStatic(TFItems.KNIGHTMETAL_AXE.get().getDefaultInstance(),
                                ItemDisplayContext.FIXED, packedLight,
                                OverlayTexture.NO_OVERLAY, poseStack, multiBufferSource,
                                entity.level(), 0);
                        poseStack.popPose();
                    }
                    poseStack.popPose();
                }
            }
        }
        /**
         * Server-side volley logic runs every post-tick for each wearer, and it rewrites each max
         * cooldown every tick so the values follow the current duration.
         */
        @SubscribeEvent
        public static void Tick(EntityTickEvent.Post event){
            if (event.getEntity() instanceof LivingEntity attacker && !attacker.level().isClientSide()){
                if (SoulUtils.isEquipped(attacker,PhantomKnightSoul.class)){
                    // Throws are delayed on a shared executor, which hands the lambdas to the
                    // server thread.
                    ScheduledExecutorService executorService = SoulUtils.executorService;
                    Level level = attacker.level();
                    SoulAbilityData.SoulInfo info = attacker.getData(AttachmentRegister.SoulAbilityData)
                                                                        .getSoulInfo(PhantomKnightSoul.class);
                    // The main ability's max cooldown is fixed at 20 here; Packet.handle copies it
                    // into the cooldown on activation.
                    info.setMaxCooldown(20);
                    SoulAbilityData.SoulInfo soulInfo = attacker.getData(AttachmentRegister.SoulAbilityData)
                                                                        .getSoulInfo("knightmetal_pickaxe");
                    // Pickaxe volleys wait 16 while the duration is active and 320 otherwise;
                    // because this is reset each tick, it switches as soon as the duration ends.
                    soulInfo.setMaxCooldown(info.getDuration() > 0 ? 16 : 320);
                    if (soulInfo.getCooldown() == 0) {
                        // The cooldown is spent only when getSoulTarget, given 12, returns a
                        // living entity, so a tick without a target costs nothing and the check
                        // repeats next tick.
                        if (SoulUtils.getSoulTarget(attacker, 12) instanceof LivingEntity target) {
                            soulInfo.setCooldown(soulInfo.getMaxCooldown());
                            // This schedules 8 throws, or 10 with TwilightPower, at i*250 ms, so 8
                            // throws span 0 to 1750 ms; the attacker, target and level are
                            // captured now and not re-checked when each throw runs.
                            for (int i = 0, k = SoulUtils.isEquipped(attacker, TwilightPower.class) ? 10 : 8; i < k; i++)
                                executorService.schedule(() -> level.getServer().execute(() -> {
                                    ThrownWep thrownWep = new ThrownWep(TFEntities.THROWN_WEP.get(), level);
                                    thrownWep.setItem(TFItems.KNIGHTMETAL_PICKAXE.get().getDefaultInstance());
                                    SoulUtils.shootTargetFromAttaker(thrownWep, attacker, target, 2.0, 1.2);
                                    SoulUtils.setAbilityInvulnerable(thrownWep);
                                    SoulUtils.playSound(level, thrownWep.position(), TFSounds.KNIGHT_PHANTOM_THROW_AXE.get(), attacker.getSoundSource());
                                }), i * 250, TimeUnit.MILLISECONDS);
                        }
                    }
                    SoulAbilityData.SoulInfo axeInfo = attacker.getData(AttachmentRegister.SoulAbilityData)
                            .getSoulInfo("knightmetal_axe");
                    // Axe volleys use half the pickaxe waits (8 active, 160 otherwise), a search
                    // value of 18, 6 or 8 throws, and 1.8 instead of 1.2 as the last shot
                    // argument.
                    axeInfo.setMaxCooldown(info.getDuration() > 0 ? 8 : 160);
                    if (axeInfo.getCooldown() == 0) {
                        if (SoulUtils.getSoulTarget(attacker, 18) instanceof LivingEntity target) {
                            axeInfo.setCooldown(axeInfo.getMaxCooldown());
                            for (int i = 0, k = SoulUtils.isEquipped(attacker, TwilightPower.class) ? 8 : 6; i < k; i++)
                                executorService.schedule(() -> level.getServer().execute(() -> {
                                    ThrownWep thrownWep = new ThrownWep(TFEntities.THROWN_WEP.get(), level);
                                    thrownWep.setItem(TFItems.KNIGHTMETAL_AXE.get().getDefaultInstance());
                                    SoulUtils.shootTargetFromAttaker(thrownWep, attacker, target, 2.0, 1.8);
                                    SoulUtils.setAbilityInvulnerable(thrownWep);
                                    SoulUtils.playSound(level, thrownWep.position(), TFSounds.KNIGHT_PHANTOM_THROW_AXE.get(), attacker.getSoundSource());
                                }), i * 250, TimeUnit.MILLISECONDS);
                        }
                    }
                }
            }
        }
        /**
         * This handles both sides of a hit: damage reduction when the victim wears the soul, and
         * extra throws when the attacker does.
         */
        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event){
            if (event.getEntity() instanceof LivingEntity target && !target.level().isClientSide()){
                if (SoulUtils.isEquipped(target, PhantomKnightSoul.class)){
                    // The Knight Phantom trophy must also be in the target's armor list; 10 damage
                    // then becomes 8.8.
                    if (SoulUtils.getArmorList(target).contains(TFItems.KNIGHT_PHANTOM_TROPHY.get())){
                        event.setAmount(event.getAmount() * 0.88F);
                    }
                }
                if (event.getSource().getEntity() instanceof LivingEntity attacker) {
                    // Attachment data is fetched for any living attacker, before the check on
                    // whether it wears the soul.
                    SoulAbilityData.SoulInfo info = attacker.getData(AttachmentRegister.SoulAbilityData)
                            .getSoulInfo(PhantomKnightSoul.class);
                    SoulAbilityData.SoulInfo soulInfo = attacker.getData(AttachmentRegister.SoulAbilityData)
                            .getSoulInfo("knightmetal_cd");
                    // With a max cooldown of 1, a burst sets this gate to 1, and further hits are
                    // ignored until it reads 0 again.
                    soulInfo.setMaxCooldown(1);
                    if (SoulUtils.isEquipped(attacker, PhantomKnightSoul.class) && info.getDuration() > 0 && soulInfo.getCooldown() == 0) {
                        soulInfo.setCooldown(soulInfo.getMaxCooldown());
                        Level level = attacker.level();
                        // This fires 1 weapon, or 3 with TwilightPower, each a coin flip between
                        // axe and pickaxe, aimed with the shorter shootTargetFromAttaker overload;
                        // the sound plays once after the loop, not once per weapon.
                        for (int i = 0, k = SoulUtils.isEquipped(attacker, TwilightPower.class) ? 3 : 1; i < k; i++) {
                            ThrownWep thrownWep = new ThrownWep(TFEntities.THROWN_WEP.get(), level);
                            ItemStack itemStack = attacker.getRandom().nextBoolean() ? TFItems.KNIGHTMETAL_AXE.get().getDefaultInstance() : TFItems.KNIGHTMETAL_PICKAXE.get().getDefaultInstance();
                            thrownWep.setItem(itemStack);
                            SoulUtils.shootTargetFromAttaker(thrownWep, attacker, target);
                            SoulUtils.setAbilityInvulnerable(thrownWep);
                        }
                        SoulUtils.playSound(level, attacker.getBoundingBox().getCenter() , TFSounds.KNIGHT_PHANTOM_THROW_AXE.get(), attacker.getSoundSource());
                    }
                }
            }
        }
        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void Input(InputEvent.Key event){
            if (event.getKey() == KeyBinding.PhantomKnightSoulKey.getKey().getValue()){
                if (Minecraft.getInstance().player instanceof LocalPlayer player){
                    PacketDistributor.sendToServer(new Packet(SoulUtils.isEquipped(player,PhantomKnightSoul.class)));
                }

            }
        }
    }
    /**
     * Client-to-server payload identified by the PhantomKnightSoul item's registry id, with
     * STREAM_CODEC encoding its one boolean field.
     */
    public record Packet(boolean isEquipped) implements CustomPacketPayload {
        public static final Type<Packet> TYPE = new Type<>(SoulRegister.PhantomKnightSoulItem.getId());
        public static final StreamCodec<ByteBuf,Packet> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL, Packet::isEquipped, Packet::new
        );
        @Override
        public @NotNull Type<? extends CustomPacketPayload> type(){
            return TYPE;
        }
        /**
         * enqueueWork runs the body on the game thread rather than the network thread. The
         * client's flag is not enough alone, because the server repeats its own equipped check.
         * The duration of 200 set here turns on the rings, the faster volleys and the extra throws
         * in Event.
         */
        public void handle(IPayloadContext context) {
            context.enqueueWork(() -> {
                Player player = context.player();
                if (isEquipped && SoulUtils.isEquipped(player, PhantomKnightSoul.class)){
                    SoulAbilityData.SoulInfo soulInfo = player.getData(AttachmentRegister.SoulAbilityData)
                            .getSoulInfo(PhantomKnightSoul.class);
                    if (soulInfo.getCooldown() == 0){
                        soulInfo.setCooldown(soulInfo.getMaxCooldown());
                        soulInfo.setDuration(200);
                        SoulUtils.playSound(player.level(),player.position(), SoundEvents.APPLY_EFFECT_RAID_OMEN, SoundSource.PLAYERS);
                    }
                }
            });
        }
    }
}
