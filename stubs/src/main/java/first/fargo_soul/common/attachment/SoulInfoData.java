// Stand-in for the soul host mod's SoulInfoData: an entity's soul infos, one per type.
package first.fargo_soul.common.attachment;

import first.fargo_soul.common.soulInfo.SoulInfo;
import first.fargo_soul.common.soulInfo.SoulInfoType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class SoulInfoData {
    private static final AttachmentType<Map<SoulInfoType<?>, SoulInfo>> INFOS = AttachmentType.create(LinkedHashMap::new);

    @SuppressWarnings("unchecked")
    public static <T extends SoulInfo> T getSoulInfo(LivingEntity entity, Supplier<SoulInfoType<T>> type) {
        return (T) entity.getData(INFOS).get(type.get());
    }

    public static void putSoulInfo(LivingEntity entity, SoulInfo info) {
        entity.getData(INFOS).put(info.getType(), info);
    }

    /**
     * The host's tick of the infos: each ticks once, and those that mark themselves are dropped.
     */
    public static void tick(LivingEntity entity) {
        Map<SoulInfoType<?>, SoulInfo> infos = entity.getData(INFOS);
        for (SoulInfo info : List.copyOf(infos.values())) {
            info.tick(entity);
            if (info.isRemove()) infos.remove(info.getType());
        }
    }
}
