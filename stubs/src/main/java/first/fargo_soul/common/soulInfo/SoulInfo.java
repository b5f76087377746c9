// Stand-in for the soul host mod's SoulInfo: per-entity soul state that the host ticks and saves.
package first.fargo_soul.common.soulInfo;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;

public abstract class SoulInfo {
    private boolean remove;

    public abstract SoulInfoType<? extends SoulInfo> getType();

    public void tick(LivingEntity entity) {
    }

    public boolean isRemove() {
        return remove;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        return new CompoundTag();
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
    }
}
