/*
 * Declares every soul item of the mod as a static DeferredItem in one shared item register, and
 * exposes a method that attaches that register to a mod event bus. Each field passes the Souls
 * register, a registry path, the item class and a rarity to SoulUtils.registerItem. The items form
 * four groups: seven guardian children, five myth children, five twilight children and four winter
 * children, each group followed by its purple power item. Power items such as GuardianPower read
 * their children back through these fields. A field can only be resolved with get() after register
 * has run and the item registry event has fired.
 */
package org.lorvonor.Item;

import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.SoulUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.confluence.lib.common.component.ModRarity;
import org.lorvonor.Item.GuardianPower.GuardianPower;
import org.lorvonor.Item.GuardianPower.Soul.FieryIronSoul;
import org.lorvonor.Item.GuardianPower.Soul.GiantSoul;
import org.lorvonor.Item.GuardianPower.Soul.IronwoodSoul;
import org.lorvonor.Item.GuardianPower.Soul.KeeperSoul;
import org.lorvonor.Item.GuardianPower.Soul.LifeSoul;
import org.lorvonor.Item.GuardianPower.Soul.MoonLightSoul;
import org.lorvonor.Item.GuardianPower.Soul.SteelLeafSoul;
import org.lorvonor.Item.MythPower.MythPower;
import org.lorvonor.Item.MythPower.Soul.EmberSoul;
import org.lorvonor.Item.MythPower.Soul.HydraSoul;
import org.lorvonor.Item.MythPower.Soul.MinotaurSoul;
import org.lorvonor.Item.MythPower.Soul.NagaSoul;
import org.lorvonor.Item.MythPower.Soul.PuzzleRamSoul;
import org.lorvonor.Item.TwilightPower.Soul.CloudSoul;
import org.lorvonor.Item.TwilightPower.Soul.KnightSoul;
import org.lorvonor.Item.TwilightPower.Soul.PhantomKnightSoul;
import org.lorvonor.Item.TwilightPower.Soul.TwilightGhastSoul;
import org.lorvonor.Item.TwilightPower.Soul.TwilightLichSoul;
import org.lorvonor.Item.TwilightPower.TwilightPower;
import org.lorvonor.Item.WinterPower.Soul.IceQueenSoul;
import org.lorvonor.Item.WinterPower.Soul.PolarSoul;
import org.lorvonor.Item.WinterPower.Soul.YetiAlphaSoul;
import org.lorvonor.Item.WinterPower.Soul.YetiSoul;
import org.lorvonor.Item.WinterPower.WinterPower;

// 灵魂注册表
public class  SoulRegister {

    // DeferredRegister 的延迟注册 用来注册物品
    public static final DeferredRegister.Items Souls = DeferredRegister.createItems("lorvonor");

//    <editor-fold desc="守护者之力的子物品 在Soul文件夹中">
    // 守护者之力的子物品

    // 熔铁者的灵魂 稀有度全橙
    public static final DeferredItem<SoulItem> FieryIronSoulItem = SoulUtils.registerItem(Souls, "fire_iron_soul", FieryIronSoul.class, ModRarity.ORANGE);

    // 巨人的灵魂 稀有度全红
    public static final DeferredItem<SoulItem> GiantSoulItem = SoulUtils.registerItem(Souls, "giant_soul", GiantSoul.class, ModRarity.RED);

    // 铁木的灵魂 稀有度全黄绿
    public static final DeferredItem<SoulItem> IronwoodSoulItem = SoulUtils.registerItem(Souls, "iron_wood_soul", IronwoodSoul.class, ModRarity.LIME);

    // 守护者的灵魂 稀有度全黄
    public static final DeferredItem<SoulItem> KeeperSoulItem = SoulUtils.registerItem(Souls, "keeper_soul", KeeperSoul.class, ModRarity.YELLOW);

    // 生命的灵魂 全亮红
    public static final DeferredItem<SoulItem> LifeSoulItem = SoulUtils.registerItem(Souls, "life_soul", LifeSoul.class, ModRarity.LIGHT_RED);

    // 月光灵魂 全蓝
    public static final DeferredItem<SoulItem> MoonLightSoulItem = SoulUtils.registerItem(Souls, "moonlight_soul", MoonLightSoul.class, ModRarity.BLUE);

    // 钢之叶的灵魂 全绿
    public static final DeferredItem<SoulItem> SteelLeafSoulItem = SoulUtils.registerItem(Souls, "steel_leaf_soul", SteelLeafSoul.class, ModRarity.GREEN);

//    </editor-fold>

    // 守护者之力的主物品 紫色
    public static final DeferredItem<SoulItem> GuardianPowerItem = SoulUtils.registerItem(Souls, "guardian_power", GuardianPower.class, ModRarity.PURPLE);

//    <editor-fold desc="神话之力的子物品 在Soul文件夹中">
    // 神话之力的子物品

    // 余烬的灵魂 稀有度全红
    public static final DeferredItem<SoulItem> EmberSoulItem = SoulUtils.registerItem(Souls, "ember_soul", EmberSoul.class, ModRarity.RED);

