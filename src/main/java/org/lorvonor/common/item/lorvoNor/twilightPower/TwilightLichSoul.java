/*
 * Gives the equipped player lich powers: tick regrows fortification shields and strikes nearby
 * entities with a blood drain, lich bolts or a lich bomb, while the other hooks add knockback
 * resistance, a low-health attack bonus and healing on kills. All timing lives in the nested Info
 * counters. tick sets a counter when its ability fires, and Info.tick lowers each counter by one
 * per call until it reaches zero. tick fetches or creates Info first, so a record that removed
 * itself is replaced by a zeroed one with every ability ready.
 */
package org.lorvonor.common.item.lorvoNor.twilightPower;

import com.google.common.collect.Multimap;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.attachment.SoulTargetCache;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.lyra.common.sound.Playable;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.components.entity.FortificationShieldAttachment;
import twilightforest.entity.projectile.LichBolt;
import twilightforest.entity.projectile.LichBomb;
import twilightforest.init.TFDataAttachments;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

public class TwilightLichSoul extends SoulItem {

    public TwilightLichSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(Player player) {
        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.TWILIGHT_LICH_SOUL_INFO);
        if(info == null) {
            info = new Info();
            SoulInfoData.putSoulInfo(player,info);
        }

        Level level = player.level();
        SoulTargetCache targetCache = SoulTargetCache.get(player);
        FortificationShieldAttachment shieldAttachment = player.getData(TFDataAttachments.FORTIFICATION_SHIELDS);

        boolean hasLichTrophy = SoulAbilities.hasTrophy(player, TFItems.LICH_TROPHY.get());

        // Adds one permanent shield per 200-tick cooldown, up to six. From zero shields the first
        // is added at once and the sixth five cooldowns later.
        if(info.shieldCooldown <= 0 && shieldAttachment.permanentShieldsLeft() < 6) {

            info.shieldCooldown = 200;

            shieldAttachment.setShields(player,shieldAttachment.permanentShieldsLeft() + 1, false);
        }

        // Every ranged ability below shares this one list of living entities within 10 blocks of
        // the player's centre. When the list is empty nothing fires and no counter is reset.
        List<LivingEntity> targets = targetCache.getEntitiesInRadius(player.getBoundingBox().getCenter(), 10, null);

        if(info.bloodCooldown <= 0 && !targets.isEmpty()){
            info.bloodCooldown = 20;

            RandomSource random = player.getRandom();

            // Picks uniformly from the list. The empty check above keeps nextInt from receiving
            // zero.
            LivingEntity target = targets.get(random.nextInt(targets.size()));

            // nextInt(4) yields 0 to 3, so the count passed to spawnTrackingBlood is 3 to 6.
            int count = 3 + random.nextInt(4);

            target.hurt(player.damageSources().magic(),2);

            SoulAbilities.spawnTrackingBlood(player, target,count);
        }

        // Bolt and bomb never both fire in one tick: if the bolt volley fires, this flag turns
        // false and the bomb waits at least one more tick even when its own counter is zero.
        boolean canLichBomb = true;

        // The trophy shortens the bolt cooldown from 240 to 140 ticks. This local is reassigned
        // below for the bomb.
        int cooldown = hasLichTrophy ? 140 : 240;

        if(info.lichBoltCooldown <= 0 && !targets.isEmpty()) {

            LivingEntity target = targets.getFirst();

            info.lichBoltCooldown = cooldown;

            canLichBomb = false;

            // Six bolts go at the same first target in one tick, each with its own shot sound at
            // its spawn position.
            for(int i = 0; i < 6; i++){

                LichBolt lichBolt = new LichBolt(TFEntities.LICH_BOLT.get(),level);

                SoulAbilities.launchProjectile(player,lichBolt,target,1,0);

                Playable.play(TFSounds.LICH_SHOOT.get(), level, lichBolt.position(), player.getSoundSource());
            }
        }

        // Bomb cooldown is 300 ticks with the trophy and 400 without.
        cooldown = hasLichTrophy ? 300 : 400;

        if(canLichBomb && info.lichBombCooldown <= 0 && !targets.isEmpty()) {
            LivingEntity target = targets.getFirst();

            info.lichBombCooldown = cooldown;

            LichBomb lichBomb = new LichBomb(TFEntities.LICH_BOMB.get(),level);

            SoulAbilities.launchProjectile(player,lichBomb,target,1,0);

            Playable.play(TFSounds.LICH_SHOOT.get(), level, lichBomb.position(), player.getSoundSource());
        }
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        Multimap<Holder<Attribute>, AttributeModifier> map = super.getAttributeModifiers(player);

        FortificationShieldAttachment shieldAttachment = player.getData(TFDataAttachments.FORTIFICATION_SHIELDS);

        // The +1 is included only when the map is built while at least one permanent shield
        // remains.
        if(shieldAttachment.permanentShieldsLeft() > 0) {
            map.put(Attributes.KNOCKBACK_RESISTANCE, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("lorvonor","lich_knockback"),1, AttributeModifier.Operation.ADD_VALUE));
        }

        return map;
    }

    @Override
    public void attack(Player attacker, @NotNull LivingEntity target, @NotNull DamageContainer container, List<ValueModifier> modifiers) {
        // Triggers below 30% of max health. At 5 of 20 health the ratio is 0.25, so a 0.6
        // ADD_MULTIPLIED_BASE modifier is added to this attack; at 6 of 20 (0.3) it is not.
        if(attacker.getHealth() / attacker.getMaxHealth() < 0.3) {
            modifiers.add(new ValueModifier(0.6f, ValueOperation.ADD_MULTIPLIED_BASE));
        }
    }

    @Override
    public void kill(Player player, LivingEntity killed, DamageSource source) {
        // Heals a quarter of max health per kill, 5 health at a 20 maximum.
        player.heal(player.getMaxHealth() * 0.25f);
    }

    public static class Info extends SoulInfo {
        public int shieldCooldown;
        public int bloodCooldown;
        public int lichBoltCooldown;
        public int lichBombCooldown;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.TWILIGHT_LICH_SOUL_INFO.get();
        }

        @Override
        public void tick(LivingEntity entity) {

            if(shieldCooldown > 0) {
                shieldCooldown--;
            }

            if(bloodCooldown > 0) {
                bloodCooldown--;
            }

            if(lichBoltCooldown > 0) {
                lichBoltCooldown--;
            }

            if(lichBombCooldown > 0) {
                lichBombCooldown--;
            }

            // Once every counter is at zero the record marks itself for removal. The owner's tick
            // recreates an identical zeroed one when needed.
            if(shieldCooldown <= 0 && bloodCooldown <= 0 && lichBoltCooldown <= 0 && lichBombCooldown <= 0){
                setRemove(true);
            }
        }

        @Override
        public @NotNull CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            // Each key written here must match the one read in deserializeNBT. A key missing on
            // load reads as 0, which leaves that ability ready.
            CompoundTag tag = super.serializeNBT(provider);

            tag.putInt("shieldCooldown",shieldCooldown);
            tag.putInt("bloodCooldown",bloodCooldown);
            tag.putInt("lichBoltCooldown",lichBoltCooldown);
            tag.putInt("lichBombCooldown",lichBombCooldown);

            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag tag) {
            this.shieldCooldown = tag.getInt("shieldCooldown");
            this.bloodCooldown = tag.getInt("bloodCooldown");
            this.lichBoltCooldown = tag.getInt("lichBoltCooldown");
            this.lichBombCooldown = tag.getInt("lichBombCooldown");
        }
    }

}
