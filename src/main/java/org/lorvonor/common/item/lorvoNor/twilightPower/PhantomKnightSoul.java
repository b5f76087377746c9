/*
 * Soul item that makes the wearer throw knightmetal pickaxes and axes at a nearby target on
 * per-player cooldowns, and adds a key-triggered ability that shortens those cooldowns for a
 * while. Two per-player records hold the state: CooldownInfo keeps four tick counters and
 * DurationInfo keeps the remaining ability time. tick and keyHandle create these records on demand
 * and store them through SoulInfoData. keyHandle starts the ability, tick fires volleys more often
 * while DurationInfo runs, and attack adds one throw pair per hit in that same window. Owning the
 * knight phantom trophy also cuts incoming damage.
 */
package org.lorvonor.common.item.lorvoNor.twilightPower;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulItemData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.lyra.common.sound.Playable;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.ItemRegister;
import org.lorvonor.register.KeyRegister;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.entity.projectile.ThrownWep;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

public class PhantomKnightSoul extends SoulItem {
    /**
     * Id returned by keyPressed and checked by keyHandle to recognise this soul's ability.
     */
    public static final ResourceLocation ABILITY = ResourceLocation.fromNamespaceAndPath("fargo_soul", "phantom_knight_soul");

    public PhantomKnightSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(Player player) {
        // Both records flag themselves for removal once their counters reach zero, so they are
        // recreated here with zeroed counters whenever they are missing.
        CooldownInfo cInfo = SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_SOUL_INFO);
        if (cInfo == null){
            cInfo = new CooldownInfo();
            SoulInfoData.putSoulInfo(player,cInfo);
        }

