/*
 * Loads the mod for each test class, builds players, monsters and levels, and replays the soul
 * host's hooks. wearing equips souls through SoulItemData, and tick drives SoulItemData.tick.
 * damageTaken, damageDealt and wornValue gather what every worn soul asks for into a fresh
 * modifier list or attribute instance and return the result. They never write it back to the
 * player's health or attributes.
 */
package org.lorvonor;

import first.fargo_soul.common.attachment.SoulItemData;
import first.fargo_soul.common.item.base.SoulItem;
import first.fargo_soul.common.item.base.ValueModifier;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Loads the mod as the example loader does (test classes run with @ExtendWith(TestWorld.class)), and sets up stand-in levels and entities; the damage
 * helpers call each worn soul's hook the way the soul host mod does and apply what they ask for.
 */
public final class TestWorld implements BeforeAllCallback {
    /**
     * Entity types that enemy gives its monsters; tests choose between a vanilla id and a Twilight
     * Forest id.
     */
    public static final EntityType<Monster> ZOMBIE = new EntityType<>(ResourceLocation.fromNamespaceAndPath("minecraft", "zombie"));
    public static final EntityType<Monster> NAGA = new EntityType<>(ResourceLocation.fromNamespaceAndPath("twilightforest", "naga"));

    @Override
    public void beforeAll(ExtensionContext context) {
        // BeforeAllCallback runs this once per test class, before any of its tests, so
        // ModLoader.load is called again for each class that extends with TestWorld.
        ModLoader.load();
    }

    /**
     * A player wearing the given souls, by default in a new server level.
     */
    public static Player wearing(SoulItem... souls) {
        // Each call gets its own new server and level, so players made this way never share a
        // world.
        return wearing(new ServerLevel(new MinecraftServer()), souls);
    }

    public static Player wearing(Level level, SoulItem... souls) {
        // The player joins the level before any soul is equipped, and souls are equipped in the
        // order given.
        Player player = new Player(level);
        level.addFreshEntity(player);
        for (SoulItem soul : souls) SoulItemData.equip(player, soul);
        return player;
    }

    /**
     * Spawns a Monster of the given type at the given position and returns it; its Enemy marker is
     * what KnightSoul's enemy count filters on.
     */
    public static Monster enemy(Level level, EntityType<Monster> type, double x, double y, double z) {
        Monster monster = new Monster(type, level);
        monster.setPos(x, y, z);
        level.addFreshEntity(monster);
        return monster;
    }

    public static void tick(Player player, int ticks) {
        // Only the soul host's tick runs, once per loop; player.tickCount is not advanced here,
        // which is why tests that depend on it set it by hand.
        for (int i = 0; i < ticks; i++) SoulItemData.tick(player);
    }

    public static float damageTaken(Player player, LivingEntity attacker, DamageSource source, float amount) {
        // A new list per call, so modifiers from an earlier call never carry over. Each worn
        // soul's hurt hook sees the original amount in the container and may add modifiers, and
        // the return value is ValueModifier.apply over them. The attacker may be null, as some
        // tests pass.
        List<ValueModifier> modifiers = new ArrayList<>();
        DamageContainer container = new DamageContainer(source, amount);
        SoulItemData.getSoulItems(player).forEach(soul -> soul.hurt(attacker, player, container, modifiers));
        return ValueModifier.apply(amount, modifiers);
    }

    /**
     * Same as damageTaken but through each soul's attack hook, with the player as attacker;
     * KnightSoul, for one, adds 0.25 of base only when the target's armor value is above zero.
     */
    public static float damageDealt(Player player, LivingEntity target, DamageSource source, float amount) {
        List<ValueModifier> modifiers = new ArrayList<>();
        DamageContainer container = new DamageContainer(source, amount);
        SoulItemData.getSoulItems(player).forEach(soul -> soul.attack(player, target, container, modifiers));
        return ValueModifier.apply(amount, modifiers);
    }

    /**
     * A LivingEntity that implements Enemy, so soul code filtering with instanceof Enemy counts
     * it.
     */
    public static class Monster extends LivingEntity implements Enemy {
        public Monster(EntityType<?> type, Level level) {
            super(type, level);
        }
    }

    /**
     * The attribute's value over the player's base with the modifiers every worn soul asks for now, as the host applies them.
     */
    public static double wornValue(Player player, Holder<Attribute> attribute) {
        // A fresh instance leaves the player's own modifiers out; only the base value is copied.
        // Transient modifiers are keyed by id, so a second one with the same id replaces the
        // first. Example: base armor 10 with KnightSoul seeing four enemies gives
        // ADD_MULTIPLIED_TOTAL 1, so 10 × 2 = 20.
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.setBaseValue(player.getAttribute(attribute).getBaseValue());
        SoulItemData.getSoulItems(player).forEach(soul -> soul.getAttributeModifiers(player).get(attribute).forEach(instance::addOrUpdateTransientModifier));
        return instance.getValue();
    }
}
