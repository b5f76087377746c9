// Stand-in for the soul host mod's Sprint: present on a player while a soul dash runs.
package first.fargo_soul.common.entity;

import first.lyra.common.attachmentEntity.AttachmentEntity;

public class Sprint extends AttachmentEntity {
}
