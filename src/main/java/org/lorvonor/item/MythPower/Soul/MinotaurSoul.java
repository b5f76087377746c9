/*
 * Server effects for a living entity with the Minotaur soul equipped, plus a key-triggered area
 * attack. Eating meef stroganoff restores part of the missing health. The wearer's hits put a
 * victim's raised shield on cooldown. Minotaur axe hits deal more damage and set the duration of
 * the MinotaurSoul entry in the wearer's ability data. The tick handler reads that duration to
 * switch an attack speed bonus on or off, and it keeps a trophy armor bonus in sync. On the client
 * the bound key sends a Packet. The server handles it by checking the equipment again and, when
 * the cooldown set by the tick handler allows, damaging every Enemy within 5 blocks.
 */
package org.lorvonor.Item.MythPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.AttributeUtils;
import First.fargo_soul.Utils.ParticleUtils;
import First.fargo_soul.Utils.SoulUtils;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;
import org.lorvonor.Client.KeyBinding;
import org.lorvonor.Item.SoulRegister;

import twilightforest.init.TFItems;

/**
 * 缚锁之力
 */
public class MinotaurSoul extends SoulItem {
    public MinotaurSoul(Item.Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event{

        @SubscribeEvent
        public static void Finish(LivingEntityUseItemEvent.Finish event){
            if(!(event.getEntity() instanceof LivingEntity entity) || entity.level().isClientSide() || !event.getItem().is(TFItems.MEEF_STROGANOFF) || !SoulUtils.isEquipped(entity, MinotaurSoul.class))return;
            // Heals 35% of missing health. At 20 of 40 health, that heals 7.
            entity.heal((entity.getMaxHealth() - entity.getHealth()) * 0.35f);
        }

        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event){
            // Only the attacker's equipment matters here: the victim can be any entity.
            if(!(event.getSource().getEntity() instanceof LivingEntity attacker)|| attacker.level().isClientSide() || !SoulUtils.isEquipped(attacker, MinotaurSoul.class))return;
            // A player hit by the wearer while raising a shield has that shield put on a
            // 100-tick (5 s) cooldown.
            if(event.getEntity() instanceof Player player && player.getUseItem().getItem() instanceof ShieldItem item){
                // A player hit by the wearer while raising a shield has that shield put on a
                // 100-tick (5 s) cooldown.
                player.getCooldowns().addCooldown(item, 100);
            }
            // The weapon stack can be null, so it is checked before use.
            ItemStack itemStack = event.getSource().getWeaponItem();
            // Minotaur axe hits by the wearer deal 1.75x and open a 100-tick attack speed
            // window.
            if(itemStack!=null && (itemStack.is(TFItems.DIAMOND_MINOTAUR_AXE) || itemStack.is(TFItems.GOLDEN_MINOTAUR_AXE))){
                event.setAmount(event.getAmount() * 1.75F);
                // This is the same MinotaurSoul entry that Tick reads for the attack speed window
                // and Packet.handle uses for the pull skill cooldown. Each axe hit resets the
                // duration to 100.
                SoulAbilityData.SoulInfo info = attacker.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(MinotaurSoul.class);
                info.setDuration(100);
            }
        }

        @SubscribeEvent
        public static void Tick(EntityTickEvent.Post event){
            if(!(event.getEntity() instanceof LivingEntity entity)|| entity.level().isClientSide())return;
            //缚锁攻速
            SoulAbilityData.SoulInfo info = entity.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(MinotaurSoul.class);
            // Packet.handle reads this max cooldown, so the skill's cooldown length is 10 ticks
            // once this handler has run for the player.
            info.setMaxCooldown(10);
            // While equipped and inside the axe window, attack speed rises by 25% of base. A base
            // of 4.0 gains 1.0.
            AttributeUtils.ConditionAttributeModifier(entity, Attributes.ATTACK_SPEED, SoulRegister.MinotaurSoulItem.getId(), 0.25,
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE,
                    SoulUtils.isEquipped(entity, MinotaurSoul.class) && info.getDuration() > 0);
            //缚锁之律
            AttributeUtils.ConditionAttributeModifier(entity, Attributes.ARMOR, SoulRegister.MinotaurSoulItem.getId(), 6.0,
                    AttributeModifier.Operation.ADD_VALUE, SoulUtils.getArmorList(entity).contains(TFItems.MINOSHROOM_TROPHY.get())
                    && SoulUtils.isEquipped(entity, MinotaurSoul.class));
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void Input(InputEvent.Key event){//缚锁牵引术
            // Matching is on the raw key code only. The server-side cooldown decides whether each
            // sent packet has any effect.
            if(event.getKey()==KeyBinding.MinotaurSoulKey.getKey().getValue()){
                if(Minecraft.getInstance().player instanceof LocalPlayer player){
                    // Sends the client's own view of whether the soul is equipped. The server
                    // checks it again before acting.
                    PacketDistributor.sendToServer(new Packet(SoulUtils.isEquipped(player, MinotaurSoul.class)));
                }
            }
        }
    }

    /**
     * Network payload carrying one flag: whether the client saw MinotaurSoul equipped when the key
     * was pressed.
     */
    public record Packet(boolean isEquipped) implements CustomPacketPayload{

        /**
         * The payload type id is the MinotaurSoul item's registry id.
         */
        public static final CustomPacketPayload.Type<Packet> TYPE = new CustomPacketPayload.Type<>(SoulRegister.MinotaurSoulItem.getId());

        /**
         * Encodes and decodes the payload as a single boolean.
         */
        public static final StreamCodec<ByteBuf, Packet> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.BOOL, Packet::isEquipped, Packet::new);

        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }

        public void handle(IPayloadContext context) {
            // enqueueWork defers the body to the main thread, so the world and the ability data
            // are touched there.
            context.enqueueWork(()->{
                Player player = context.player();
                // The skill runs only if both the client's flag and the server's own check report
                // the soul equipped.
                if(!isEquipped || !SoulUtils.isEquipped(player, MinotaurSoul.class))return;
                Level level = player.level();
                SoulAbilityData.SoulInfo info = player.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(MinotaurSoul.class);
                if(info.getCooldown() == 0){
                    // The cooldown starts before any damage is dealt, so a packet arriving right
                    // after this one does nothing until the cooldown reaches 0.
                    info.setCooldown(info.getMaxCooldown());
                    // inflate(5.0) grows the player's box by 5 blocks on every side, and only
                    // entities that implement Enemy are kept.
                    List<LivingEntity> livingEntityList = level.getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(5.0),
                            (livingEntity ->livingEntity instanceof Enemy ));
                    for(LivingEntity target : livingEntityList){
                        // 15 damage plus 8% of the target's missing health. A target at 40 of 100
                        // health takes 15 + 4.8 = 19.8.
                        float amount = 15.0f + (target.getMaxHealth()-target.getHealth()) * 0.08f;
                        SoulUtils.attack(player, target, DamageTypes.FELL_OUT_OF_WORLD, amount);
                    }
                    // The cast to ServerLevel holds because this payload is handled on the server.
                    ParticleUtils.spawnParticleCircle((ServerLevel) level, player.getX(), player.getY(), player.getZ(), ParticleTypes.EXPLOSION_EMITTER, 5, 10, 0.5f, 0.05f);
                    SoulUtils.playSound(level, player.position(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS);
                }
            });
        }
    }
}
