/*
 * Gives the equipped player ranged ice attacks. tick throws an ice bomb at a target found within
 * 12 blocks every 160 ticks, and hurt answers fire-tagged damage with four scattered ice bombs at
 * most once per 40 ticks. Holding the Alpha Yeti trophy also raises max health. Both hooks fetch
 * or create the shared Info, whose two counters drop by one per Info.tick call; the record removes
 * itself once both are zero.
 */
package org.lorvonor.common.item.lorvoNor.winterPower;

import com.google.common.collect.Multimap;

import first.fargo_soul.common.attachment.SoulInfoData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.lyra.common.sound.Playable;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.common.SoulAbilities;
import org.lorvonor.register.SoulInfoRegister;

import twilightforest.entity.projectile.IceBomb;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

//雪怪阿尔法的能力实现：
//扔冰弹：对目标丢出冰弹射弹，每8秒丢出一次，12格以内获得此能力。
//持有雪怪阿尔法奖杯时提升最大生命值。
//防火喷火反击：被火烧的时候，喷散射冰弹反击

public class YetiAlphaSoul extends SoulItem {

    public YetiAlphaSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        Multimap<Holder<Attribute>, AttributeModifier>  map = super.getAttributeModifiers(player);

        if(SoulAbilities.hasTrophy(player, TFItems.ALPHA_YETI_TROPHY.get())) {
            // ADD_MULTIPLIED_TOTAL with 2 multiplies final max health by 1 + 2, so 20 becomes 60.
            map.put(Attributes.MAX_HEALTH,new AttributeModifier(ResourceLocation.fromNamespaceAndPath("lorvonor","yeti_alpha_health"),2,AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }

        return map;
    }

    @Override
    public void tick(Player player) {
        Info info = SoulInfoData.getSoulInfo(player, SoulInfoRegister.YETI_ALPHA_SOUL_INFO);
        if(info == null) {
            info = new Info();
            SoulInfoData.putSoulInfo(player,info);
        }

        Level level = player.level();

        LivingEntity target = SoulAbilities.findTarget(player,12);

        // The cooldown is set only when a target exists. With no target within 12 blocks the bomb
        // stays ready and fires on the first tick that finds one.
        if(target != null && info.iceBombCooldown <= 0) {
            info.iceBombCooldown = 160;

            IceBomb iceBomb = new IceBomb(TFEntities.THROWN_ICE.get(),level);

            SoulAbilities.launchProjectile(player,iceBomb,target,2,0);
            Playable.play(TFSounds.ICE_BOMB_FIRED.get(), level, iceBomb.position(), player.getSoundSource());
        }

    }

    @Override
    public void hurt(Entity attacker, @NotNull Player player, DamageContainer container, List<ValueModifier> modifiers) {
        // Any damage in the fire tag counts. The damage itself is not changed, since no modifier
        // is added.
        if(container.getSource().is(DamageTypeTags.IS_FIRE)) {

            // Created here as well as in tick, so retaliation works whichever hook first finds no
            // record.
            Info info = SoulInfoData.getSoulInfo(player,SoulInfoRegister.YETI_ALPHA_SOUL_INFO);
            if(info == null) {
                info = new Info();
                SoulInfoData.putSoulInfo(player,info);
            }

            // One volley per 40 ticks, however many fire hits land in between.
            if(info.retaliateCooldown <= 0) {
                info.retaliateCooldown = 40;

                Level level = player.level();

                // All four bombs start at the same point, one block above the centre of the
                // bounding box.
                Vec3 from = player.getBoundingBox().getCenter().add(0,1,0);

                for (int i = 0; i < 4; i++) {
                    IceBomb iceBomb = new IceBomb(TFEntities.THROWN_ICE.get(),level);

                    // The horizontal parts are uniform in -1 to 1 and the upward part is fixed at
                    // 0.5 before normalising. For example, (1, 0.5, 0) becomes about (0.89, 0.45,
                    // 0), and near-zero horizontal parts send the bomb straight up.
                    Vec3 dir = new Vec3(
                            (player.getRandom().nextFloat() * 2 - 1),
                            0.5,
                            (player.getRandom().nextFloat() * 2 - 1)
                    ).normalize();

                    // The aim point lies 20 blocks along that direction, so the random direction,
                    // not any target, sets each bomb's path.
                    SoulAbilities.launchProjectile(player,iceBomb,from, from.add(dir.scale(20)),1.2f,1);
                }

            }


        }
    }

    public static class Info extends SoulInfo {
        public int iceBombCooldown;
        public int retaliateCooldown;

        @Override
        public SoulInfoType<? extends SoulInfo> getType() {
            return SoulInfoRegister.YETI_ALPHA_SOUL_INFO.get();
        }

        @Override
        public void tick(LivingEntity entity) {

            if(iceBombCooldown > 0) {
                iceBombCooldown--;
            }

            if(retaliateCooldown > 0) {
                retaliateCooldown--;
            }

            // Removal at zero loses nothing, since tick and hurt recreate a zeroed record when
            // none exists.
            if(iceBombCooldown <= 0 && retaliateCooldown <= 0){
                setRemove(true);
            }
        }

        @Override
        public @NotNull CompoundTag serializeNBT(HolderLookup.@NotNull Provider provider) {
            CompoundTag tag = super.serializeNBT(provider);

            tag.putInt("iceBombCooldown", iceBombCooldown);
            tag.putInt("retaliateCooldown", retaliateCooldown);

            return tag;
        }

        @Override
        public void deserializeNBT(HolderLookup.@NotNull Provider provider, CompoundTag tag) {
            this.iceBombCooldown = tag.getInt("iceBombCooldown");
            this.retaliateCooldown = tag.getInt("retaliateCooldown");
        }
    }
}
