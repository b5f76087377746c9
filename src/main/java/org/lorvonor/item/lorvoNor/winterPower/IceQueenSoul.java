/*
 * Makes a wearer's Ice Queen soul guard it with an ice shield, shown as six orbiting ice blocks,
 * and fire delayed frost strikes at a target. The server tick refills the "IceCould" stack pool in
 * one go from the wearer's max health and fires the strike on its own cooldown. hurt spends those
 * stacks to cancel hits whose source lies below the wearer's feet. The client render hook draws
 * the ice only while stacks remain, and getSoulRenderInfo shows the same records in the GUI.
 */
package org.lorvonor.item.lorvoNor.winterPower;

import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.ParticleUtils;
import First.fargo_soul.utils.RenderUtils;
import First.fargo_soul.utils.SoulUtils;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.WinterPower;

public class IceQueenSoul extends SoulItem {
    public IceQueenSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void render(RenderLivingEvent.Post<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (CurioUtils.isEquipped(entity, IceQueenSoul.class)) {
            // The same "IceCould" record that tick fills and hurt drains decides whether any ice
            // is drawn.
            SoulAbilityData.SoulInfo stacks = SoulUtils.getSoulInfo(entity, "IceCould");
            if (stacks.getStacks() > 0) {
                MultiBufferSource bufferSource = event.getMultiBufferSource();
                PoseStack pose = event.getPoseStack();
                float partialTick = event.getPartialTick();
                int packedLight = event.getPackedLight();


                Minecraft mc = Minecraft.getInstance();
                ItemRenderer itemRenderer = mc.getItemRenderer();

                float ticks = RenderUtils.getAgeInTicks(entity, partialTick, 1);

                // A player 0.6 wide gets a radius of 0.48 blocks.
                float orbitRadius = (float) entity.getBoundingBox().getXsize() * 0.8f;
                int ballCount = 6;
                float ballSize = 1.3f;
                float rotationSpeed = 0.1f;
                float verticalSpeed = 0.15f;

                pose.pushPose();
                // Turns the frame by the interpolated head yaw plus 90°, so the ring turns with
                // the head, not the body.
                pose.mulPose(Axis.YP.rotationDegrees(-Mth.lerp(partialTick, entity.yHeadRotO, entity.yHeadRot) + 90f));

                for (int i = 0; i < ballCount; i++) {
                    pose.pushPose();

                    // Adds 2π/6 per ball, which spaces the six balls 60° apart; every ball
                    // advances 0.1 radians per tick together.
                    float angle = ticks * rotationSpeed + (float) (2 * Math.PI / ballCount * i);

                    float x = (float) (Math.cos(angle) * orbitRadius);
                    float z = (float) (Math.sin(angle) * orbitRadius);

                    // Each ball bobs ±0.3 blocks, with its phase shifted by π/2 per index so
                    // neighbours are out of step.
                    float yOffset = (float) Math.sin(ticks * verticalSpeed + i * Math.PI / 2) * 0.3f;

                    pose.translate(x, yOffset, z);
                    // Turns each ice block by its own orbit angle, converted to degrees, so it
                    // keeps the same face toward the centre.
                    pose.mulPose(Axis.YP.rotationDegrees(angle * 180f / (float) Math.PI));

                    pose.scale(ballSize, ballSize, ballSize);

                    itemRenderer.renderStatic(Items.ICE.getDefaultInstance(), ItemDisplayContext.FIXED, packedLight, OverlayTexture.NO_OVERLAY, pose, bufferSource, entity.level(), 0);

                    pose.popPose();
                }

                pose.popPose();
            }
        }
    }

    @Override
    public void tick(LivingEntity ticker) {
        if (!ticker.level().isClientSide() && CurioUtils.isEquipped(ticker, IceQueenSoul.class)) {

            Level level = ticker.level();

            SoulAbilityData.SoulInfo iceCould = SoulUtils.getSoulInfo(ticker, "IceCould");
            // Stack pool is max health times 10 with WinterPower, otherwise times 5: 20 health
            // without WinterPower gives 100.
            iceCould.setMaxStacks((int) (ticker.getMaxHealth() * (CurioUtils.isEquipped(ticker, WinterPower.class)?10:5)));
            iceCould.setMaxCooldown(20 * 20);

            // Refills the whole pool at once, and only after the 400 cooldown has run out since
            // the last refill; partial use does not start a slower trickle.
            if (iceCould.getStacks() != iceCould.getMaxStacks() && iceCould.isReady()) {
                iceCould.setCooldown(iceCould.getMaxCooldown());
                iceCould.setStacks(iceCould.getMaxStacks());
            }

            SoulAbilityData.SoulInfo iceArrow = SoulUtils.getSoulInfo(ticker, IceQueenSoul.class);
            iceArrow.setMaxCooldown(100);

            // Within 20 blocks, every 100 ticks a snowflake line is drawn, then 8 freeze damage
            // lands 250 ms later on the server thread.
            if (iceArrow.getCooldown() == 0 && SoulUtils.getSoulTarget(ticker, 20) instanceof LivingEntity target) {
                iceArrow.setCooldown(iceArrow.getMaxCooldown());

                // Start point is a random spot within twice the ticker's width sideways, between
                // feet and head height, raised 2 blocks.
                double x = ticker.getRandomX(2);
                double y = ticker.getRandomY() + 2;
                double z = ticker.getRandomZ(2);
                Vec3 start = new Vec3(x, y, z);
                // The cast holds because this branch runs only when the level is not client-side.
                ParticleUtils.spawnMovingParticleLine((ServerLevel) level, start, target.getBoundingBox().getCenter(), ParticleTypes.SNOWFLAKE, 1d, 0.5f, 0.005, 10, 50);
                SoulUtils.playSound(level, start, SoundEvents.SNOW_BREAK, SoundSource.PLAYERS);

                SoulUtils.executorService.schedule(() -> level.getServer().execute(() -> {
                    SoulUtils.attack(this.getClass(), ticker, ticker, target, DamageTypes.FREEZE, 8);
                    Vec3 centre = target.getBoundingBox().getCenter();
                    ParticleUtils.spawnExpandingParticleCircle((ServerLevel) level, centre.x, centre.y, centre.z, ParticleTypes.SNOWFLAKE, 1f, 10, 0.5f, 0.05f, 10, 50);
                }), 250, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof LivingEntity target) {
            if (!target.level().isClientSide()) {
                Vec3 pos = event.getSource().getSourcePosition();
                // Damage with no source position is never absorbed; the source must sit strictly
                // below the target's feet.
                if (!event.isCanceled() && pos != null && pos.y() < target.getY() && CurioUtils.isEquipped(target, IceQueenSoul.class)) {
                    SoulAbilityData.SoulInfo iceCould = SoulUtils.getSoulInfo(target, "IceCould");
                    if (iceCould.getStacks() > 0) {
                        // Stacks drop by the damage truncated to an int (7.9 removes 7), and the
                        // whole hit is cancelled once any stack remains, whatever its size.
                        iceCould.shrinkStacks((int) event.getAmount());
                        event.setCanceled(true);
                    }
                }
            }
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        // The "IceCould" record is shown twice: as its stack count and as its refill cooldown.
        soulRenderManager.add(this, "IceCould", SoulRenderType.Stack);
        soulRenderManager.add(this, "IceCould", SoulRenderType.Cooldown);
        // Keyed by class, matching the strike record that tick fetches with IceQueenSoul.class.
        soulRenderManager.add(this, IceQueenSoul.class, SoulRenderType.Cooldown);
    }
}
