/*
 * Draws rings of items orbiting the local player after that player's model has been rendered, on
 * the client only. The render handler checks two equipped soul items and their stored soul info.
 * An active phantom knight duration draws two tilted, crossing rings of ten knightmetal tools, and
 * ice queen stacks above zero draw a ring of six ice blocks. Each ring helper pushes a pose turned
 * to the player's head yaw and wraps every item in its own push/pop, so one item's offsets never
 * leak into the next. It pops the outer pose before returning, leaving the event's pose stack as
 * it was.
 */
package org.lorvonor.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLivingEvent;

import org.lorvonor.LorvoNor;
import org.lorvonor.common.item.lorvoNor.twilightPower.PhantomKnightSoul;
import org.lorvonor.common.item.lorvoNor.winterPower.IceQueenSoul;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.init.TFItems;

@OnlyIn(Dist.CLIENT)
@EventBusSubscriber(modid = LorvoNor.MODID, value = Dist.CLIENT)
public class ClientEvent {
    @SubscribeEvent
    public static void RenderLiving(RenderLivingEvent.Post<?, ?> event){
        // Only the local player gets rings. The two soul checks are independent, so both rings can
        // show at once.
        if (event.getEntity() instanceof Player player && player.equals(Minecraft.getInstance().player)){
            if (SoulItemData.isEquipped(player, ItemRegister.PhantomKnightSoulItem.get())) {
                PhantomKnightSoul.DurationInfo info = SoulInfoData.getSoulInfo(player,SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO);
                // Null means no info is stored; a duration of zero or less means the effect has
                // ended.
                if (info != null && info.duration > 0) {
                    ItemStack pickaxe = TFItems.KNIGHTMETAL_PICKAXE.get().getDefaultInstance(); // 骑士金属镐
                    ItemStack axe = TFItems.KNIGHTMETAL_AXE.get().getDefaultInstance(); // 骑士金属斧
                    renderRings(event,player,pickaxe,axe);
                }
            }

            if (SoulItemData.isEquipped(player, ItemRegister.IceQueenSoulItem.get())){
                IceQueenSoul.Info info = SoulInfoData.getSoulInfo(player,SoulInfoRegister.ICE_QUEEN_SOUL_INFO);
                if (info != null && info.stacks > 0){
                    renderIceRing(event,player);
                }
            }
        }
    }

    /**
     * The radius is half the bounding box height, for example 1.8 gives 0.9. The tilt swings
     * between 22.5 and 37.5 degrees (30 ± 7.5), with a period of about 126 ticks (2π / 0.05).
     */
    private static void renderRings(RenderLivingEvent.Post<?, ?> event, LivingEntity living, ItemStack pickaxe, ItemStack axe) {
        MultiBufferSource multiBufferSource = event.getMultiBufferSource();
        PoseStack poseStack = event.getPoseStack();
        float partialTick = event.getPartialTick();
        int packedLight = event.getPackedLight();
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        float ageInTicks = living.tickCount + partialTick;
        float radius = (float) living.getBoundingBox().getYsize() * 0.5f;
        int blockCount = 10;
        float tiltAngle = (float) (30.0 + 7.5 * Math.sin(ageInTicks * 0.05f));

        poseStack.pushPose();
        // The yaw is interpolated between the last and current head rotation by the partial tick
        // so the ring turns smoothly between ticks, then offset by 90 degrees.
        poseStack.mulPose(Axis.YP.rotationDegrees(-Mth.lerp(partialTick, living.yHeadRotO, living.yHeadRot) + 90.0f));

        // 镐子环（正向倾斜）
        for (int i = 0; i < blockCount; i++) {
            renderRingItem(poseStack, multiBufferSource, itemRenderer, living, ageInTicks, radius, blockCount, i, tiltAngle, packedLight, pickaxe);
        }

        // 斧头环（反向倾斜）
        for (int i = 0; i < blockCount; i++) {
            // The negated tilt mirrors the pickaxe ring's plane, so the two rings cross.
            renderRingItem(poseStack, multiBufferSource, itemRenderer, living, ageInTicks, radius, blockCount, i, -tiltAngle, packedLight, axe);
        }

        // Matches the push made before the head rotation.
        poseStack.popPose();
    }

    /**
     * Item i sits at an angle that advances 0.05 radians per tick, plus its even share of the
     * circle: 2π/10, or 36 degrees, apart for ten items.
     */
    private static void renderRingItem(PoseStack poseStack, MultiBufferSource buffer, ItemRenderer itemRenderer, LivingEntity living, float ageInTicks, float radius, int blockCount, int i, float tiltAngle, int packedLight, ItemStack stack) {
        poseStack.pushPose();
        float angle = ageInTicks * 0.05f + (float) (2 * Math.PI / blockCount * i);
        float x = (float) (Math.cos(angle) * radius);
        // The circle's sine part is split between y and z by the tilt, which tips the ring's
        // plane. With radius 0.9, tilt 30° and angle π/2, the item sits at y = 0.45 and z ≈ 0.78.
        float y = (float) (Math.sin(angle) * radius * Math.sin(Math.toRadians(tiltAngle)));
        float z = (float) (Math.sin(angle) * radius * Math.cos(Math.toRadians(tiltAngle)));
        // Adding half the box height centres the ring on the middle of the body instead of the
        // pose origin.
        poseStack.translate(x, y + living.getBoundingBox().getYsize() * 0.5, z);
        // The angle is converted from radians to degrees so each item faces along its own position
        // on the circle.
        poseStack.mulPose(Axis.YP.rotationDegrees(angle * 180f / (float) Math.PI));
        poseStack.scale(0.4f, 0.4f, 0.4f);
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight, OverlayTexture.NO_OVERLAY, poseStack, buffer, living.level(), 0);
        poseStack.popPose();
    }

    private static void renderIceRing(RenderLivingEvent.Post<?, ?> event, LivingEntity living) {
        MultiBufferSource multiBufferSource = event.getMultiBufferSource();
        PoseStack poseStack = event.getPoseStack();
        float partialTick = event.getPartialTick();
        int packedLight = event.getPackedLight();
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();
        float ageInTicks = living.tickCount + partialTick;
        // A width of 0.6 gives a radius of 0.48. The six blocks sit 60 degrees apart and spin at
        // 0.1 radians per tick, twice the speed of the tool rings.
        float radius = (float) living.getBoundingBox().getXsize() * 0.8f;
        int blockCount = 6;
        float scale = 1.3f;

        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(-Mth.lerp(partialTick, living.yHeadRotO, living.yHeadRot) + 90.0f));
        for (int i = 0; i < blockCount; i++) {
            poseStack.pushPose();

            float angle = ageInTicks * 0.1f + (float) (2 * Math.PI / blockCount * i);
            float x = (float) (Math.cos(angle) * radius);
            float z = (float) (Math.sin(angle) * radius);

            // Each block bobs up and down by up to 0.3, shifted by a quarter cycle per index, so i
            // and i + 4 move in step. There is no height lift here, unlike the tool rings.
            float y = (float) Math.sin(ageInTicks * 0.15f + i * (Math.PI / 2)) * 0.3f;

            poseStack.translate(x, y, z);
            poseStack.mulPose(Axis.YP.rotationDegrees(angle * 180f / (float) Math.PI));
            poseStack.scale(scale, scale, scale);

            itemRenderer.renderStatic(Items.ICE.getDefaultInstance(), ItemDisplayContext.FIXED, packedLight,
                    OverlayTexture.NO_OVERLAY, poseStack, multiBufferSource, living.level(), 0);
            poseStack.popPose();
        }

        poseStack.popPose();
    }
}
