// Stand-in for lyra's LyraAbstractLanguageProvider: one call gives a key its Chinese and English text.
package first.lyra.provider;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.DataProvider;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public abstract class LyraAbstractLanguageProvider {
    private final String modid;
    private final Map<String, String> zhCn = new LinkedHashMap<>();
    private final Map<String, String> enUs = new LinkedHashMap<>();

    protected LyraAbstractLanguageProvider(String modid) {
        this.modid = modid;
    }

    public abstract void translations();

    protected void lang(String key, String zh, String en) {
        zhCn.put(key, zh);
        enUs.put(key, en);
    }

    /**
     * Joins the data run of the mod being loaded, where the lang files are written.
     */
    public void init() {
        ModLoadingContext.get().getActiveContainer().getEventBus().addListener(GatherDataEvent.class, event -> {
            translations();
            write(zhCn, event, "zh_cn");
            write(enUs, event, "en_us");
        });
    }

    private void write(Map<String, String> texts, GatherDataEvent event, String language) {
        JsonObject json = new JsonObject();
        texts.forEach(json::addProperty);
        DataProvider.saveStable(json, event.getOutput().resolve("assets/" + modid + "/lang/" + language + ".json"));
    }
}
