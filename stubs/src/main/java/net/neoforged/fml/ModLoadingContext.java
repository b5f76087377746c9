// Stand-in for FML's ModLoadingContext: which mod is being constructed.
package net.neoforged.fml;

public final class ModLoadingContext {
    /**
     * One instance shared by all threads, where FML keeps one per thread.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        return activeContainer;
    }

    public void setActiveContainer(ModContainer container) {
        this.activeContainer = container;
    }
}
