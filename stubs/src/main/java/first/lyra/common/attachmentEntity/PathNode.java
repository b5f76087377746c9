// Stand-in for lyra's PathNode: where an attachment entity starts and where it heads.
package first.lyra.common.attachmentEntity;

import net.minecraft.world.phys.Vec3;

public record PathNode(Vec3 start, Vec3 end) {
}
