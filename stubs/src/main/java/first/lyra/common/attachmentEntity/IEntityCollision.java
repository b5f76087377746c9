// Stand-in for lyra's IEntityCollision: what an attachment entity ran into.
package first.lyra.common.attachmentEntity;

import net.minecraft.world.entity.LivingEntity;

public interface IEntityCollision {
    record HitContext(LivingEntity entity) {
    }
}
