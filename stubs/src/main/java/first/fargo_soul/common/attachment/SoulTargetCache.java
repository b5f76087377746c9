// Stand-in for the soul host mod's SoulTargetCache: the enemies near a player that souls may aim at.
package first.fargo_soul.common.attachment;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class SoulTargetCache {
    private final Player player;

    private SoulTargetCache(Player player) {
        this.player = player;
    }

    public static SoulTargetCache get(Player player) {
        return new SoulTargetCache(player);
    }

    /**
     * Enemies whose centre lies within the radius, nearest first.
     */
    public List<LivingEntity> getEntitiesInRadius(Vec3 center, float radius, Predicate<LivingEntity> filter) {
        return player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(radius),
                        e -> e instanceof Enemy && e.getBoundingBox().getCenter().distanceTo(center) <= radius && (filter == null || filter.test(e)))
                .stream().sorted(Comparator.comparingDouble(e -> e.getBoundingBox().getCenter().distanceTo(center))).toList();
    }
}
