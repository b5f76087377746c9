// Stand-in for Twilight Forest's ThrownWep projectile: a thrown weapon item.
package twilightforest.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownWep extends Projectile {
    /**
     * Plain field, unlike the real class's synced entity data.
     */
    private ItemStack item = ItemStack.EMPTY;

    public ThrownWep(EntityType<? extends ThrownWep> type, Level level) {
        super(type, level);
    }

    public ThrownWep setItem(ItemStack item) {
        this.item = item;
        return this;
    }

    public ItemStack getItem() {
        return item;
    }
}
