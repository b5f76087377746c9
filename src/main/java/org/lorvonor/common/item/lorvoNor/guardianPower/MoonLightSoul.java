/*
 * Fires a Twilight Forest moonworm shot along the player's look direction when a bound key is
 * pressed, limited by a 100-tick cooldown. keyPressed turns the raw key code into the ABILITY id.
 * keyHandle, given that id, runs the effect on the server only and keeps the cooldown in an Info
 * attached through SoulInfoData. Info.tick counts the cooldown down and calls setRemove at zero,
 * and keyHandle creates a new Info on the next use.
 */
package org.lorvonor.common.item.lorvoNor.guardianPower;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.lyra.common.sound.Playable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.KeyRegister;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.entity.projectile.MoonwormShot;
import twilightforest.init.TFEntities;
import twilightforest.init.TFSounds;

public class MoonLightSoul extends SoulItem {
    /**
     * Links keyPressed to keyHandle. keyHandle ignores every other location.
     */
    public static final ResourceLocation ABILITY = ResourceLocation.fromNamespaceAndPath("fargo_soul", "moonlight_soul");

    public MoonLightSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ResourceLocation keyPressed(Player player, int key) {
        // Compares against the key code currently bound in KeyRegister. Any other key falls
        // through to super.
        if (key == KeyRegister.MoonLightSoulKey.getKey().getValue()) {
            return ABILITY;
        }
        return super.keyPressed(player, key);
    }

    public void keyHandle(Player player, ResourceLocation location) {
        // The client-side call does nothing, so the projectile and the cooldown are handled only
        // on the server.
        if (location.equals(ABILITY) && !player.level().isClientSide()) {
            Level level = player.level();
            Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.MOONLIGHT_SOUL_INFO);
            if (info == null) {
                info = new Info();
                SoulInfoData.putSoulInfo(player, info);
            }
            if (info.cooldown > 0) return;
            // The cooldown is set before the shot is created, so each accepted press costs the
            // full 100 ticks.
            info.cooldown = 100;
            player.swing(InteractionHand.MAIN_HAND, true);
            MoonwormShot moonwormShot = new MoonwormShot(TFEntities.MOONWORM_SHOT.get(), level, player);
            // Aims from the eye position at the point 20 blocks along the look vector, so the shot
            // goes where the player is looking.
            SoulAbilities.launchProjectile(player, moonwormShot, player.getEyePosition(), player.getEyePosition().add(player.getLookAngle().scale(20)), 1.5f, 1.0f);
            Playable.play(TFSounds.MOONWORM_SQUISH.get(), level, player.position(), SoundSource.PLAYERS);
        }
    }

    public static class Info extends SoulInfo {
        public int cooldown;

        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.MOONLIGHT_SOUL_INFO.get();
        }

        public void tick(LivingEntity entity) {
            if (cooldown > 0) {
                --cooldown;
            }
            if (cooldown <= 0) {
                setRemove(true);
            }
        }

        @Override
        public @NotNull CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            CompoundTag compoundTag = super.serializeNBT(provider);
            compoundTag.putInt("cooldown", this.cooldown);
            return compoundTag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag compoundTag) {
            // An absent key reads as 0, so old or empty data means the ability is ready.
            this.cooldown = compoundTag.getInt("cooldown");
        }
    }
}
