// Stand-in for Twilight Forest's HydraMortar projectile.
package twilightforest.entity.boss;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Lacks the real projectile's hit behavior.
 */
public class HydraMortar extends Projectile {
    public HydraMortar(EntityType<? extends HydraMortar> type, Level level) {
        super(type, level);
    }
}
