// Stand-in for lyra's AttachmentEntity: a light entity kept on its owner, moving along a path.
package first.lyra.common.attachmentEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class AttachmentEntity {
    private PathNode path;
    private Vec3 velocity = Vec3.ZERO;
    private Entity owner;

    public void init(PathNode path) {
        this.path = path;
    }

    public PathNode getPath() {
        return path;
    }

    public void setVelocity(Vec3 velocity) {
        this.velocity = velocity;
    }

    public Vec3 getVelocity() {
        return velocity;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }
}
