// Stand-in for lyra's LyraHelper: reach an entity's attachment entities.
package first.lyra.api;

import first.lyra.common.attachment.AttachmentEntityData;
import first.lyra.register.LyraAttachmentRegister;

import net.minecraft.world.entity.Entity;

public final class LyraHelper {
    public static AttachmentEntityData get(Entity entity) {
        return entity.getData(LyraAttachmentRegister.EntityData);
    }
}
