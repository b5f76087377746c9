// Stand-in for lyra's AttachmentEntityData: the attachment entities an entity carries.
package first.lyra.common.attachment;

import first.lyra.common.attachmentEntity.AttachmentEntity;

import java.util.ArrayList;
import java.util.List;

public class AttachmentEntityData {
    private final List<AttachmentEntity> entities = new ArrayList<>();

    public void add(AttachmentEntity entity) {
        entities.add(entity);
    }

    public <T extends AttachmentEntity> List<T> get(Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }
}
