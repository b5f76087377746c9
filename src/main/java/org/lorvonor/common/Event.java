/*
 * On the server, when a player wearing the fiery iron soul breaks a block, each dropped item is
 * replaced by its smelting result. Each converted drop also spawns an experience orb and a burst
 * of flame particles. The recipe lookup returns a copied result stack with its experience in a
 * small record, or null when nothing smelts.
 */
package org.lorvonor.common;

import first.fargo_soul.common.attachment.SoulItemData;
import first.lyra.utils.ParticleHelper;

import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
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
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.lorvonor.LorvoNor;
import org.lorvonor.register.ItemRegister;

@EventBusSubscriber(modid = LorvoNor.MODID)
public class Event {
  @SubscribeEvent
  public static void BlockDrops(BlockDropsEvent event) {
    if (event.getBreaker() instanceof Player player) {
      // Recipe lookup and entity spawning happen only on the logical server.
      if (!player.level().isClientSide()) {
        if (SoulItemData.isEquipped(player, ItemRegister.FieryIronSoulItem.get())) {
          Level level = player.level();
          for (ItemEntity itemEntity : event.getDrops()) {
            ItemStack itemStack = itemEntity.getItem();
            FurnaceResult furnaceResult = getFurnaceResult(itemStack.getItem(), level);
            if (furnaceResult != null) {
              ItemStack result = furnaceResult.result();
              float experience = furnaceResult.experience();
              // The recipe's own result count is overwritten by the dropped count, so 3 raw iron
              // become 3 ingots.
              result.setCount(itemStack.getCount());
              itemEntity.setItem(result);
              // For example, 0.7 experience × 3 items = 2.1, which rounds to an orb worth 2. A
              // result of 0.1 × 4 = 0.4 rounds to 0, so no orb is spawned.
              int xpAmount = Math.round(experience * itemStack.getCount());
              if (xpAmount > 0) {
                ExperienceOrb expOrb = new ExperienceOrb(level,
                        itemEntity.getX(),
                        itemEntity.getY(),
                        itemEntity.getZ(),
                        xpAmount);
                level.addFreshEntity(expOrb);
              }
              // Particles come from the block centre once for each converted drop, so a block with
              // several smeltable drops emits several bursts.
              if (level instanceof ServerLevel serverLevel) {
                ParticleHelper.create(serverLevel)
                        .type(ParticleTypes.FLAME)
                        .pos(event.getPos().getCenter())
                        .count(5)
                        .speed(0.5)
                        .spread(Math.PI)
                        .emit();
              }
            }
          }
        }
      }
    }
  }
  /**
   * Returns null on the client, when there is no server, or when no smelting recipe matches. The
   * input is a fresh single item, so the dropped stack's count and components play no part in the
   * match.
   */
  private static FurnaceResult getFurnaceResult(Item item, Level level) {
    if (!level.isClientSide() && level.getServer() != null) {
      RecipeManager recipeManager = level.getServer().getRecipeManager();
      SingleRecipeInput input = new SingleRecipeInput(new ItemStack(item));
      Optional<RecipeHolder<SmeltingRecipe>> recipeHolder =
              recipeManager.getRecipeFor(RecipeType.SMELTING, input, level);
      if (recipeHolder.isPresent()) {
        SmeltingRecipe recipe = recipeHolder.get().value();
        // 复制结果，避免修改配方自身的产物
        ItemStack result = recipe.getResultItem(level.registryAccess()).copy();
        return new FurnaceResult(result, recipe.getExperience());
      }
    }
    return null;
  }
  private record FurnaceResult(ItemStack result, float experience) {
  }
}
