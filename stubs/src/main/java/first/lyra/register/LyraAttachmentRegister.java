// Stand-in for lyra's attachment types.
package first.lyra.register;

import com.google.common.base.Suppliers;

import first.lyra.common.attachment.AttachmentEntityData;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;

public final class LyraAttachmentRegister {
    public static final Supplier<AttachmentType<AttachmentEntityData>> EntityData = Suppliers.ofInstance(AttachmentType.create(AttachmentEntityData::new));
}
