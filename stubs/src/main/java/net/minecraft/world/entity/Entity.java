// Stand-in for Minecraft's Entity: position, size, motion, fire, attachments; no physics.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    /**
     * One factory shared by every entity; the game reads the damage sources of the entity's level.
     */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private final Level level;
    /**
     * Seeded with 0, so every entity draws the same sequence; the game gives each entity an
     * unseeded source.
     */
    private final RandomSource random = RandomSource.create(0);
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private int remainingFireTicks;
    protected float width = 0.6f, height = 1.8f;
    public boolean hurtMarked;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public AABB getBoundingBox() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + height * 0.85, z);
    }

    /**
     * With no rotation kept, an entity looks along +z.
     */
    public Vec3 getLookAngle() {
        return new Vec3(0, 0, 1);
    }

    public double getRandomX(double scale) {
        return x + (2 * random.nextDouble() - 1) * width * scale;
    }

    public double getRandomY() {
        return y + height * random.nextDouble();
    }

    public double getRandomZ(double scale) {
        return z + (2 * random.nextDouble() - 1) * width * scale;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void igniteForTicks(int ticks) {
        remainingFireTicks = Math.max(remainingFireTicks, ticks);
    }

    /**
     * Checks only the block at the entity's position; the game tests the lava fluid height around
     * the entity.
     */
    public boolean isInLava() {
        return level.getBlockState(blockPosition()).is(Blocks.LAVA);
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }
}