    // 九头蛇的灵魂 全红
    public static final DeferredItem<SoulItem> HydraSoulItem = SoulUtils.registerItem(Souls, "hydra_soul", HydraSoul.class, ModRarity.RED);

    // 迷宫公牛的灵魂 稀有度全黄
    public static final DeferredItem<SoulItem> MinotaurSoulItem = SoulUtils.registerItem(Souls, "minotaur_soul", MinotaurSoul.class, ModRarity.YELLOW);

    // 纳迦的灵魂 全绿
    public static final DeferredItem<SoulItem> NagaSoulItem = SoulUtils.registerItem(Souls, "naga_soul", NagaSoul.class, ModRarity.GREEN);

    /**
     * Puzzle ram soul, the only entry with light purple rarity. The path puzzle_ram_soul becomes
     * the registry name that saved worlds and generated item models refer to, so renaming it
     * breaks both.
     */
    public static final DeferredItem<SoulItem> PuzzleRamSoulItem = SoulUtils.registerItem(Souls, "puzzle_ram_soul", PuzzleRamSoul.class, ModRarity.LIGHT_PURPLE);

//    </editor-fold>

    // 神话之力的主物品 稀有度全紫
    public static final DeferredItem<SoulItem> MythPowerItem = SoulUtils.registerItem(Souls, "myth_power", MythPower.class, ModRarity.PURPLE);

//    <editor-fold desc="暮光之力的子物品 在Soul文件夹中">
    // 暮光之力的子物品

    // 云的灵魂 全白
    public static final DeferredItem<SoulItem> CloudSoulItem = SoulUtils.registerItem(Souls, "cloud_soul", CloudSoul.class, ModRarity.WHITE);

    // 骑士的灵魂 全灰
    public static final DeferredItem<SoulItem> KnightSoulItem = SoulUtils.registerItem(Souls, "knight_soul", KnightSoul.class, ModRarity.GRAY);

    // 幻影骑士的灵魂 全黄
    public static final DeferredItem<SoulItem> PhantomKnightSoulItem = SoulUtils.registerItem(Souls, "phantom_knight_soul", PhantomKnightSoul.class, ModRarity.YELLOW);

    // 暮光恶魂的灵魂 全红
    public static final DeferredItem<SoulItem> TwilightGhastSoulItem = SoulUtils.registerItem(Souls, "twilight_ghast_soul", TwilightGhastSoul.class, ModRarity.RED);

    // 暮光巫妖的灵魂 全红
    public static final DeferredItem<SoulItem> TwilightLichSoulItem = SoulUtils.registerItem(Souls, "twilight_lich_soul", TwilightLichSoul.class, ModRarity.RED);

//    </editor-fold>

    // 暮光之力主物品 全紫
    public static final DeferredItem<SoulItem> TwilightPowerItem = SoulUtils.registerItem(Souls, "twilight_power", TwilightPower.class, ModRarity.PURPLE);

//    <editor-fold desc="冰霜雪境之力的子物品 在Soul文件夹中">
    // 冰霜雪境之力的子物品

    public static final DeferredItem<SoulItem> IceQueenSoulItem = SoulUtils.registerItem(Souls, "ice_queen_soul", IceQueenSoul.class, ModRarity.BLUE);

    /**
     * Polar soul, the only cyan entry in the register. Paths must be unique within Souls, because
     * registering the same name twice makes the register throw.
     */
    public static final DeferredItem<SoulItem> PolarSoulItem = SoulUtils.registerItem(Souls, "polar_soul", PolarSoul.class, ModRarity.CYAN);

    /**
     * Yeti alpha soul, blue like the ice queen soul. Its path yeti_alpha_soul differs from
     * yeti_soul below, which keeps the two as separate registry entries.
     */
    public static final DeferredItem<SoulItem> YetiAlphaSoulItem = SoulUtils.registerItem(Souls, "yeti_alpha_soul", YetiAlphaSoul.class, ModRarity.BLUE);

    /**
     * Yeti soul with white rarity, the last winter child. Like the other fields it is only a
     * handle: calling get() before this register is attached and the item registry event has run
     * fails.
     */
    public static final DeferredItem<SoulItem> YetiSoulItem = SoulUtils.registerItem(Souls, "yeti_soul", YetiSoul.class, ModRarity.WHITE);

//    </editor-fold>

    // 冰霜雪境之力主物品 全紫
    public static final DeferredItem<SoulItem> WinterPowerItem = SoulUtils.registerItem(Souls, "winter_power", WinterPower.class, ModRarity.PURPLE);

    /**
     * Call this once, with the mod event bus, during mod construction; the register adds its
     * entries when the item registry event fires on that bus. If it is never called, every
     * DeferredItem here stays unbound. Attaching the same register to a second bus throws.
     */
    public static void register(IEventBus eventbus) {

        // 注册 DeferredRegister
        Souls.register(eventbus);
    }
}
