// Stand-in for Minecraft's CompoundTag: named int values, as the mod saves them.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Integer> ints = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        ints.put(key, value);
    }

    public int getInt(String key) {
        return ints.getOrDefault(key, 0);
    }

    public boolean contains(String key) {
        return ints.containsKey(key);
    }

    @Override
    public String toString() {
        return ints.toString();
    }
}
