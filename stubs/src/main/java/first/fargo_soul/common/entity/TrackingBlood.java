// Stand-in for the soul host mod's TrackingBlood: a blood orb that flies after its path.
package first.fargo_soul.common.entity;

import first.lyra.common.attachmentEntity.AttachmentEntity;

public class TrackingBlood extends AttachmentEntity {
}
