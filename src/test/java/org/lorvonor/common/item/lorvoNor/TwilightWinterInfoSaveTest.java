/*
 * Checks that nine soul info types each keep their public int counters through an NBT round trip.
 * Each info is made by its registered type and every public field is filled with its own value. It
 * is then written with an empty registry access and read into a fresh instance of the same type.
 * Every field must come back equal.
 */
package org.lorvonor.common.item.lorvoNor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import first.fargo_soul.common.soulInfo.SoulInfo;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.core.RegistryAccess;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lorvonor.TestWorld;
import org.lorvonor.register.SoulInfoRegister;

@ExtendWith(TestWorld.class)
class TwilightWinterInfoSaveTest {
    @Test
    void eachInfoLoadsBackEveryCounterItSaved() throws IllegalAccessException {
        List<SoulInfo> infos = List.of(SoulInfoRegister.TWILIGHT_POWER_RAGE_INFO.get().create(),
                SoulInfoRegister.PHANTOM_KNIGHT_SOUL_INFO.get().create(), SoulInfoRegister.PHANTOM_KNIGHT_DURATION_INFO.get().create(),
                SoulInfoRegister.TWILIGHT_GHAST_SOUL_INFO.get().create(), SoulInfoRegister.TWILIGHT_GHAST_RAGE_INFO.get().create(),
                SoulInfoRegister.TWILIGHT_LICH_SOUL_INFO.get().create(), SoulInfoRegister.ICE_QUEEN_SOUL_INFO.get().create(),
                SoulInfoRegister.YETI_ALPHA_SOUL_INFO.get().create(), SoulInfoRegister.YETI_SOUL_INFO.get().create());
        for (SoulInfo info : infos) {
            int value = 7;
            // Values count up from 7, so each field holds a different number and two counters
            // saved under each other's key would fail. getFields sees only public fields,
            // including inherited ones.
            for (Field field : info.getClass().getFields()) field.setInt(info, value++);
            // The copy comes from the info's own type, so it starts at that type's defaults and
            // only deserialization can give it the saved values.
            SoulInfo loaded = info.getType().create();
            loaded.deserializeNBT(RegistryAccess.EMPTY, info.serializeNBT(RegistryAccess.EMPTY));
            for (Field field : info.getClass().getFields())
                assertEquals(field.getInt(info), field.getInt(loaded), info.getClass().getName() + "." + field.getName());
        }
    }
}
