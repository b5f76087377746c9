/*
 * Registers soul info types with the shared Registrate, giving each soul item's info class an
 * entry under the soul info type registry key. Each public constant calls register during class
 * initialization, which hands Registrate a factory wrapping the info class's constructor reference
 * and returns an entry typed to that concrete class. The empty init exists so that calling it
 * loads this class and runs those static initializers.
 */
package org.lorvonor.register;

import com.tterrag.registrate.Registrate;
import com.tterrag.registrate.util.entry.RegistryEntry;

import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;
import first.fargo_soul.register.FargoSoulRegisters;

import java.util.function.Supplier;

import org.lorvonor.LorvoNor;
import org.lorvonor.common.item.lorvoNor.GuardianPower;
import org.lorvonor.common.item.lorvoNor.TwilightPower;
import org.lorvonor.common.item.lorvoNor.guardianPower.IronwoodSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.KeeperSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.LifeSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.MoonLightSoul;
import org.lorvonor.common.item.lorvoNor.guardianPower.SteelLeafSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.HydraSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.MinotaurSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.NagaSoul;
import org.lorvonor.common.item.lorvoNor.mythPower.PuzzleRamSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.PhantomKnightSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.TwilightGhastSoul;
import org.lorvonor.common.item.lorvoNor.twilightPower.TwilightLichSoul;
import org.lorvonor.common.item.lorvoNor.winterPower.IceQueenSoul;
import org.lorvonor.common.item.lorvoNor.winterPower.YetiAlphaSoul;
import org.lorvonor.common.item.lorvoNor.winterPower.YetiSoul;

public class SoulInfoRegister {
    /**
     * Static fields initialize top to bottom, so REGISTER must stay above every constant that
     * calls register; moved below, it would still be null when register runs and the first call
     * would throw.
     */
    private static final Registrate REGISTER = LorvoNor.REGISTRATE;
    /**
     * The entry's first type argument is the registry's wildcard base type and the second the
     * concrete SoulInfoType<GuardianPower.HealInfo>, so code reading the entry gets the typed form
     * without a cast.
     */
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<GuardianPower.HealInfo>> GUARDIAN_HEAL_INFO =
            register("guardian_heal_info", GuardianPower.HealInfo::new);
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<TwilightPower.RageInfo>> TWILIGHT_POWER_RAGE_INFO =
            register("twilight_power_rage_info", TwilightPower.RageInfo::new);

    // IRONWOOD SOUL
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<IronwoodSoul.Info>> IRONWOOD_SOUL_INFO = register("iron_wood_soul_info", IronwoodSoul.Info::new);
    // KEEPER SOUL
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<KeeperSoul.Info>> KEEPER_SOUL_INFO = register("keeper_soul_info", KeeperSoul.Info::new);
    // LIFE SOUL
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<LifeSoul.Info>> LIFE_SOUL_INFO = register("life_soul_info", LifeSoul.Info::new);
    // MOONLIGHT SOUL
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<MoonLightSoul.Info>> MOONLIGHT_SOUL_INFO = register("moonlight_soul_info", MoonLightSoul.Info::new);
    // STEELLEAF SOUL
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<SteelLeafSoul.Info>> STEEL_LEAF_SOUL_INFO = register("steel_leaf_soul_info", SteelLeafSoul.Info::new);

    // HYDRA
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<HydraSoul.Info>> HYDRA_SOUL_INFO = register("hydra_soul_info", HydraSoul.Info::new);
    // MINOTAUR
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<MinotaurSoul.Info>> MINOTAUR_SOUL_INFO = register("minotaur_soul_info", MinotaurSoul.Info::new);
    // NAGA
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<NagaSoul.Info>> NAGA_SOUL_INFO = register("naga_soul_info", NagaSoul.Info::new);
    // PUZZLE RAM
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<PuzzleRamSoul.Info>> PUZZLE_RAM_SOUL_INFO = register("puzzle_ram_soul_info", PuzzleRamSoul.Info::new);

    // PHANTOM KNIGHT
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<PhantomKnightSoul.CooldownInfo>> PHANTOM_KNIGHT_SOUL_INFO = register("phantom_knight_soul_info", PhantomKnightSoul.CooldownInfo::new);
    /**
     * Phantom knight gets two separate types, one for its CooldownInfo and one for its
     * DurationInfo, each under its own registry name; the ghast below follows the same pattern
     * with CooldownInfo and BuffInfo.
     */
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<PhantomKnightSoul.DurationInfo>> PHANTOM_KNIGHT_DURATION_INFO = register("phantom_knight_duration_info", PhantomKnightSoul.DurationInfo::new);
    // TWILIGHT GHAST
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<TwilightGhastSoul.CooldownInfo>> TWILIGHT_GHAST_SOUL_INFO = register("twilight_ghast_soul_info", TwilightGhastSoul.CooldownInfo::new);
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<TwilightGhastSoul.BuffInfo>> TWILIGHT_GHAST_RAGE_INFO = register("twilight_ghast_rage_info", TwilightGhastSoul.BuffInfo::new);
    // TWILIGHT LICH
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<TwilightLichSoul.Info>> TWILIGHT_LICH_SOUL_INFO = register("twilight_lich_soul_info", TwilightLichSoul.Info::new);

    // ICE QUEEN
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<IceQueenSoul.Info>> ICE_QUEEN_SOUL_INFO = register("ice_queen_soul_info", IceQueenSoul.Info::new);
    // YETI ALPHA
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<YetiAlphaSoul.Info>> YETI_ALPHA_SOUL_INFO = register("yeti_alpha_soul_info", YetiAlphaSoul.Info::new);
    // YETI
    public static final RegistryEntry<SoulInfoType<?>, SoulInfoType<YetiSoul.Info>> YETI_SOUL_INFO = register("yeti_soul_info", YetiSoul.Info::new);

    /**
     * name becomes the path of the registry id in the Registrate's own namespace, so renaming a
     * string changes the entry's id, and names must be unique within this registry.
     */
    private static <T extends SoulInfo> RegistryEntry<SoulInfoType<?>, SoulInfoType<T>> register(String name, Supplier<T> supplier) {
        // The lambda defers creating the SoulInfoType until Registrate performs the registration,
        // and the type receives supplier itself, the constructor reference, rather than one
        // already built info object.
        return REGISTER.simple(name, FargoSoulRegisters.SOUL_INFO_TYPE_KEY, () -> new SoulInfoType<>(supplier));
    }

    /**
     * Does nothing by itself; calling it only triggers class initialization, which runs every
     * register call above.
     */
    public static void init() {}
}
