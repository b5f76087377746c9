// Stand-in for Twilight Forest's LichBomb projectile.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Lacks the real projectile's hit behavior.
 */
public class LichBomb extends Projectile {
    public LichBomb(EntityType<? extends LichBomb> type, Level level) {
        super(type, level);
    }
}
