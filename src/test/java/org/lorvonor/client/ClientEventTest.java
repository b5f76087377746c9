/*
 * Drives rendering by posting RenderLivingEvent.Post for a player and reading back what the item
 * renderer recorded. The first test checks a tool ring while a Phantom Knight duration runs and an
 * ice ring while Ice Queen stacks remain. The second checks that nothing is drawn with no infos or
 * with spent infos. Nothing is drawn either for a player who is not the local one, or for a local
 * player wearing no souls. Infos are built by the duration and stacks helpers and stored with
 * SoulInfoData.putSoulInfo.
 */
package org.lorvonor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import first.fargo_soul.common.attachment.SoulInfoData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.common.item.lorvoNor.twilightPower.PhantomKnightSoul;
import org.lorvonor.common.item.lorvoNor.winterPower.IceQueenSoul;
import org.lorvonor.register.ItemRegister;

import twilightforest.init.TFItems;

@ExtendWith(TestWorld.class)
class ClientEventTest {
    @Test
    void drawsToolRingsWhileDurationRunsAndIceRingWhileStacksLast() {
        Player player = TestWorld.wearing(ItemRegister.PhantomKnightSoulItem.get(), ItemRegister.IceQueenSoulItem.get());
        // The wearer is made the local player, since the second test shows another player's infos
        // draw nothing.
        Minecraft.getInstance().player = player;
        SoulInfoData.putSoulInfo(player, duration(40));
        PoseStack pose = new PoseStack();
        List<ItemRenderer.Drawn> drawn = render(player, pose);
        // Rendering must leave the pose stack at depth 1, as it was before the render.
        assertEquals(1, pose.depth());
        // A running 40-tick duration gives 20 tools, 10 pickaxes and 10 axes.
        assertEquals(20, drawn.size());
        assertEquals(10, drawn.stream().filter(d -> d.stack().is(TFItems.KNIGHTMETAL_PICKAXE.get())).count());
        assertEquals(10, drawn.stream().filter(d -> d.stack().is(TFItems.KNIGHTMETAL_AXE.get())).count());
        // Each tool sits on a ring of radius 0.9 around the middle of the 1.8-tall body.
        drawn.forEach(d -> assertEquals(0.9f, at(d).sub(0, 0.9f, 0).length(), 1e-4));

        // A zero duration replaces the running one, so only the ice ring from 2 stacks is left to
        // draw.
        SoulInfoData.putSoulInfo(player, duration(0));
        SoulInfoData.putSoulInfo(player, stacks(2));
        drawn = render(player, pose);
        assertEquals(1, pose.depth());
        // 2 stacks give 6 ice blocks.
        assertEquals(6, drawn.size());
        assertTrue(drawn.stream().allMatch(d -> d.stack().is(Items.ICE)));
        // Ice blocks circle at 0.8 of the body's 0.6 width and bob at most 0.3.
        drawn.forEach(d -> {
            Vector3f at = at(d);
            // hypot over x and z measures only the horizontal radius, so the vertical bob does not
            // change it.
            assertEquals(0.48f, Math.hypot(at.x, at.z), 1e-4);
            assertTrue(Math.abs(at.y) <= 0.3f + 1e-4);
        });
    }

    @Test
    void drawsNothingForOtherPlayersUnwornSoulsOrSpentInfos() {
        Player player = TestWorld.wearing(ItemRegister.PhantomKnightSoulItem.get(), ItemRegister.IceQueenSoulItem.get());
        Minecraft.getInstance().player = player;
        // No infos are stored yet, so nothing is drawn even though both souls are worn.
        assertEquals(0, render(player, new PoseStack()).size());
        SoulInfoData.putSoulInfo(player, duration(0));
        SoulInfoData.putSoulInfo(player, stacks(0));
        assertEquals(0, render(player, new PoseStack()).size());

        // other shares the level but is not the local player, so its live infos draw nothing.
        Player other = TestWorld.wearing(player.level(), ItemRegister.PhantomKnightSoulItem.get(), ItemRegister.IceQueenSoulItem.get());
        SoulInfoData.putSoulInfo(other, duration(40));
        SoulInfoData.putSoulInfo(other, stacks(2));
        assertEquals(0, render(other, new PoseStack()).size());

        // bare wears no souls, so even as the local player with live infos it draws nothing.
        Player bare = TestWorld.wearing(player.level());
        Minecraft.getInstance().player = bare;
        SoulInfoData.putSoulInfo(bare, duration(40));
        SoulInfoData.putSoulInfo(bare, stacks(2));
        assertEquals(0, render(bare, new PoseStack()).size());
    }

    private static List<ItemRenderer.Drawn> render(Player entity, PoseStack pose) {
        List<ItemRenderer.Drawn> drawn = Minecraft.getInstance().getItemRenderer().drawn;
        // The renderer's drawn list is shared across calls, so it is cleared first and copied
        // after, keeping each returned list to one render.
        drawn.clear();
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, pose, null, 0.5f, 15728880));
        return List.copyOf(drawn);
    }

    private static Vector3f at(ItemRenderer.Drawn drawn) {
        // The translation of the pose recorded at draw time, i.e. where the item sat relative to
        // the entity.
        return drawn.pose().getTranslation(new Vector3f());
    }

    /**
     * Infos are made by hand with the given duration or stack count; the caller stores them with
     * putSoulInfo.
     */
    private static PhantomKnightSoul.DurationInfo duration(int ticks) {
        PhantomKnightSoul.DurationInfo info = new PhantomKnightSoul.DurationInfo();
        info.duration = ticks;
        return info;
    }

    private static IceQueenSoul.Info stacks(int stacks) {
        IceQueenSoul.Info info = new IceQueenSoul.Info();
        info.stacks = stacks;
        return info;
    }
}
