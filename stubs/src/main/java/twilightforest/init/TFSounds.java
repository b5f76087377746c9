// Stand-in for Twilight Forest's sounds (the ones the mod plays).
package twilightforest.init;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public final class TFSounds {
    public static final Supplier<SoundEvent> MOONWORM_SQUISH = register("item.moonworm.squish");
    public static final Supplier<SoundEvent> HYDRA_SHOOT = register("entity.hydra.shoot");
    public static final Supplier<SoundEvent> KNIGHT_PHANTOM_THROW_AXE = register("entity.knight_phantom.throw_axe");
    public static final Supplier<SoundEvent> LICH_SHOOT = register("entity.lich.shoot");
    public static final Supplier<SoundEvent> ICE_BOMB_FIRED = register("entity.ice_bomb.fired");

    /**
     * Sounds are built directly here, not registered as in the real mod.
     */
    private static Supplier<SoundEvent> register(String name) {
        return Suppliers.ofInstance(SoundEvent.of("twilightforest", name));
    }
}
