// Stand-in for the soul host mod's SoulItem: a curio whose hooks the host calls while it is worn.
package first.fargo_soul.common.item.base;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import first.lyra.common.attachmentEntity.IEntityCollision;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class SoulItem extends Item implements ICurioItem {
    public SoulItem(Properties properties) {
        super(properties);
    }

    /**
     * The souls this one bundles; each of them counts as worn while this one is.
     */
    public Set<SoulItem> getSoulItemList() {
        return Set.of();
    }

    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(Player player) {
        return HashMultimap.create();
    }

    public void tick(Player player) {
    }

    public void hurt(Entity source, Player player, DamageContainer container, List<ValueModifier> modifiers) {
    }

    public void attack(Player player, LivingEntity target, DamageContainer container, List<ValueModifier> modifiers) {
    }

    public void healAmount(Player player, float amount, List<ValueModifier> modifiers) {
    }

    public void kill(Player player, LivingEntity killed, DamageSource source) {
    }

    public void eat(Player player, ItemStack stack) {
    }

    public boolean canFly(Player player) {
        return false;
    }

    public void getMaxFlyTime(Player player, List<ValueModifier> modifiers) {
    }

    public boolean canSprint(Player player) {
        return false;
    }

    public void sprintClient(Player player, List<ValueModifier> modifiers) {
    }

    public void sprintCollision(Player player, List<IEntityCollision.HitContext> entities, Set<LivingEntity> hitEntity) {
    }

    public boolean effectApplicable(Player player, MobEffectInstance instance) {
        return true;
    }

    /**
     * Maps a pressed key to an ability id, which the host then hands to keyHandle on the server.
     */
    public ResourceLocation keyPressed(Player player, int key) {
        return null;
    }

    public void keyHandle(Player player, ResourceLocation ability) {
    }
}
