/*
 * Supplies the Chinese and English display text for the lorvonor mod's ability key bindings and
 * their category, three custom status effects, and a set of soul items. All of the work happens in
 * translations(), a flat run of lang(key, Chinese, English) calls with no branching, loops or
 * fields. Each item gets a name key, numbered lyra_tooltip effect lines and a flavor quote under
 * index -1. Most items also have a matching souljei key whose description lines list where the
 * item drops. Only the three effect entries reach outside this class, by asking the effect
 * register for their ids.
 */
package org.lorvonor.register;

import first.lyra.provider.LyraAbstractLanguageProvider;

/**
 * Declares no fields of its own; every entry is produced inside translations(), so adding text
 * means adding another lang call there.
 */
public class LorvoNorLanguageProvider extends LyraAbstractLanguageProvider {
    /**
     * Keys below hard-code the lorvonor namespace. None of them is built from the modid passed
     * in here.
     */
    public LorvoNorLanguageProvider(String modid) {
        super(modid);
    }

    /**
     * Every key below is a literal string except the three effect keys, which are read from the
     * registered effects each time this method runs.
     */
    @Override
    public void translations() {
        // 按键&类目
        lang("key.categories.lorvonor", "暮色之魂", "LorvoNor");
        // The key.lorvonor.* ids give the label of each soul item's key-bound ability. Several
        // tooltip lines quote these labels by their Chinese text inside “” marks, so renaming a
        // label here means editing the quoting tooltip as well.
        lang("key.lorvonor.moonlight_soul", "喷射", "Spray");
        // The Earthshaker label is quoted by minotaur_soul tooltip 3, and that line has no comment
        // of its own pointing back here.
        lang("key.lorvonor.minotaur_soul", "撼地", "Earthshaker");
        lang("key.lorvonor.puzzle_ram_soul", "瓦解", "Disintegrate");
        lang("key.lorvonor.phantom_knight_soul", "幻影", "Phantom");

        // 自定义药水效果
        lang(TwilightEffectRegister.GuardianMark.get().getDescriptionId(), "守护者的烙印", "Guardian's Mark");
        // These keys come from getDescriptionId() instead of a hand-written string, so they stay
        // in step with the effects' own ids. Because get() is called inside translations(), the
        // effects must already be obtainable from TwilightEffectRegister when it runs.
        lang(TwilightEffectRegister.DevastatingStrike.get().getDescriptionId(), "毁灭重击", "Devastating Strike");
        lang(TwilightEffectRegister.TwilightMelt.get().getDescriptionId(), "暮光融解", "Twilight Melt");

        // 1. 暮色之魂
        lang("item.lorvonor.twilight_soul", "暮色之魂", "Twilight Soul");
        // Twilight Soul has no numbered effect lines, only the quote. Its English text escapes
        // straight quotes as \" to fit inside the Java literal, while every other quote uses curly
        // marks, which need no escaping.
        lang("item.lorvonor.twilight_soul.lyra_tooltip.-1", "“星光恬静，草木葱郁，苍茫辉光之下，一切永恒地繁茂”", "\"The stars are quiet, the grass and trees are lush, and under the vast glow, everything flourishes forever\"");

        // 2. 守护之力
        lang("item.lorvonor.guardian_power", "守护之力", "Guardian Power");
        // Guardian Power and the other "power" items (myth, twilight, winter) have no souljei
        // description keys, unlike the soul items.
        lang("item.lorvonor.guardian_power.lyra_tooltip.1", "体型提升50%", "Increase size by 50%");
        lang("item.lorvonor.guardian_power.lyra_tooltip.2", "免疫火焰伤害并改为治疗你，治疗效果有0.5秒冷却时间", "Fire immunity instead heals you, on a 0.5s cooldown");
        // Worked case of what this text promises: the 15% cut becomes 30% once health is under
        // half, so at 9 of 20 HP a 10-damage hit would read as 7.
        lang("item.lorvonor.guardian_power.lyra_tooltip.3", "受到的伤害减少15%，当生命值低于50%时，减伤效果翻倍", "Reduce damage taken by 15%, doubled below 50% health");
        lang("item.lorvonor.guardian_power.lyra_tooltip.4", "根据已损生命值比例，提升每秒生命恢复，最多提升2每秒生命恢复", "Increases health regen based on missing HP, up to +2 per second");
        lang("item.lorvonor.guardian_power.lyra_tooltip.5", "冲刺时，受到的伤害减少50%，并对穿过的敌人施加5秒守护者的烙印效果", "While sprinting take 50% less damage and mark enemies you pass with Guardian's Mark for 5s");
        lang("item.lorvonor.guardian_power.lyra_tooltip.6", "受守护者的烙印影响的敌人，对你造成的伤害减少30%", "Marked enemies deal 30% less damage to you");
        // The day and rain regen bonuses are written as separate +2 terms in both languages; the
        // night bonus is armor, not regen.
        lang("item.lorvonor.guardian_power.lyra_tooltip.7", "在雨天提升2每秒生命恢复，在白天提升2每秒生命恢复，在夜晚提升40%护甲", "+2 regen in rain, +2 regen during the day, +40% armor at night");
        // 描述
        lang("item.lorvonor.guardian_power.lyra_tooltip.-1", "“守护者的意志在此凝聚”", "“The guardian's will gathers here”");

        // 3.1. 炽铁魔石灵魂收集
        lang("item.lorvonor.fire_iron_souljei.description.1", "获取：击杀火焰甲虫(1%)", "Obtained from killing: Fire Beetle (1%)");
        // Percentages in description lines are drop or loot chances shown to the player. They are
        // plain literals, so any change to the real rates has to be copied here by hand in both
        // languages.
        lang("item.lorvonor.fire_iron_souljei.description.2", "获取：开启炎矿地下室(15%)", "Found in: Fiery Basement (15%)");
        // 3. 炽铁魔石
        lang("item.lorvonor.fire_iron_soul", "炽铁魔石", "Fire Iron Soul");
        // Fire Iron Soul's six effect lines are numbered 1 to 6 with no gaps, the same layout as
        // Guardian Power's 1 to 7.
        lang("item.lorvonor.fire_iron_soul.lyra_tooltip.1", "破坏方块时产生熔炼后的产物", "Auto-smelts broken blocks");
        lang("item.lorvonor.fire_iron_soul.lyra_tooltip.2", "处于熔岩中时缓慢恢复穿戴盔甲的耐久", "Slowly repairs worn armor while in lava");
        lang("item.lorvonor.fire_iron_soul.lyra_tooltip.3", "攻击燃烧的敌人时，造成的伤害提升20%", "+20% damage to burning enemies");
        lang("item.lorvonor.fire_iron_soul.lyra_tooltip.4", "受到伤害时点燃敌人", "Taking damage sets attackers on fire");
        lang("item.lorvonor.fire_iron_soul.lyra_tooltip.5", "免疫熔岩伤害", "Immune to lava damage");
        // Fire immunity is also promised by Guardian Power tooltip 2, where fire instead heals.
        lang("item.lorvonor.fire_iron_soul.lyra_tooltip.6", "免疫火焰伤害", "Immune to fire damage");
        // 描述
        lang("item.lorvonor.fire_iron_soul.lyra_tooltip.-1", "“你浴火重生”", "“You arise from ashes”");

        // 4.1. 巨人魔石灵魂收集
        lang("item.lorvonor.giant_souljei.description.1", "获取：击杀巨人矿工(1%)", "Obtained from killing: Giant Miner (1%)");
        // Two loot sources share one line here, each with its own chance: 15% from the tree cache
        // and 10% from the troll garden.
        lang("item.lorvonor.giant_souljei.description.2", "获取：开启巨树树洞(15%)、巨魔庭院(10%)", "Found in: Tree Cache (15%), Troll Garden (10%)");
        // 4. 巨人魔石
        lang("item.lorvonor.giant_soul", "巨人魔石", "Giant Soul");
        // Half of the +50% size increase given by Guardian Power tooltip 1.
        lang("item.lorvonor.giant_soul.lyra_tooltip.1", "体型提升25%", "Increase size by 25%");
        lang("item.lorvonor.giant_soul.lyra_tooltip.2", "冲刺时能够撞碎方块", "Sprinting destroys blocks you ram into");
        lang("item.lorvonor.giant_soul.lyra_tooltip.3", "免疫击退", "Immune to knockback");
        // 描述
        lang("item.lorvonor.giant_soul.lyra_tooltip.-1", "“你无人能挡”", "“Nothing can stop you”");

        // 5.1. 铁木魔石灵魂收集
        lang("item.lorvonor.iron_wood_souljei.description.1", "获取：开启空心山一号(15%)、倒伏原木(15%)", "Found in: Hollow Hill Level 1 (15%), Fallen Trunk (15%)");
        // 5. 铁木魔石
        lang("item.lorvonor.iron_wood_soul", "铁木魔石", "Iron Wood Soul");
        // Worked case: a 12-damage hit turns 3 points (25%) into armor durability, and no further
        // hit converts anything for the next 3 seconds.
        lang("item.lorvonor.iron_wood_soul.lyra_tooltip.1", "持有者受到伤害时，吸收25%受到伤害转化为穿戴护甲的耐久度，该效果有3秒冷却时间", "Absorb 25% of damage taken as armor durability, 3s cooldown");
        // 描述
        lang("item.lorvonor.iron_wood_soul.lyra_tooltip.-1", "“你百折不挠”", "“You are unyielding”");

        // 6.1. 保管符咒魔石灵魂收集
        lang("item.lorvonor.keeper_souljei.description.1", "获取：击杀上位哥布林骑士(2%)、下位哥布林骑士(2%)", "Obtained from killing: Upper Goblin Knight (2%), Lower Goblin Knight (2%)");
        // Keeper and Knight souljei lines name the same two goblin knights at 2% each, but in
        // opposite order.
        lang("item.lorvonor.keeper_souljei.description.2", "获取：开启迷宫宝库(12%)", "Found in: Labyrinth Vault (12%)");
        // 6. 保管符咒魔石
        lang("item.lorvonor.keeper_soul", "保管符咒魔石", "Keeper Charm Soul");
        // At one charge per 180 seconds and a cap of 3, filling from empty takes 540 seconds. The
        // Chinese names tier III of the charm, the English "III" matches.
        lang("item.lorvonor.keeper_soul.lyra_tooltip.1", "持有者每180秒获得一枚保管符咒III效果，最多可存储3枚", "Gain a Keeper's Charm III charge every 180s, stacking up to 3");
        // 描述
        lang("item.lorvonor.keeper_soul.lyra_tooltip.-1", "“没有人知道原理”", "“Nobody knows how it works”");

        // 7.1. 生命符咒魔石灵魂收集
        lang("item.lorvonor.life_souljei.description.1", "获取：开启洞穴墓穴(15%)、巨树树洞(10%)", "Found in: Casket Loot (15%), Tree Cache (10%)");
        // 7. 生命符咒魔石
        lang("item.lorvonor.life_soul", "生命符咒魔石", "Life Charm Soul");
        // Same 180-second cadence and 3-charge cap as Keeper Soul tooltip 1, but with tier II Life
        // Charm instead of tier III Keeper's Charm.
        lang("item.lorvonor.life_soul.lyra_tooltip.1", "持有者每180秒获得一枚生命符咒II效果，最多可存储3枚", "Gain a Life Charm II charge every 180s, stacking up to 3");
        // 描述
        lang("item.lorvonor.life_soul.lyra_tooltip.-1", "“蕴含取之不竭的生命力”", "“Endless vitality lies within”");

        // 8.1. 月光蠕虫魔石灵魂收集
        lang("item.lorvonor.moonlight_souljei.description.1", "获取：开启巫妖塔房间(8%)、巫妖塔罐子(12%)", "Found in: Lich Tower Room (8%), Lich Tower Jars (12%)");
        // 8. 月光蠕虫魔石
        lang("item.lorvonor.moonlight_soul", "月光蠕虫魔石", "Moonlight Worm Soul");
        // 喷射 is the label given to key.lorvonor.moonlight_soul.
        lang("item.lorvonor.moonlight_soul.lyra_tooltip.1", "按下“喷射”键发射月光蠕虫，该效果有5秒冷却时间", "Press the Spray key to fire a moonlight worm, 5s cooldown");
        // 描述
        lang("item.lorvonor.moonlight_soul.lyra_tooltip.-1", "“还有产卵”", "“It even spawns eggs”");

        // 9.1. 钢叶魔石灵魂收集
        lang("item.lorvonor.steel_leaf_souljei.description.1", "获取：击杀巨魔(1%)", "Obtained from killing: Troll (1%)");
        // The Lich Tower appears again as a source for moonlight, cloud and lich souls, each under
        // a different room name and chance.
        lang("item.lorvonor.steel_leaf_souljei.description.2", "获取：开启巫妖塔附魔房(12%)", "Found in: Lich Tower Enchanting (12%)");
        // 9. 钢叶魔石
        lang("item.lorvonor.steel_leaf_soul", "钢叶魔石", "Steel Leaf Soul");
        lang("item.lorvonor.steel_leaf_soul.lyra_tooltip.1", "在阳光下时缓慢恢复穿戴盔甲的耐久度", "Slowly repairs worn armor while in sunlight");
        // Steel Leaf grants regen only at night, while Guardian Power tooltip 7 gives night armor
        // instead.
        lang("item.lorvonor.steel_leaf_soul.lyra_tooltip.2", "在夜晚时提升2每秒生命恢复", "+2 health regen per second at night");
        // 描述
        lang("item.lorvonor.steel_leaf_soul.lyra_tooltip.-1", "“它还在光合作用！”", "“It's still photosynthesizing!”");

        // 10.1. 余烬魔石灵魂收集
        lang("item.lorvonor.ember_souljei.description.1", "获取：击杀火焰甲虫(1%)", "Obtained from killing: Fire Beetle (1%)");
        // Same two sources as Fire Iron Soul, but the Fiery Basement chance here is 10% instead of
        // 15%.
        lang("item.lorvonor.ember_souljei.description.2", "获取：开启炎矿地下室(10%)", "Found in: Fiery Basement (10%)");
        // 10. 余烬魔石
        lang("item.lorvonor.ember_soul", "余烬魔石", "Ember Soul");
        // A +400% increase means five times the base, so 4 fire damage would read as 20.
        lang("item.lorvonor.ember_soul.lyra_tooltip.1", "造成的火焰伤害提升400%", "Increases fire damage dealt by 400%");
        // Twelve points of armor pierce, against 20 from Myth Power tooltip 1.
        lang("item.lorvonor.ember_soul.lyra_tooltip.2", "提升12点护甲穿透", "Grants 12 armor pierce");
        // 描述
        lang("item.lorvonor.ember_soul.lyra_tooltip.-1", "“炽热余烬”", "“Blazing embers”");

        // 11.1. 九头蛇魔石灵魂收集
        lang("item.lorvonor.hydra_souljei.description.1", "获取：击杀九头蛇(25%)", "Obtained from killing: Hydra (25%)");
        // 11. 九头蛇魔石
        lang("item.lorvonor.hydra_soul", "九头蛇魔石", "Hydra Soul");
        // Both caps scale with the share of health already lost, as the Chinese 根据已损生命值比例 states,
        // up to 33% less damage taken and double healing.
        lang("item.lorvonor.hydra_soul.lyra_tooltip.1", "根据已损生命值比例，最多减少33%受到伤害，最多提升100%治疗效果", "Up to 33% damage reduction and +100% healing based on missing HP");
        lang("item.lorvonor.hydra_soul.lyra_tooltip.2", "召唤火焰向目标喷吐，该效果有8秒冷却时间", "Spit flame at targets, 8s cooldown");
        lang("item.lorvonor.hydra_soul.lyra_tooltip.3", "召唤三枚九头蛇火球攻击周围目标，该效果有20秒冷却时间", "Summon 3 hydra fireballs at nearby targets, 20s cooldown");
        // Hydra tooltips 4 and 5 depend on Twilight Forest items, the Hydra head and Hydra steak,
        // rather than on pressing a key.
        lang("item.lorvonor.hydra_soul.lyra_tooltip.4", "头戴九头蛇头颅时，提升16点护甲，造成的火焰伤害提升80%", "While wearing the Hydra head: +16 armor, +80% fire damage");
        lang("item.lorvonor.hydra_soul.lyra_tooltip.5", "吃下九头蛇肉排时，获得10秒抗性提升增益，60秒火焰抗性增益", "Eating Hydra steak grants 10s of Resistance and 60s of Fire Resistance");
        // 描述
        lang("item.lorvonor.hydra_soul.lyra_tooltip.-1", "“斩首亦能再生”", "“Decapitate it and it grows back”");

        // 12.1. 米诺菇魔石灵魂收集
        lang("item.lorvonor.minotaur_souljei.description.1", "获取：击杀米诺菇(20%)", "Obtained from killing: Minoshroom (20%)");
        // 12. 米诺菇魔石
        lang("item.lorvonor.minotaur_soul", "米诺菇魔石", "Minoshroom Soul");
        lang("item.lorvonor.minotaur_soul.lyra_tooltip.1", "赋予冲刺", "Grants Dash");
        lang("item.lorvonor.minotaur_soul.lyra_tooltip.2", "攻击破盾", "Attacks break shields");
        // 撼地 here must match the label given to key.lorvonor.minotaur_soul. Worked formula:
        // against a target with 200 max HP and 50 left, missing HP is 150, 4% of that is 6, so the
        // hit reads as 21.
        lang("item.lorvonor.minotaur_soul.lyra_tooltip.3", "按下“撼地”键时，对附近的目标造成[15+4%目标已损生命值]的伤害，该效果有15秒冷却时间", "Press the Earthshaker key to deal [15 + 4% of target's missing HP] damage nearby, 15s cooldown");
        // Worked case: Devastating Strike's 50% armor cut takes a target with 20 armor to 10, for
        // the 10 seconds named here.
        lang("item.lorvonor.minotaur_soul.lyra_tooltip.4", "使用米诺陶战斧造成的伤害提升200%并造成10秒毁灭重击效果，减少50%护甲值", "+200% Axe of Minos damage, applying Devastating Strike for 10s to reduce armor by 50%");
        lang("item.lorvonor.minotaur_soul.lyra_tooltip.5", "吃下牛头人沙拉酱时，恢复35%最大生命值", "Eating Minoan mayonnaise restores 35% max HP");
        // The Chinese says 防御力 (defense) where other lines say 护甲 (armor); the English follows it
        // with "defense".
        lang("item.lorvonor.minotaur_soul.lyra_tooltip.6", "头戴米诺菇头颅时，增加16点防御力并提升50%冲刺距离", "While wearing the Minoshroom head: +16 defense and +50% dash distance");
        // 描述
        lang("item.lorvonor.minotaur_soul.lyra_tooltip.-1", "“迷宫之主的力量加护着你”", "“The power of the labyrinth keeper blesses you”");

        // 13.1. 娜迦魔石灵魂收集
        lang("item.lorvonor.naga_souljei.description.1", "获取：击杀娜迦(20%)", "Obtained from killing: Naga (20%)");
        // 13. 娜迦魔石
        lang("item.lorvonor.naga_soul", "娜迦魔石", "Naga Soul");
        // Same "Grants Dash" text as Minotaur Soul tooltip 1, under a different key.
        lang("item.lorvonor.naga_soul.lyra_tooltip.1", "赋予冲刺", "Grants Dash");
        lang("item.lorvonor.naga_soul.lyra_tooltip.2", "冲刺能够击飞敌人", "Dash launches enemies into the air");
        // The bonus is capped at +20% and, like the Hydra lines, scales with the share of health
        // lost.
        lang("item.lorvonor.naga_soul.lyra_tooltip.3", "根据已损生命力比例，最多提升20%移动速度", "Up to +20% movement speed based on missing health");
        lang("item.lorvonor.naga_soul.lyra_tooltip.4", "携带娜迦头颅时，提升30%移动速度", "+30% movement speed while carrying the Naga head");
        // Regen starts only after 10 seconds with no damage taken, and the text names no duration
        // beyond that.
        lang("item.lorvonor.naga_soul.lyra_tooltip.5", "10秒不受伤害后，提升4每秒生命恢复", "After 10s without taking damage, +4 health regen per second");
        // 描述
        lang("item.lorvonor.naga_soul.lyra_tooltip.-1", "“蛇皮走位”", "“Naga-like dodging”");

        // 14.1. 谜题羊魔石灵魂收集
        lang("item.lorvonor.puzzle_ram_souljei.description.2", "获取：开启谜题羊奖励(15%)、许愿树(10%)", "Found in: Questing Ram Rewards (15%), Quest Grove Dropper (10%)");
        // 14. 谜题羊魔石
        lang("item.lorvonor.puzzle_ram_soul", "谜题羊魔石", "Puzzle Ram Soul");
        // 瓦解 is the label given to key.lorvonor.puzzle_ram_soul.
        lang("item.lorvonor.puzzle_ram_soul.lyra_tooltip.1", "按下“瓦解”键时，不断发出羊叫声，并瓦解周围方块", "Press the Disintegrate key to bleat continuously and crumble nearby blocks");
        // The English here says "Quest Ram head", while the item name reads "Puzzle Ram Soul" and
        // the drop line says "Questing Ram"; the Chinese uses 谜题羊 throughout.
        lang("item.lorvonor.puzzle_ram_soul.lyra_tooltip.2", "携带谜题羊头颅时，造成的魔法伤害提升50%", "+50% magic damage while carrying the Quest Ram head");
        // 描述
        lang("item.lorvonor.puzzle_ram_soul.lyra_tooltip.-1", "“咩~”", "“Baa~”");

        // 15. 神话之力
        lang("item.lorvonor.myth_power", "神话之力", "Myth Power");
        // Grants 20 armor pierce, against 12 from Ember Soul tooltip 2.
        lang("item.lorvonor.myth_power.lyra_tooltip.1", "提升20点护甲穿透", "Grants 20 armor pierce");
        lang("item.lorvonor.myth_power.lyra_tooltip.2", "根据已损生命值比例，最多提升33%造成伤害", "Up to +33% damage dealt based on missing HP");
        lang("item.lorvonor.myth_power.lyra_tooltip.3", "冲刺初速度提升50%", "Dash initial speed +50%");
        // The +50% applies when the foe's current health is below the holder's, for example a 15
        // HP foe attacked by a holder at 18 HP.
        lang("item.lorvonor.myth_power.lyra_tooltip.4", "对生命值低于你的敌人造成的伤害提升50%", "+50% damage to foes with less HP than you");
        // Worked case: +66% on a 20 max HP base gives 33.2 max HP, and healing received becomes
        // 1.5 times as large.
        lang("item.lorvonor.myth_power.lyra_tooltip.5", "最大生命值提升66%，受到的治疗效果提升50%", "+66% max HP and +50% healing received");
        // 描述
        lang("item.lorvonor.myth_power.lyra_tooltip.-1", "“神话时代的回声”", "“An echo of the age of myth”");

        // 16.1. 云魔石灵魂收集
        lang("item.lorvonor.cloud_souljei.description.1", "获取：击杀卡米尼特幽灵幼体(1%)、箱型构造(1%)", "Obtained from killing: Carminite Ghastling (1%), Harbinger Cube (1%)");
        // Shares the Lich Tower Room source and its 8% chance with moonlight_souljei and
        // twilight_lich_souljei.
        lang("item.lorvonor.cloud_souljei.description.2", "获取：开启巫妖塔房间(8%)", "Found in: Lich Tower Room (8%)");
        // 16. 云魔石
        lang("item.lorvonor.cloud_soul", "云魔石", "Cloud Soul");
        lang("item.lorvonor.cloud_soul.lyra_tooltip.1", "赋予飞行", "Grants flight");
        // Cloud Soul adds 33% flight time, and Twilight Power tooltip 1 adds 50%; the text does
        // not say how the two combine.
        lang("item.lorvonor.cloud_soul.lyra_tooltip.2", "提升33%飞行时间", "Increases flight time by 33%");
        // 描述
        lang("item.lorvonor.cloud_soul.lyra_tooltip.-1", "“云端漫步”", "“Walking on the clouds”");

        // 17.1. 骑士魔石灵魂收集
        lang("item.lorvonor.knight_souljei.description.1", "获取：击杀下位哥布林骑士(2%)、上位哥布林骑士(2%)", "Obtained from killing: Lower Goblin Knight (2%), Upper Goblin Knight (2%)");
        lang("item.lorvonor.knight_souljei.description.2", "获取：开启暗塔藏宝(10%)", "Found in: Dark Tower Cache (10%)");
        // 17. 骑士魔石
        lang("item.lorvonor.knight_soul", "骑士魔石", "Knight Soul");
        // Knight Soul gives +25% against armored targets, and Twilight Power tooltip 2 gives +100%
        // for the same condition.
        lang("item.lorvonor.knight_soul.lyra_tooltip.1", "对有护甲的敌人，造成的伤害提升25%", "+25% damage to armored targets");
        // "More than 3" means the bonus needs at least 4 nearby enemies, and +100% armor doubles
        // it, for example 10 armor to 20.
        lang("item.lorvonor.knight_soul.lyra_tooltip.3", "周围的敌人数大于3时，提升100%护甲值", "+100% armor when more than 3 enemies are nearby");
        lang("item.lorvonor.knight_soul.lyra_tooltip.4", "刺伤接触的敌人", "Stabs enemies you touch");
        // 描述
        lang("item.lorvonor.knight_soul.lyra_tooltip.-1", "“就像是加强版的仙人掌”", "“Like a souped-up cactus”");

        // 18. 幻影魔石
        lang("item.lorvonor.phantom_knight_souljei.description.1", "获取：击杀幻影骑士(20%)", "Obtained from killing: Knight Phantom (20%)");
        // Heading 18 covers both the souljei drop line above and the item name, unlike the split
        // x.1 headings used elsewhere.
        lang("item.lorvonor.phantom_knight_soul", "幻影骑士魔石", "Phantom Knight Soul");
        // 幻影 is the label given to key.lorvonor.phantom_knight_soul. During the 10s window, a
        // 95% cut brings the 16s pickaxe throw to 0.8s and the 8s axe throw to 0.4s.
        lang("item.lorvonor.phantom_knight_soul.lyra_tooltip.1", "按下“幻影”键时，持有者每次攻击时召唤骑士镐和骑士斧协同攻击，并且被动召唤冷却减少95%，持续10秒，冷却时间60秒", "Press the Phantom key: each attack summons Knight Pickaxes and Axes and passive summon cooldowns are reduced by 95% for 10s, on a 60s cooldown");
        // Eight pickaxes every 16 seconds and four axes every 8 seconds both work out to one throw
        // per 2 seconds.
        lang("item.lorvonor.phantom_knight_soul.lyra_tooltip.2", "召唤8枚骑士镐向敌人投掷，该效果有16秒冷却时间", "Throw 8 Knight Pickaxes at enemies, 16s cooldown");
        lang("item.lorvonor.phantom_knight_soul.lyra_tooltip.3", "召唤4枚骑士斧向敌人投掷，该效果有8秒冷却时间", "Throw 4 Knight Axes at enemies, 8s cooldown");
        // A flat 30% cut, independent of the key-bound window in tooltip 1.
        lang("item.lorvonor.phantom_knight_soul.lyra_tooltip.4", "携带幻影骑士头颅时，减少30%受到的伤害", "-30% damage taken while carrying the Phantom Knight head");
        // 描述
        lang("item.lorvonor.phantom_knight_soul.lyra_tooltip.-1", "“蒙尘的荣耀”", "“Dust-covered glory”");

        // 19.1. 暮初恶魂魔石灵魂收集
        lang("item.lorvonor.twilight_ghast_souljei.description.1", "获取：击杀卡米尼特恶魂守卫(1%)", "Obtained from killing: Carminite Ghastguard (1%)");
        // A 25% chance, the same as the Hydra, Lich and Snow Queen kills and the highest chance in
        // these description lines.
        lang("item.lorvonor.twilight_ghast_souljei.description.2", "获取：开启暗塔BOSS室(25%)", "Found in: Dark Tower Boss (25%)");
        // 19. 暮初恶魂魔石
        lang("item.lorvonor.twilight_ghast_soul", "暮初恶魂魔石", "Twilight Ghast Soul");
        lang("item.lorvonor.twilight_ghast_soul.lyra_tooltip.1", "召唤三枚火球攻击附近敌人，该效果有6秒冷却时间", "Summon 3 fireballs at nearby enemies, 6s cooldown");
        lang("item.lorvonor.twilight_ghast_soul.lyra_tooltip.2", "召唤泪雨攻击附近敌人，该效果有5秒冷却时间", "Summon a rain of tears at nearby enemies, 5s cooldown");
        // Worked case: with 20 max HP, a single hit above 5 damage triggers the 10-second Enraged
        // mode.
        lang("item.lorvonor.twilight_ghast_soul.lyra_tooltip.3", "受到的伤害超过25%最大生命值时，进入10秒愤怒模式", "Enter Enraged mode for 10s after taking damage over 25% of your max HP");
        // Worked case: -70% on the 5-second tear rain cooldown from tooltip 2 leaves 1.5 seconds.
        lang("item.lorvonor.twilight_ghast_soul.lyra_tooltip.4", "在愤怒模式下，提升40%造成伤害，减少35%受到伤害，减少70%泪雨冷却时间", "While Enraged: +40% damage dealt, -35% damage taken, -70% tear rain cooldown");
        // Tooltips 4 and 5 both shorten the same tear rain cooldown; the text does not say in what
        // order the two reductions apply.
        lang("item.lorvonor.twilight_ghast_soul.lyra_tooltip.5", "携带暮初恶魂头颅时，减少1秒泪雨冷却时间", "-1s tear rain cooldown while carrying the Ur-Ghast head");
        // 描述
        lang("item.lorvonor.twilight_ghast_soul.lyra_tooltip.-1", "“高塔无以名状厄运的凝结体”", "“An unspeakable miasma of the tower's ill fate”");

        // 20.1. 暮光巫妖魔石灵魂收集
        lang("item.lorvonor.twilight_lich_souljei.description.1", "获取：击杀巫妖(25%)", "Obtained from killing: Lich (25%)");
        lang("item.lorvonor.twilight_lich_souljei.description.2", "获取：开启巫妖塔房间(8%)", "Found in: Lich Tower Room (8%)");
        // 20. 暮光巫妖魔石
        lang("item.lorvonor.twilight_lich_soul", "暮光巫妖魔石", "Twilight Lich Soul");
        // At one shield per 10 seconds and a cap of 6, reaching the cap from none takes 60
        // seconds.
        lang("item.lorvonor.twilight_lich_soul.lyra_tooltip.1", "每10秒召唤1面护盾，最多不超过6面护盾", "Summon a shield every 10s, up to 6 shields max");
        // Tooltip 2 and Twilight Power tooltip 5 both depend on these shields being present.
        lang("item.lorvonor.twilight_lich_soul.lyra_tooltip.2", "护盾存在期间，免疫击退", "Immune to knockback while shields are active");
        // The Chinese writes the orb count as 3~6; the English renders it as 3-6.
        lang("item.lorvonor.twilight_lich_soul.lyra_tooltip.3", "吸取周围敌人的生命值产生3~6枚追踪鲜血球，该效果有1秒冷却时间", "Drain nearby enemies' life into 3-6 tracking blood orbs, 1s cooldown");
        lang("item.lorvonor.twilight_lich_soul.lyra_tooltip.4", "召唤6枚法球攻击附近的敌人，该效果有12秒冷却时间", "Summon 6 magic orbs at nearby enemies, 12s cooldown");
        lang("item.lorvonor.twilight_lich_soul.lyra_tooltip.5", "召唤爆炸法球攻击附近的敌人，该效果有20秒冷却时间", "Summon explosive orbs at nearby enemies, 20s cooldown");
        // Worked case: each kill restores 5 HP for a holder with 20 max HP.
        lang("item.lorvonor.twilight_lich_soul.lyra_tooltip.7", "杀死敌人时，恢复25%最大生命值", "Killing enemies restores 25% of your max HP");
        lang("item.lorvonor.twilight_lich_soul.lyra_tooltip.8", "生命值低于30%时，提升60%造成伤害", "Below 30% health, +60% damage dealt");
        // Worked case: -5 seconds takes the magic orbs from 12 to 7 seconds and the explosive orbs
        // from 20 to 15, the cooldowns named in tooltips 4 and 5.
        lang("item.lorvonor.twilight_lich_soul.lyra_tooltip.9", "携带巫妖头颅时，减少5秒法球和爆炸法球的冷却时间", "-5s cooldown on magic and explosive orbs while carrying the Lich head");
        // 描述
        lang("item.lorvonor.twilight_lich_soul.lyra_tooltip.-1", "“对知识无止境的追求是一种原罪”", "“An endless thirst for knowledge is the original sin”");

        // 21. 暮光之力
        lang("item.lorvonor.twilight_power", "暮光之力", "Twilight Power");
        lang("item.lorvonor.twilight_power.lyra_tooltip.1", "提升50%飞行时间", "Increases flight time by 50%");
        lang("item.lorvonor.twilight_power.lyra_tooltip.2", "对有护甲的目标造成的伤害提升100%", "+100% damage to armored targets");
        lang("item.lorvonor.twilight_power.lyra_tooltip.3", "对暮色生物造成的伤害提升100%，受到暮色生物的伤害减少50%", "+100% damage to Twilight creatures, -50% damage taken from them");
        // The threshold here is 5% of max HP, so with 20 max HP any hit over 1 damage starts 20
        // seconds of Enraged mode, against 25% for the Ghast soul.
        lang("item.lorvonor.twilight_power.lyra_tooltip.4", "受到的伤害超过5%最大生命值时，进入20秒愤怒模式", "Enter Enraged mode for 20s after taking damage over 5% of your max HP");
        // Twilight Melt is the effect whose name is registered from TwilightEffectRegister at the
        // top. Worked case: its 20% cut takes a 20 max HP target to 16.
        lang("item.lorvonor.twilight_power.lyra_tooltip.5", "存在护盾时，造成的伤害提升50%并施加10秒暮光融解效果，减少20%最大生命值", "While shields are active: +50% damage dealt and apply 10s of Twilight Melt, reducing max HP by 20%");
        lang("item.lorvonor.twilight_power.lyra_tooltip.6", "免疫暮光融解", "Immune to Twilight Melt");
        // 描述
        lang("item.lorvonor.twilight_power.lyra_tooltip.-1", "“在暮色笼罩之下”", "“Beneath the falling twilight”");

        // 22.1. 冰雪女王魔石灵魂收集
        lang("item.lorvonor.ice_queen_souljei.description.1", "获取：击杀冰雪女王(25%)", "Obtained from killing: Snow Queen (25%)");
        // At 1%, the palace room is a far rarer source than killing the Snow Queen at 25%.
        lang("item.lorvonor.ice_queen_souljei.description.2", "获取：开启冰晶皇宫(1%)", "Found in: Aurora Palace Room (1%)");
        // 22. 冰雪女王魔石
        lang("item.lorvonor.ice_queen_soul", "冰雪女王魔石", "Ice Queen Soul");
        lang("item.lorvonor.ice_queen_soul.lyra_tooltip.1", "喷射冰雪攻击附近敌人，该效果有5秒冷却时间", "Spray ice and snow at nearby enemies, 5s cooldown");
        lang("item.lorvonor.ice_queen_soul.lyra_tooltip.2", "在脚下召唤寒冰云，免疫来自下方的所有伤害", "Summon an ice cloud below you that negates all damage from below");
        // 1000% is ten times max HP, so with 20 max HP the cloud breaks after blocking 200 damage.
        lang("item.lorvonor.ice_queen_soul.lyra_tooltip.3", "冰雪云在抵挡1000%持有者最大生命值的伤害后破碎", "The ice cloud breaks after absorbing damage equal to 1000% of your max HP");
        // The 20-second timer covers both making a new cloud and repairing a damaged one.
        lang("item.lorvonor.ice_queen_soul.lyra_tooltip.4", "冰雪云的重新生成或修复冷却时间为20秒", "The ice cloud regenerates or repairs on a 20s cooldown");
        // 描述
        lang("item.lorvonor.ice_queen_soul.lyra_tooltip.-1", "“澄澈之空”", "“The clear sky”");

        // 23.1. 极地魔石灵魂收集
        lang("item.lorvonor.polar_souljei.description.1", "获取：击杀企鹅(1%)、不稳定冰核(1%)", "Obtained from killing: Penguin (1%), Unstable Ice Core (1%)");
        lang("item.lorvonor.polar_souljei.description.2", "获取：开启冰晶皇宫藏宝(12%)", "Found in: Aurora Palace Cache (12%)");
        // 23. 极地魔石
        lang("item.lorvonor.polar_soul", "极地魔石", "Polar Soul");
        // Freezing immunity is promised again by True Winter Power tooltip 4, with the same
        // wording in both languages.
        lang("item.lorvonor.polar_soul.lyra_tooltip.1", "免疫寒冷伤害", "Immune to freezing damage");
        lang("item.lorvonor.polar_soul.lyra_tooltip.2", "不会陷入细雪", "Does not sink into powder snow");
        lang("item.lorvonor.polar_soul.lyra_tooltip.3", "增大在冰上的摩擦力", "Increases traction on ice");
        // 描述
        lang("item.lorvonor.polar_soul.lyra_tooltip.-1", "“爱斯基摩人雪地生存指南”", "“The Inuk winter survival guide”");

        // 24.1. 雪怪首领魔石灵魂收集
        lang("item.lorvonor.yeti_alpha_souljei.description.1", "获取：击杀雪怪首领(20%)", "Obtained from killing: Alpha Yeti (20%)");
        // 24. 雪怪首领魔石
        lang("item.lorvonor.yeti_alpha_soul", "雪怪首领魔石", "Yeti Alpha Soul");
        lang("item.lorvonor.yeti_alpha_soul.lyra_tooltip.1", "召唤寒冰炸弹攻击附近目标，该效果有8秒冷却时间", "Summon ice bombs at nearby targets, 8s cooldown");
        // A 2-second cooldown, much shorter than the 8-second cooldown on tooltip 1's ice bombs.
        lang("item.lorvonor.yeti_alpha_soul.lyra_tooltip.2", "受到火焰伤害后，向周围抛掷一堆寒冰炸弹，该效果有2秒冷却时间", "After taking fire damage, hurl a cluster of ice bombs around you, 2s cooldown");
        // Worked case: +200% triples max HP, so 20 becomes 60.
        lang("item.lorvonor.yeti_alpha_soul.lyra_tooltip.3", "携带雪怪首领头颅时，提升200%最大生命值", "+200% max HP while carrying the Alpha Yeti head");
        // 描述
        lang("item.lorvonor.yeti_alpha_soul.lyra_tooltip.-1", "“无意义的争斗”", "“A pointless struggle”");

        // 25.1. 雪怪魔石灵魂收集
        lang("item.lorvonor.yeti_souljei.description.1", "获取：击杀雪怪(10%)", "Obtained from killing: Yeti (10%)");
        // 25. 雪怪魔石
        lang("item.lorvonor.yeti_soul", "雪怪魔石", "Yeti Soul");
        // The height of the launch depends on the target's knockback resistance, and it triggers
        // at most once every 3 seconds.
        lang("item.lorvonor.yeti_soul.lyra_tooltip.1", "攻击时将目标抛起，该效果受目标击退抗性影响，该效果有3秒冷却时间", "Launch targets into the air on attack (affected by knockback resistance), 3s cooldown");
        // A 50% cut with a 1-second cooldown, so it can apply to at most one hit per second.
        lang("item.lorvonor.yeti_soul.lyra_tooltip.2", "减少50%受到伤害，该效果有1秒冷却时间", "Reduce damage taken by 50%, 1s cooldown");
        lang("item.lorvonor.yeti_soul.lyra_tooltip.3", "雪怪无法将你举起", "Yetis cannot pick you up");
        // 描述
        lang("item.lorvonor.yeti_soul.lyra_tooltip.-1", "“摸起来毛茸茸的”", "“Fluffy to the touch”");

        // 26. 真冬之力
        lang("item.lorvonor.winter_power", "真冬之力", "True Winter Power");
        // Chill on attack depends on the ice cloud from Ice Queen Soul tooltips 2 to 4 being
        // present.
        lang("item.lorvonor.winter_power.lyra_tooltip.1", "寒冰云存在期间，攻击造成寒冷效果", "Attacks inflict Chill while the ice cloud is up");
        lang("item.lorvonor.winter_power.lyra_tooltip.2", "提升20%冰面移动速度", "+20% movement speed on ice");
        // A 10% chance means, on average, one snowball for every ten hits.
        lang("item.lorvonor.winter_power.lyra_tooltip.3", "攻击时有10%概率召唤雪球攻击敌人", "10% chance to summon a snowball at enemies on hit");
        lang("item.lorvonor.winter_power.lyra_tooltip.4", "免疫寒冷伤害", "Immune to freezing damage");
        // 描述
        lang("item.lorvonor.winter_power.lyra_tooltip.-1", "“真冬赐予它力量”", "“Deep winter grants it power”");
    }
}
