// Stand-in for Minecraft's SoundEvents (the ones the mod plays).
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(SoundEvent.of("minecraft", "entity.generic.explode"));
    public static final SoundEvent SNOW_BREAK = SoundEvent.of("minecraft", "block.snow.break");
    public static final SoundEvent APPLY_EFFECT_RAID_OMEN = SoundEvent.of("minecraft", "event.mob_effect.raid_omen");
    public static final SoundEvent SHEEP_AMBIENT = SoundEvent.of("minecraft", "entity.sheep.ambient");
}
