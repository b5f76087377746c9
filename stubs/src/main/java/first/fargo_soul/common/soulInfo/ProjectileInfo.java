// Stand-in for the soul host mod's ProjectileInfo: marks projectiles that souls fired.
package first.fargo_soul.common.soulInfo;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.projectile.Projectile;

public final class ProjectileInfo {
    private static final Set<Projectile> MARKED = Collections.newSetFromMap(new WeakHashMap<>());

    public static void set(Projectile projectile) {
        MARKED.add(projectile);
    }

    public static boolean has(Projectile projectile) {
        return MARKED.contains(projectile);
    }
}
