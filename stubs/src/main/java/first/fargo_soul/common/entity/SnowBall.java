// Stand-in for the soul host mod's SnowBall: a soul-made snowball that carries its damage.
package first.fargo_soul.common.entity;

import first.lyra.common.attachmentEntity.AttachmentEntity;

public class SnowBall extends AttachmentEntity {
    private float damage;

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return damage;
    }
}
