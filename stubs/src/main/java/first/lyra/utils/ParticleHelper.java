// Stand-in for lyra's ParticleHelper: a builder that spawns a burst of particles.
package first.lyra.utils;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ParticleHelper {
    private final Level level;
    private ParticleOptions type;
    private Vec3 pos = Vec3.ZERO;
    private int count = 1;
    private double speed;
    private double spread;

    private ParticleHelper(Level level) {
        this.level = level;
    }

    public static ParticleHelper create(Level level) {
        return new ParticleHelper(level);
    }

    public ParticleHelper type(ParticleOptions type) {
        this.type = type;
        return this;
    }

    public ParticleHelper pos(Vec3 pos) {
        this.pos = pos;
        return this;
    }

    public ParticleHelper pos(double x, double y, double z) {
        return pos(new Vec3(x, y, z));
    }

    public ParticleHelper count(int count) {
        this.count = count;
        return this;
    }

    public ParticleHelper speed(double speed) {
        this.speed = speed;
        return this;
    }

    public ParticleHelper spread(double spread) {
        this.spread = spread;
        return this;
    }

    /**
     * On the server the burst is sent to clients; on a client each particle is added locally.
     */
    public void emit() {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(type, pos.x, pos.y, pos.z, count, spread, spread, spread, speed);
        } else {
            for (int i = 0; i < count; i++) level.addParticle(type, pos.x, pos.y, pos.z, speed, speed, speed);
        }
    }
}
