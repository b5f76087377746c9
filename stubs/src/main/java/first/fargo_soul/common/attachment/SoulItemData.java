// Stand-in for the soul host mod's SoulItemData: the souls an entity wears in its curio slots.
package first.fargo_soul.common.attachment;

import first.fargo_soul.common.item.base.SoulItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class SoulItemData {
    private static final AttachmentType<List<SoulItem>> WORN = AttachmentType.create(ArrayList::new);

    public static void equip(LivingEntity entity, SoulItem soul) {
        entity.getData(WORN).add(soul);
    }

    public static void unequip(LivingEntity entity, SoulItem soul) {
        entity.getData(WORN).remove(soul);
    }

    /**
     * Every soul that counts as worn: those in the slots and, in turn, those they bundle.
     */
    public static Set<SoulItem> getSoulItems(LivingEntity entity) {
        Set<SoulItem> souls = new LinkedHashSet<>();
        entity.getData(WORN).forEach(soul -> collect(soul, souls));
        return souls;
    }

    private static void collect(SoulItem soul, Set<SoulItem> souls) {
        if (souls.add(soul)) soul.getSoulItemList().forEach(part -> collect(part, souls));
    }

    public static boolean isEquipped(LivingEntity entity, ItemLike item) {
        return getSoulItems(entity).contains(item.asItem());
    }

    /**
     * The host's player tick: each worn soul ticks, then the soul infos do.
     */
    public static void tick(Player player) {
        getSoulItems(player).forEach(soul -> soul.tick(player));
        SoulInfoData.tick(player);
    }
}
