// Stand-in for Twilight Forest's entity types (the projectiles the mod fires).
package twilightforest.init;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import twilightforest.entity.boss.HydraMortar;
import twilightforest.entity.projectile.IceBomb;
import twilightforest.entity.projectile.LichBolt;
import twilightforest.entity.projectile.LichBomb;
import twilightforest.entity.projectile.MoonwormShot;
import twilightforest.entity.projectile.ThrownWep;

public final class TFEntities {
    public static final Supplier<EntityType<MoonwormShot>> MOONWORM_SHOT = register("moonworm_shot");
    public static final Supplier<EntityType<HydraMortar>> HYDRA_MORTAR = register("hydra_mortar");
    public static final Supplier<EntityType<ThrownWep>> THROWN_WEP = register("thrown_wep");
    public static final Supplier<EntityType<LichBolt>> LICH_BOLT = register("lich_bolt");
    public static final Supplier<EntityType<LichBomb>> LICH_BOMB = register("lich_bomb");
    public static final Supplier<EntityType<IceBomb>> THROWN_ICE = register("thrown_ice");

    /**
     * Each supplier returns one type built at class load with only an id, unlike the real mod's
     * registered and sized entity types.
     */
    private static <T extends Entity> Supplier<EntityType<T>> register(String name) {
        return Suppliers.ofInstance(new EntityType<>(ResourceLocation.fromNamespaceAndPath("twilightforest", name)));
    }
}
