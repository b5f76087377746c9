/*
 * Lets a wearer fire a moonworm shot with a registered key, limited by a cooldown of 100 in the
 * soul's SoulInfo. keyPressed turns the matching key into a token, the class's simple name, and
 * keyHandle acts on that token. On the server, when the cooldown is 0, keyHandle swings the
 * player's arm, fires the shot, and plays a sound. It also schedules follow-ups on
 * SoulUtils.executorService that are passed back to the server thread.
 */
package org.lorvonor.item.lorvoNor.guardianPower;

import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.SoulUtils;

import java.util.concurrent.TimeUnit;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.lorvonor.item.lorvoNor.GuardianPower;
import org.lorvonor.register.KeyRegister;

import twilightforest.entity.projectile.MoonwormShot;
import twilightforest.init.TFEntities;
import twilightforest.init.TFSounds;

public class MoonLightSoul extends SoulItem {

    public MoonLightSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(LivingEntity ticker) {
        if (!ticker.level().isClientSide()) {
            // This runs for any ticker, equipped or not, so the max cooldown is already 100 before
            // keyHandle reads it.
            SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(ticker, MoonLightSoul.class);
            soulInfo.setMaxCooldown(100);
        }
    }

    @Override
    public String keyPressed(Player player, int key) {
        // Returns the token only for the soul's own key while the soul is equipped. Any other key,
        // or an unequipped player, yields null.
        if (key == KeyRegister.MoonLightSoulKey.getKey().getValue()
                && CurioUtils.isEquipped(player, MoonLightSoul.class)) {
            return MoonLightSoul.class.getSimpleName();
        }
        return null;
    }

    @Override
    public void keyHandle(Player player, String key) {
        if (key.equals(MoonLightSoul.class.getSimpleName())) {
            Level level = player.level();
            SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(player, MoonLightSoul.class);
            player.sendSystemMessage(Component.literal(String.valueOf(soulInfo.getCooldown())));
            // The shot fires only on the server and only when the cooldown has reached 0, which
            // then restarts it at the max.
            if (!level.isClientSide() && soulInfo.getCooldown() == 0) {
                soulInfo.setCooldown(soulInfo.getMaxCooldown());
                player.swing(InteractionHand.MAIN_HAND, true);
                MoonwormShot moonwormShot = new MoonwormShot(TFEntities.MOONWORM_SHOT.get(), level, player);
                // Launches at speed 1.5 with an inaccuracy of 1.0.
                moonwormShot.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
                level.addFreshEntity(moonwormShot);
                SoulUtils.playSound(level, player.position(), TFSounds.MOONWORM_SQUISH.get(), SoundSource.PLAYERS);
                if (CurioUtils.isEquipped(player, GuardianPower.class)) {
                    // A GuardianPower wearer fires a second, tighter shot 0.5 s later; the
                    // executor hands it to the server thread.
                    SoulUtils.executorService.schedule(() -> level.getServer().execute(() -> {
                        player.swing(InteractionHand.MAIN_HAND, true);
                        MoonwormShot secondShot = new MoonwormShot(TFEntities.MOONWORM_SHOT.get(), level, player);
                        secondShot.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 0.35F);
                        level.addFreshEntity(secondShot);
                        SoulUtils.playSound(level, player.position(), TFSounds.MOONWORM_SQUISH.get(), SoundSource.PLAYERS);
                    }), 500, TimeUnit.MILLISECONDS);
                }
                // Plays one more squish after getMaxCooldown() / 20 seconds, which is 100 / 20 = 5
                // seconds; integer division drops any remainder. The sound is passed to
                // level.getServer().execute so it runs on the server thread.
                SoulUtils.executorService.schedule(() -> level.getServer().execute(() -> {
                    SoulUtils.playSound(level, player.position(), TFSounds.MOONWORM_SQUISH.get(), SoundSource.PLAYERS);
                }), soulInfo.getMaxCooldown() / 20, TimeUnit.SECONDS);
            }
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        // Registers a cooldown indicator for this soul with the GUI.
        soulRenderManager.add(this, MoonLightSoul.class, SoulRenderType.Cooldown);
    }
}
