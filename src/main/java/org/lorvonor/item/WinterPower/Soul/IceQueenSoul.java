/*
 * Gives the wearer of this soul a shield of "IceCould" stacks and a timed frost strike, and draws
 * the shield as a ring of ice blocks. The server tick sets the shield size from max health and
 * refills the shield when it is empty and its cooldown is zero. The strike waits on its own
 * 100-tick cooldown, sends a snowflake trail at a target, and deals freeze damage 250 ms later.
 * The damage handler spends stacks to cancel hits whose source lies below the wearer. The handlers
 * share state only through the entity's SoulAbilityData attachment, and the client renderer uses
 * the same stack count to decide whether to draw.
 */
package org.lorvonor.Item.WinterPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.ParticleUtils;
import First.fargo_soul.Utils.SoulUtils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.WinterPower.WinterPower;

public class IceQueenSoul extends SoulItem {
    public IceQueenSoul(Properties properties) {
        super(properties);
    }

    /**
     * Each handler is static and registered by the annotation, so none of them keeps state of its
     * own; each reads the attachment afresh for the entity in its event.
     */
    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {

        /**
         * Runs only on the client, after the entity's own model is drawn, so the ring is placed in
         * the entity's render space; nothing is drawn while the shield has no stacks.
         */
        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void render(RenderLivingEvent.Post<?, ?> event) {
            LivingEntity entity = event.getEntity();
            if (SoulUtils.isEquipped(entity, IceQueenSoul.class)) {
                SoulAbilityData.SoulInfo soulInfo = entity.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("IceCould");
                if (soulInfo.getStacks() > 0) {
                    MultiBufferSource multiBufferSource = event.getMultiBufferSource();
                    PoseStack poseStack = event.getPoseStack();
                    float partialTick = event.getPartialTick();
                    int packedLight = event.getPackedLight();

                    ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();

                    float age = SoulUtils.getAgeInTicks(entity, partialTick, 1);
                    // The orbit scales with the hitbox width, so a 0.6-wide player gets a radius
                    // of 0.48.
                    float radius = (float) entity.getBoundingBox().getXsize() * 0.80f;
                    // 冰球数量
                    int blockCount = 6;
                    float scale = 1.3f;

                    // Every push here has a matching pop before the method returns, so later
                    // renderers get the event's pose stack back unchanged.
                    poseStack.pushPose();
                    // 锁定中心点在玩家中心（绕Y轴旋转）
                    poseStack.mulPose(Axis.YP.rotationDegrees(-Mth.lerp(partialTick, entity.yHeadRotO, entity.yHeadRot) + 90));

                    // 多个冰球循环
                    for (int i = 0; i < blockCount; i++) {
                        poseStack.pushPose();
                        // 每个冰球均匀旋转 + 自转 + 轻微漂浮
                        float angle = age * 0.1f + (float) (2 * Math.PI / blockCount * i);
                        float x = (float) (radius * Math.cos(angle));
                        float z = (float) (radius * Math.sin(angle));
                        // Each block bobs up to 0.3 blocks, a quarter turn out of phase with the
                        // previous one.
                        float y = (float) Math.sin(age * 0.15f + i * (Math.PI / 2)) * 0.3f;

                        poseStack.translate(x, y, z);

                        // 每个冰块自己稍微旋转
                        poseStack.mulPose(Axis.YP.rotationDegrees(angle * 180f / (float) Math.PI));
                        poseStack.scale(scale, scale, scale);

                        // 渲染冰
                        itemRenderer.renderStatic(
                                Items.ICE.getDefaultInstance(),
                                ItemDisplayContext.FIXED,
                                packedLight,
                                OverlayTexture.NO_OVERLAY,
                                poseStack,
                                multiBufferSource,
                                entity.level(),
                                0
                        );

                        poseStack.popPose();
                    }
                    poseStack.popPose();
                }
            }
        }

        @SubscribeEvent
        public static void tick(EntityTickEvent.Post event) {
            // Runs only on the server; the level is cast to ServerLevel further down for
            // particles.
            if (event.getEntity() instanceof LivingEntity attacker && !attacker.level().isClientSide()) {
                if (SoulUtils.isEquipped(attacker, IceQueenSoul.class)) {
                    Level level = attacker.level();
                    SoulAbilityData.SoulInfo soulInfo = attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("IceCould");
                    // Recomputed every tick so the shield follows max health: 20 health gives 100
                    // stacks, or 200 with WinterPower equipped.
                    soulInfo.setMaxStacks((int) (attacker.getMaxHealth() * (SoulUtils.isEquipped(attacker, WinterPower.class) ? 10 : 5)));
                    soulInfo.setMinStacks(0);
                    soulInfo.setMaxCooldown(400);
                    // The shield refills to its maximum only when both stacks and cooldown are
                    // zero, and each refill starts a fresh 400-tick cooldown.
                    if (soulInfo.getStacks() == 0 && soulInfo.getCooldown() == 0) {
                        soulInfo.setCooldown(soulInfo.getMaxCooldown());
                        soulInfo.setStacks(soulInfo.getMaxStacks());
                    }
                    // The strike keeps its own cooldown under the class key, separate from the
                    // shield record.
                    SoulAbilityData.SoulInfo strikeInfo = attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(IceQueenSoul.class);
                    strikeInfo.setMaxCooldown(100);
                    if (strikeInfo.getCooldown() == 0) {
                        // The cooldown is spent only when a living target comes back for the range
                        // argument of 20, so with no target the strike stays ready.
                        if (SoulUtils.getSoulTarget(attacker, 20) instanceof LivingEntity target) {
                            strikeInfo.setCooldown(strikeInfo.getMaxCooldown());
                            // The trail starts up to two widths from the wearer on each horizontal
                            // axis, two blocks above a random height on its body.
                            double x = attacker.getRandomX(2);
                            double y = attacker.getRandomY() + 2;
                            double z = attacker.getRandomZ(2);
                            Vec3 start = new Vec3(x, y, z);
                            ParticleUtils.spawnMovingParticleLine((ServerLevel) level, start, target.getBoundingBox().getCenter(), ParticleTypes.SNOWFLAKE, 1.0, 0.5f, 0.005, 10, 50);
                            SoulUtils.playSound(level, start, SoundEvents.SNOW_BREAK, SoundSource.PLAYERS);
                            // Damage lands 250 ms later; the executor hands it to the server
                            // thread, so it runs in the normal tick order.
                            SoulUtils.executorService.schedule(() -> level.getServer().execute(() -> {
                                // The lambda keeps the wearer and target from this tick; the
                                // damage is of freeze type, so a target wearing PolarSoul cancels
                                // it.
                                SoulUtils.attack(attacker, target, DamageTypes.FREEZE, 8);
                                // Read when the task runs, so the burst appears where the target
                                // is after the 250 ms.
                                Vec3 center = target.getBoundingBox().getCenter();
                                ParticleUtils.spawnExpandingParticleCircle((ServerLevel) level, center.x, center.y, center.z, ParticleTypes.SNOWFLAKE, 1.0f, 10, 0.5f, 0.05f, 10, 50);
                            }), 250, TimeUnit.MILLISECONDS);
                        }
                    }
                }
            }
        }

        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event) {
            if (event.getEntity() instanceof LivingEntity target && !target.level().isClientSide()) {
                Vec3 sourcePosition = event.getSource().getSourcePosition();
                // Only hits that are not yet canceled and that have a source position below the
                // wearer's feet draw on the shield; sources with no position pass through.
                if (!event.isCanceled() && sourcePosition != null && sourcePosition.y() < target.getY()) {
                    if (SoulUtils.isEquipped(target, IceQueenSoul.class)) {
                        SoulAbilityData.SoulInfo soulInfo = target.getData(AttachmentRegister.SoulAbilityData).getSoulInfo("IceCould");
                        if (soulInfo.getStacks() > 0) {
                            // The damage is cut down to whole stacks, so a 7.9 hit costs 7 and a
                            // 0.5 hit costs none, yet each is fully canceled while any stack
                            // remains.
                            soulInfo.shrinkStacks((int) event.getAmount());
                            event.setCanceled(true);
                        }
                    }
                }
            }
        }
    }

}
