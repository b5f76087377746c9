// Stand-in for Minecraft's DamageSources: factories for the sources the mod deals.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource inFire() {
        return new DamageSource(DamageTypes.IN_FIRE);
    }

    public DamageSource magic() {
        return new DamageSource(DamageTypes.MAGIC);
    }

    public DamageSource freeze() {
        return new DamageSource(DamageTypes.FREEZE);
    }
}
