/*
 * Adds fire-themed effects to a living entity that wears the soul. hurt boosts damage against
 * burning targets and sets attackers on fire. For GuardianPower wearers it also cancels fire
 * damage and turns it into healing, limited by a cooldown kept in the soul's SoulInfo. On the
 * server, tick repairs armor while the wearer stands in lava. The nested Event listener smelts
 * block drops using the server's smelting recipes, then spawns experience orbs and flame
 * particles.
 */
package org.lorvonor.item.lorvoNor.guardianPower;

import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.ParticleUtils;
import First.fargo_soul.utils.SoulUtils;

import java.util.List;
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

import org.lorvonor.item.lorvoNor.GuardianPower;

public class FieryIronSoul extends SoulItem {

    public FieryIronSoul(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        // This first block needs both a living attacker and a living target. Damage from no
        // entity, or from a non-living one, skips straight to the fire check below.
        if (event.getSource().getEntity() instanceof LivingEntity attacker && event.getEntity() instanceof LivingEntity target) {
            if (!attacker.level().isClientSide() && !attacker.equals(target)) {
                if (CurioUtils.isEquipped(attacker, FieryIronSoul.class) && target.getRemainingFireTicks() > 0) {
                    // For example, 10 damage against a target that is still burning becomes 12.
                    event.setAmount(event.getAmount() * 1.2F);
                }
                if (CurioUtils.isEquipped(target, FieryIronSoul.class)) {
                    // Adds one second of fire, capped at 100 ticks. An attacker at 90 ticks goes
                    // to 100, not 110; one at 0 goes to 20.
                    attacker.setRemainingFireTicks(Math.min(attacker.getRemainingFireTicks() + 20, 100));
                }
            }
        }
        // This block runs for every damage source, including environmental fire. It is gated on
        // GuardianPower, but the cooldown lives in FieryIronSoul's SoulInfo.
        if (event.getEntity() instanceof LivingEntity target) {
            if (!target.level().isClientSide() && CurioUtils.isEquipped(target, GuardianPower.class)) {
                if (event.getSource().is(DamageTypeTags.IS_FIRE)) {
                    SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(target, FieryIronSoul.class);
                    // Fire damage is always cancelled here. The cooldown only limits how often
                    // that damage is turned into healing, so hits during the cooldown are blocked
                    // with no heal.
                    event.setCanceled(true);
                    // The max cooldown is set again on each fire hit, so it does not hold 20 until
                    // a fire hit has happened.
                    soulInfo.setMaxCooldown(20);
                    if (soulInfo.getCooldown() == 0) {
                        soulInfo.setCooldown(soulInfo.getMaxCooldown());
                        target.heal(event.getAmount());
                    }
                }
            }
        }
    }

    @Override
    public void tick(LivingEntity ticker) {
        if (!ticker.level().isClientSide() && CurioUtils.isEquipped(ticker, FieryIronSoul.class)) {
            // Runs once every 20 ticks of the wearer's tickCount. Each armor stack's damage value
            // drops by 1, which restores one point of durability.
            if (ticker.isInLava() && ticker.tickCount % 20 == 0) {
                ticker.getArmorSlots().forEach(itemStack -> {
                    itemStack.setDamageValue(itemStack.getDamageValue() - 1);
                });
            }
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager soulRenderManager) {
        // Registers a cooldown indicator for this soul with the GUI renderer.
        soulRenderManager.add(this, FieryIronSoul.class, SoulRenderType.Cooldown);
    }

    /**
     * Subscribed on the event bus of the mod with id lorvonor, so it fires for every block break,
     * not only those done by a wearer.
     */
    @EventBusSubscriber(modid = "lorvonor")
    public static class Event {
        @SubscribeEvent
        public static void BlockDrops(BlockDropsEvent event) {
            // Breakers that are missing or not living leave the drops untouched.
            if (event.getBreaker() instanceof LivingEntity attacker) {
                if (!CurioUtils.isEquipped(attacker, FieryIronSoul.class)) {
                    return;
                }
                if (attacker.level().isClientSide()) {
                    return;
                }
                Level level = attacker.level();
                List<ItemEntity> drops = event.getDrops();
                for (ItemEntity drop : drops) {
                    ItemStack itemStack = drop.getItem();
                    // getFurnaceResult returns null when there is no recipe. The record pattern
                    // then fails to match, so drops that cannot be smelted stay as they were.
                    if (getFurnaceResult(itemStack.getItem(), level) instanceof FurnaceResult(
                            ItemStack result, float experience
                    )
                    ) {
                        // The result is a copy from getFurnaceResult, so the recipe's stack is not
                        // changed. For example, a drop of 3 becomes 3 of the smelted item.
                        result.setCount(itemStack.getCount());
                        drop.setItem(result);
                        // Experience scales with the stack and is rounded. For example, 0.7 × 3 =
                        // 2.1 gives an orb worth 2, while 0.1 × 1 rounds to 0 and spawns no orb.
                        int totalExperience = Math.round(experience * itemStack.getCount());
                        if (totalExperience > 0) {
                            ExperienceOrb expOrb = new ExperienceOrb(level, drop.getX(), drop.getY(), drop.getZ(), totalExperience);
                            level.addFreshEntity(expOrb);
                        }
                        // One sphere is spawned for each smelted drop, centred on the broken
                        // block. The ServerLevel cast relies on the client-side return above.
                        ParticleUtils.spawnParticleSphere(
                                (ServerLevel) level,
                                event.getPos().getCenter(),
                                ParticleTypes.FLAME,
                                1.0F,
                                5,
                                0.5F
                        );
                    }
                }
            }
        }

        /**
         * Looks up the smelting recipe for a single item of this type. It returns null on the
         * client, when there is no server, or when no recipe matches.
         */
        private static FurnaceResult getFurnaceResult(Item item, Level level) {
            if (!level.isClientSide() && level.getServer() instanceof MinecraftServer server) {
                RecipeManager recipeManager = server.getRecipeManager();

                // The recipe is matched against a fresh one-item stack, so the drop's count and
                // components play no part in the lookup.
                SingleRecipeInput input = new SingleRecipeInput(new ItemStack(item));

                Optional<RecipeHolder<SmeltingRecipe>> recipe = recipeManager.getRecipeFor(RecipeType.SMELTING, input, level);

                if (recipe.isPresent()) {
                    SmeltingRecipe smeltingRecipe = recipe.get().value();
                    // Copy so the recipe's own result stack is never changed
                    ItemStack result = smeltingRecipe.getResultItem(level.registryAccess()).copy();
                    float experience = smeltingRecipe.getExperience();
                    return new FurnaceResult(result, experience);
                }
            }
            return null;
        }

        /**
         * Pairs the copied result stack with the recipe's experience per item.
         */
        private record FurnaceResult(ItemStack result, float experience) {
        }
    }

}
