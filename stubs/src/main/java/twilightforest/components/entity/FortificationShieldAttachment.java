// Stand-in for Twilight Forest's fortification shields: how many shields an entity holds.
package twilightforest.components.entity;

import net.minecraft.world.entity.Entity;

public class FortificationShieldAttachment {
    private int permanentShields;
    private int temporaryShields;

    public int permanentShieldsLeft() {
        return permanentShields;
    }

    public void setShields(Entity entity, int amount, boolean temp) {
        if (temp) temporaryShields = amount;
        else permanentShields = amount;
    }
}
