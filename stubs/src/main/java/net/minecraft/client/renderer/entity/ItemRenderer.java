// Stand-in for Minecraft's ItemRenderer: records each item it is asked to draw, with its transform.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public class ItemRenderer {
    public final List<Drawn> drawn = new ArrayList<>();

    /**
     * Records the stack and pose; Minecraft's ItemRenderer renders into the buffer instead.
     */
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack, MultiBufferSource buffer, Level level, int seed) {
        drawn.add(new Drawn(stack, new Matrix4f(poseStack.last())));
    }

    public record Drawn(ItemStack stack, Matrix4f pose) {
    }
}
