// Stand-in for Minecraft's KeyMapping: a named, rebindable key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private final String category;
    private InputConstants.Key key;

    /**
     * Ignores the conflict context, which NeoForge's KeyMapping stores for conflict checks.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.getOrCreate(keyCode);
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }
}
