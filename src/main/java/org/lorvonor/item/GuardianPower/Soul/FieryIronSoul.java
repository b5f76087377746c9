/*
 * Adds combat, armour and mining effects to an equipped FieryIronSoul, all through server-side
 * NeoForge event handlers. In the damage handler, a wearer hits burning targets harder and sets
 * attackers on fire. A separate fire-damage rule keys on GuardianPower and stores its cooldown
 * under the FieryIronSoul entry. The tick handler repairs armour in lava. The block-drop handler
 * swaps each drop for its smelting output through getFurnaceResult and grants the recipe's
 * experience.
 */
package org.lorvonor.Item.GuardianPower.Soul;

import First.fargo_soul.Attachment.Attachment.SoulAbilityData;
import First.fargo_soul.Attachment.AttachmentRegister;
import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.ParticleUtils;
import First.fargo_soul.Utils.SoulUtils;

import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import org.lorvonor.Item.GuardianPower.GuardianPower;

public class FieryIronSoul extends SoulItem {
    public FieryIronSoul(Properties properties) {
        super(properties);
    }

    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {

        @SubscribeEvent
        public static void Damage(LivingIncomingDamageEvent event) {
            // Only fires when both the damage source's entity and the victim are living entities,
            // so projectiles without an owner or environmental damage skip this block.
            if (event.getSource().getEntity() instanceof LivingEntity attacker && event.getEntity() instanceof LivingEntity target) {
                // Self-inflicted damage is excluded, so a wearer who burns themselves neither
                // gains the bonus nor ignites themselves.
                if (!attacker.level().isClientSide() && !attacker.equals(target)) {
                    if (SoulUtils.isEquipped(attacker, FieryIronSoul.class) && target.getRemainingFireTicks() > 0) {
                        // Bonus applies only when the target is already burning: a 10-point hit
                        // becomes 12.
                        event.setAmount(event.getAmount() * 1.2F);
                    }
                    if (SoulUtils.isEquipped(target, FieryIronSoul.class)) {
                        // Adds one second of fire per hit but caps at 100 ticks: an attacker at 90
                        // ticks goes to 100, not 110.
                        attacker.setRemainingFireTicks(Math.min(attacker.getRemainingFireTicks() + 20, 100));
                    }
                }
            }
            // Runs independently of the attacker block above, so fire damage with no living
            // attacker, such as lava, is also handled here.
            if (event.getEntity() instanceof LivingEntity target) {
                if (!target.level().isClientSide() && SoulUtils.isEquipped(target, GuardianPower.class) && event.getSource().is(DamageTypeTags.IS_FIRE)) {
                    SoulAbilityData.SoulInfo soulInfo = target.getData(AttachmentRegister.SoulAbilityData).getSoulInfo(FieryIronSoul.class);
                    // The fire damage is cancelled on every hit, even while the cooldown is
                    // running; only the heal below is rate-limited.
                    event.setCanceled(true);
                    // The 20-tick maximum is rewritten on each fire hit rather than once.
                    soulInfo.setMaxCooldown(20);
                    if (soulInfo.getCooldown() == 0) {
                        soulInfo.setCooldown(soulInfo.getMaxCooldown());
                        // Heals by the amount the cancelled hit would have dealt, at most once per
                        // cooldown window.
                        target.heal(event.getAmount());
                    }
                }
            }
        }

        @SubscribeEvent
        public static void Tick(EntityTickEvent.Post event) {
            if (event.getEntity() instanceof LivingEntity entity) {
                if (!entity.level().isClientSide() && SoulUtils.isEquipped(entity, FieryIronSoul.class)) {
                    // tickCount % 20 limits repair to once per second of lava contact.
                    if (entity.isInLava() && entity.tickCount % 20 == 0) {
                        // Each armour stack loses one point of damage, whether or not it is
                        // damaged.
                        entity.getArmorSlots().forEach(itemStack -> itemStack.setDamageValue(itemStack.getDamageValue() - 1));
                    }
                }
            }
        }

        @SubscribeEvent
        public static void BlockDrops(BlockDropsEvent event) {
            if (event.getBreaker() instanceof LivingEntity breaker) {
                // The breaker must be a living entity wearing the soul; blocks broken by other
                // causes keep their drops.
                if (SoulUtils.isEquipped(breaker, FieryIronSoul.class) && !breaker.level().isClientSide()) {
                    Level level = breaker.level();
                    for (ItemEntity drop : event.getDrops()) {
                        ItemStack itemStack = drop.getItem();
                        // getFurnaceResult returns null for items with no smelting recipe, and the
                        // record pattern does not match null, so those drops are left unchanged.
                        if (getFurnaceResult(itemStack.getItem(), level) instanceof FurnaceResult(ItemStack result, float experience)) {
                            // The recipe output is scaled to the drop's count: 3 raw items become
                            // 3 smelted items.
                            result.setCount(itemStack.getCount());
                            drop.setItem(result);
                            // Experience per item times count, rounded: 0.7 × 3 = 2.1 gives 2,
                            // while 0.1 × 4 = 0.4 rounds to 0 and spawns no orb.
                            int totalExperience = Math.round(experience * itemStack.getCount());
                            if (totalExperience > 0) {
                                level.addFreshEntity(new ExperienceOrb(level, drop.getX(), drop.getY(), drop.getZ(), totalExperience));
                            }
                            // One flame sphere per converted drop at the block's centre; the
                            // ServerLevel cast holds because client levels were excluded above.
                            ParticleUtils.spawnParticleSphere((ServerLevel) level, event.getPos().getCenter(), ParticleTypes.FLAME, 1f, 5, 0.5f);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up a smelting recipe for a fresh one-item stack of the given item, so the drop's count
     * and components play no part in the match; returns null on the client, without a server, or
     * when no recipe fits.
     */
    private static FurnaceResult getFurnaceResult(Item item, Level level) {
        if (!level.isClientSide() && level.getServer() instanceof MinecraftServer server) {
            RecipeManager recipeManager = server.getRecipeManager();
            ItemStack inputStack = new ItemStack(item);
            SingleRecipeInput input = new SingleRecipeInput(inputStack);
            Optional<RecipeHolder<SmeltingRecipe>> recipe = recipeManager.getRecipeFor(RecipeType.SMELTING, input, level);
            if (recipe.isPresent()) {
                SmeltingRecipe smeltingRecipe = recipe.get().value();
                // Copy so the recipe's own result stack is never modified
                ItemStack result = smeltingRecipe.getResultItem(level.registryAccess()).copy();
                float experience = smeltingRecipe.getExperience();
                return new FurnaceResult(result, experience);
            }
        }
        return null;
    }

    /**
     * Pairs a smelted output stack with the experience its recipe awards per item.
     */
    private record FurnaceResult(ItemStack result, float experience) {
    }
}
