// Stand-in for Twilight Forest's IceBomb projectile.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Lacks the real projectile's hit behavior.
 */
public class IceBomb extends Projectile {
    public IceBomb(EntityType<? extends IceBomb> type, Level level) {
        super(type, level);
    }
}
