package org.lorvonor.common.item.lorvoNor.twilightPower;

import com.google.common.collect.Multimap;

import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;
import first.fargo_soul.common.item.base.ValueOperation;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ShieldItem;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.jetbrains.annotations.NotNull;

/**
 * Soul item that clears shield cooldowns, grants armor when surrounded by enemies, and boosts
 * damage against armored targets.
 */
public class KnightSoul extends SoulItem {
    public KnightSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void tick(Player player) {
        // Runs every server tick, so a shield in either hand is never left on cooldown while this
        // is worn.
        if (player.level().isClientSide()) return;
        ItemCooldowns cooldowns = player.getCooldowns();
        player.getHandSlots().forEach(stack -> {
            if (stack.getItem() instanceof ShieldItem shield && cooldowns.isOnCooldown(shield)) {
                cooldowns.removeCooldown(shield);
            }
        });
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        Multimap<Holder<Attribute>, AttributeModifier> map = super.getAttributeModifiers(player);
        // Counts the enemies within 4 blocks; with more than 3 of them, total armor is doubled.
        List<LivingEntity> enemies = player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(4.0),
                entity -> entity instanceof Enemy);
        if (enemies.size() > 3) {
            map.put(Attributes.ARMOR, new AttributeModifier(ResourceLocation.fromNamespaceAndPath("lorvonor", "knight_armor"), 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
        return map;
    }

    @Override
    public void attack(@NotNull Player attacker, @NotNull LivingEntity target, @NotNull DamageContainer container, List<ValueModifier> modifiers) {
        // Only targets with armor take the extra 25% of base damage.
        if (target.getArmorValue() > 0) {
            modifiers.add(new ValueModifier(0.25f, ValueOperation.ADD_MULTIPLIED_BASE));
        }
    }
}
