// Stand-in for Twilight Forest's LichBolt projectile.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Lacks the real projectile's hit behavior.
 */
public class LichBolt extends Projectile {
    public LichBolt(EntityType<? extends LichBolt> type, Level level) {
        super(type, level);
    }
}
