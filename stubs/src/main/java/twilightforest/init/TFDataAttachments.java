// Stand-in for Twilight Forest's data attachments.
package twilightforest.init;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;

import twilightforest.components.entity.FortificationShieldAttachment;

public final class TFDataAttachments {
    /**
     * Built directly, not registered like the real one.
     */
    public static final Supplier<AttachmentType<FortificationShieldAttachment>> FORTIFICATION_SHIELDS = Suppliers.ofInstance(AttachmentType.create(FortificationShieldAttachment::new));
}
