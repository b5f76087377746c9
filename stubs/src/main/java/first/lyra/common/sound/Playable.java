// Stand-in for lyra's Playable: plays a sound at a position for everyone near.
package first.lyra.common.sound;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Playable {
    public static void play(SoundEvent sound, Level level, Vec3 pos, SoundSource source) {
        level.playSound(null, pos.x, pos.y, pos.z, sound, source, 1.0f, 1.0f);
    }
}
