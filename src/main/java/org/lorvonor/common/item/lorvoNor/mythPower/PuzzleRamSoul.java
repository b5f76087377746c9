package org.lorvonor.common.item.lorvoNor.mythPower;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.lyra.common.sound.Playable;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.KeyRegister;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.init.TFItems;

/**
 * Soul item with the Quest Ram's abilities: a key-triggered bleating that crumbles the blocks
 * around the wearer while it lasts, and more magic damage while the Quest Ram trophy is worn.
 */
public class PuzzleRamSoul extends SoulItem {
    public static final ResourceLocation ABILITY = ResourceLocation.fromNamespaceAndPath("fargo_soul", "puzzle_ram_soul");

    public PuzzleRamSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public ResourceLocation keyPressed(Player player, int key) {
        if (key == KeyRegister.PuzzleRamSoulKey.getKey().getValue()) {
            return ABILITY;
        }
        return super.keyPressed(player, key);
    }

    @Override
    public void keyHandle(Player player, ResourceLocation location) {
        // Runs only on the server, so the duration and cooldown are set once.
        if (!location.equals(ABILITY) || player.level().isClientSide()) return;

        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.PUZZLE_RAM_SOUL_INFO);
        if (info == null) {
            info = new Info();
            SoulInfoData.putSoulInfo(player, info);
        }
        if (info.cooldown > 0) return;

        // The bleating lasts 100 ticks, and the key works again 200 ticks after the press.
        info.cooldown = 200;
        info.duration = 100;
    }

    @Override
    public void tick(Player player) {
        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.PUZZLE_RAM_SOUL_INFO);
        // While the duration runs, the ram bleats and crumbles once every 10 ticks.
        if (info == null || info.duration <= 0 || info.duration % 10 != 0 || player.level().isClientSide()) return;

        Level level = player.level();
        Playable.play(SoundEvents.SHEEP_AMBIENT, level, player.position(), SoundSource.PLAYERS);

        // Every block within 2 blocks sideways, from the feet up to 2 blocks above them, crumbles;
        // the floor, air, liquids and unbreakable blocks such as bedrock stay.
        BlockPos feet = player.blockPosition();
        for (int x = -2; x <= 2; x++) {
            for (int y = 0; y <= 2; y++) {
                for (int z = -2; z <= 2; z++) {
                    BlockPos pos = feet.offset(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (!state.isAir() && !state.liquid() && state.getDestroySpeed(level, pos) >= 0) {
                        level.destroyBlock(pos, true);
                    }
                }
            }
        }
    }

    @Override
    public void attack(@NotNull Player attacker, @NotNull LivingEntity target, @NotNull DamageContainer container, List<ValueModifier> modifiers) {
        // With the Quest Ram trophy on the head, magic damage gains 50% of its base.
        DamageSource source = container.getSource();
        if ((source.is(DamageTypes.MAGIC) || source.is(DamageTypes.INDIRECT_MAGIC))
                && SoulAbilities.hasTrophy(attacker, TFItems.QUEST_RAM_TROPHY.get())) {
            modifiers.add(new ValueModifier(0.5f, ValueOperation.ADD_MULTIPLIED_BASE));
        }
    }

    /**
     * Bleating duration and key cooldown; removes itself once both reach zero.
     */
    public static class Info extends SoulInfo {
        public int cooldown;
        public int duration;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.PUZZLE_RAM_SOUL_INFO.get();
        }

        @Override
        public void tick(LivingEntity entity) {
            if (cooldown > 0) {
                cooldown--;
            }
            if (duration > 0) {
                duration--;
            }
            if (cooldown <= 0 && duration <= 0) {
                setRemove(true);
            }
        }

        @Override
        public @NotNull CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            CompoundTag tag = super.serializeNBT(provider);
            tag.putInt("cooldown", cooldown);
            tag.putInt("duration", duration);
            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag tag) {
            cooldown = tag.getInt("cooldown");
            duration = tag.getInt("duration");
        }
    }
}