        DurationInfo dInfo = SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO);
        if (dInfo == null){
            dInfo = new DurationInfo();
            SoulInfoData.putSoulInfo(player,dInfo);
        }

        Level level = player.level();

        // The ability counts as active while the duration is above zero, and this shortens both
        // throw intervals below.
        boolean active = dInfo.duration > 0;
        LivingEntity target = SoulAbilities.findTarget(player, 18);
        // With no target in range nothing is thrown, and counters already at zero stay there, so
        // the next tick that finds a target fires at once.
        if (target == null) return;

        //骑士金属镐
        int pickaxeCooldownMax = active ? 16 : 320;
        // Pickaxes come in volleys of eight every 320 ticks, or every 16 while active, so roughly
        // a dozen volleys fit into the 200-tick ability window.
        if (cInfo.pickaxeCooldown <= 0){
            cInfo.pickaxeCooldown = pickaxeCooldownMax;
            for (int i = 0; i < 8; i++) {
                throwPickaxe(player, target, level);
            }
        }

        //骑士金属斧
        int axeCooldownMax = active ? 8 : 160;
        // Axes come four per volley every 160 ticks, or every 8 while active.
        if (cInfo.axeCooldown <= 0){
            cInfo.axeCooldown = axeCooldownMax;
            for (int i = 0; i < 4; i++) {
                throwAxe(player, target, level);
            }
        }
    }

    /**
     * Spawns one thrown-weapon entity showing a knightmetal pickaxe and launches it from two
     * blocks above the centre of the thrower's box toward the centre of the target's box. It then
     * plays the phantom throw sound at the projectile's position.
     */
    private void throwPickaxe(Player player, LivingEntity target, Level level){
        ThrownWep thrownWep = new ThrownWep(TFEntities.THROWN_WEP.get(), level);
        thrownWep.setItem(TFItems.KNIGHTMETAL_PICKAXE.get().getDefaultInstance());
        SoulAbilities.launchProjectile(player, thrownWep, player.getBoundingBox().getCenter().add(0,2.0,0),
                target.getBoundingBox().getCenter(), 1.2f, 1.5f);
        Playable.play(TFSounds.KNIGHT_PHANTOM_THROW_AXE.get(), level, thrownWep.position(), player.getSoundSource());
    }

    /**
     * Same as throwPickaxe, but with an axe and 1.8f in place of 1.2f as the first launch value.
     */
    private void throwAxe(Player player, LivingEntity target, Level level){
        ThrownWep thrownWep = new ThrownWep(TFEntities.THROWN_WEP.get(), level);
        thrownWep.setItem(TFItems.KNIGHTMETAL_AXE.get().getDefaultInstance());
        SoulAbilities.launchProjectile(player, thrownWep, player.getBoundingBox().getCenter().add(0,2.0,0),
                target.getBoundingBox().getCenter(),1.8f, 1.5f);
        Playable.play(TFSounds.KNIGHT_PHANTOM_THROW_AXE.get(),level,thrownWep.position(),player.getSoundSource());
    }

    @Override
    public void attack(@NotNull Player attacker, @NotNull LivingEntity target, @NotNull DamageContainer container, List<ValueModifier> values) {
        // Extra throws happen only while the ability runs, so a missing record means it never
        // started or has already ended.
        DurationInfo dInfo = SoulInfoData.getSoulInfo(attacker, SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO);
        if (dInfo == null || dInfo.duration <= 0) return;

        CooldownInfo cInfo = SoulInfoData.getSoulInfo(attacker, SoulInfoRegister.PHANTOM_KNIGHT_SOUL_INFO);
        // keyHandle sets cooldown to 1200, which is longer than the 200-tick duration, so this
        // record is not flagged for removal while the ability runs.
        if (cInfo == null || cInfo.attackCd > 0) return;

        // An attackCd of 1 is cleared by the next CooldownInfo tick, so hits landing before then
        // throw nothing more than the first pair.
        cInfo.attackCd = 1;
        Level level = attacker.level();

        //各投出一把骑士金属镐与骑士金属斧
        throwPickaxe(attacker, target, level);
        throwAxe(attacker, target, level);
    }

    @Override
    public void hurt(Entity attacker, @NotNull Player player, @NotNull DamageContainer container, List<ValueModifier> values) {
        if (SoulAbilities.hasTrophy(player, TFItems.KNIGHT_PHANTOM_TROPHY.get())) {
            // With the trophy the hit gets a -0.3 ADD_MULTIPLIED_TOTAL modifier, and without it
            // nothing is added.
            values.add(new ValueModifier(-0.3f, ValueOperation.ADD_MULTIPLIED_TOTAL));
        }
    }

    @Override
    public ResourceLocation keyPressed(Player player, int key) {
        // Compares the pressed key with the code currently bound to this soul's key mapping, and
        // passes any other key to the superclass.
        if (key == KeyRegister.PhantomKnightSoulKey.getKey().getValue()){
            return ABILITY;
        }
        return super.keyPressed(player, key);
    }

    @Override
    public void keyHandle(Player player, ResourceLocation rl) {
        if (!rl.equals(ABILITY)) return;
        // Only the logical server starts the ability, so client-side calls return without changing
        // anything.
        if (player.level().isClientSide()) return;

        CooldownInfo cInfo = SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_SOUL_INFO);
        if (cInfo == null){
            cInfo = new CooldownInfo();
            SoulInfoData.putSoulInfo(player,cInfo);
        }
        // Presses do nothing while the 1200-tick ability cooldown is still running.
        if (cInfo.cooldown > 0) return;

        cInfo.cooldown = 1200;
        //清空剩余冷却,使能立即扔骑士金属镐与骑士金属斧
        cInfo.axeCooldown = 0;
        cInfo.pickaxeCooldown = 0;

        DurationInfo dInfo = SoulInfoData.getSoulInfo(player, SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO);
        if (dInfo == null){
            dInfo = new DurationInfo();
            SoulInfoData.putSoulInfo(player,dInfo);
        }
        // Duration is set rather than added, so the ability always lasts 200 ticks from this
        // press.
        dInfo.duration = 200;
        Playable.play(SoundEvents.APPLY_EFFECT_RAID_OMEN,player.level(), player.position(), SoundSource.PLAYERS);
    }

    /**
     * Four tick counters: cooldown gates the key ability, pickaxeCooldown and axeCooldown gate the
     * volleys, and attackCd gates throws from attack.
     */
    public static class CooldownInfo extends SoulInfo{
        public int cooldown,pickaxeCooldown,axeCooldown,attackCd;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.PHANTOM_KNIGHT_SOUL_INFO.get();
        }

        @Override
        public void tick(LivingEntity livingEntity) {
            if (cooldown > 0) cooldown--;
            if (pickaxeCooldown > 0) pickaxeCooldown--;
            if (axeCooldown > 0) axeCooldown--;
            if (attackCd > 0) attackCd--;


            // Once every counter reaches zero the record asks to be removed, and the next tick or
            // keyHandle call creates a fresh one.
            if (cooldown <= 0 && pickaxeCooldown <= 0 && axeCooldown <= 0 && attackCd <= 0){
                this.setRemove(true);
            }
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            var tag = super.serializeNBT(provider);
            // These keys must match the ones read back in deserializeNBT.
            tag.putInt("cooldown",cooldown);
            tag.putInt("pickaxeCooldown",pickaxeCooldown);
            tag.putInt("axeCooldown",axeCooldown);
            tag.putInt("attackCd",attackCd);
            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag nbt) {
            this.cooldown = nbt.getInt("cooldown");
            this.pickaxeCooldown = nbt.getInt("pickaxeCooldown");
            this.axeCooldown = nbt.getInt("axeCooldown");
            this.attackCd = nbt.getInt("attackCd");
        }
    }

    /**
     * Remaining ticks of the key ability, which tick reads to choose the short throw intervals.
     */
    public static class DurationInfo extends SoulInfo{
        public int duration;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO.get();
        }

        @Override
        public void tick(LivingEntity livingEntity) {
            // Unequipping the soul ends the ability at once by removing the record, even if ticks
            // remain.
            if (!SoulItemData.isEquipped(livingEntity, ItemRegister.PhantomKnightSoulItem.get())){
                this.setRemove(true);
                return;
            }

            if (duration > 0){
                duration--;
            }
            // This also removes, on its first tick, a record that tick created with a duration of
            // 0.
            if (duration <= 0){
                this.setRemove(true);
            }
        }

        @Override
        public CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            var tag = super.serializeNBT(provider);
            tag.putInt("duration",duration);
            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag nbt) {
            this.duration = nbt.getInt("duration");
        }
    }
}
