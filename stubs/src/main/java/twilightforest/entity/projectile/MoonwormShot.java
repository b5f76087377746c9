// Stand-in for Twilight Forest's MoonwormShot projectile, thrown by an entity.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class MoonwormShot extends Projectile {
    public MoonwormShot(EntityType<? extends MoonwormShot> type, Level level, LivingEntity thrower) {
        super(type, level);
        setOwner(thrower);
    }
}
