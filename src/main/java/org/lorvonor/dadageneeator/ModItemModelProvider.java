/*
 * Generates flat item models during data generation for the four power items and for every item
 * reached through each power's soul item list.
 */
package org.lorvonor.Dadageneeator;

import First.fargo_soul.Item.Soul.BaseSoul.SoulItem;
import First.fargo_soul.Utils.CurioUtils;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.client.model.generators.ItemModelProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.lorvonor.Item.SoulRegister;
import org.lorvonor.LorvoNor;

public class ModItemModelProvider extends ItemModelProvider {
    public ModItemModelProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output,  LorvoNor.MODID , existingFileHelper);
    }

    @Override
    protected void registerModels() {
        addModels(SoulRegister.GuardianPowerItem.get()); // 守护者之力物品注册

        addModels(SoulRegister.MythPowerItem.get()); // 神话之力物品注册

        addModels(SoulRegister.TwilightPowerItem.get()); // 暮光之力物品注册

        addModels(SoulRegister.WinterPowerItem.get()); // 冰霜雪境之力物品注册
    }

    /**
     * Writes a basic generated model for the power item, then one for each item
     * CurioUtils.getAllCurioItems returns from its getSoulItemList(). The get() calls need a
     * filled item registry, which is the case when the data generator runs.
     */
    private void addModels(SoulItem item) {
        // 注册单个灵魂物品
        basicItem(item);

        // 注册单个灵魂物品栏中的所有子物品
        CurioUtils.getAllCurioItems(item.getSoulItemList()).forEach(this::basicItem);
    }
}
