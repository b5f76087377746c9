// Stand-in for the soul host mod's SoulInfoType: the registered kind of a SoulInfo.
package first.fargo_soul.common.soulInfo;

import java.util.function.Supplier;

public class SoulInfoType<T extends SoulInfo> {
    private final Supplier<T> factory;

    public SoulInfoType(Supplier<T> factory) {
        this.factory = factory;
    }

    public T create() {
        return factory.get();
    }
}
