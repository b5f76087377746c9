// Stand-in for Minecraft's InputConstants: key codes.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) {
            // Makes a new Key on each call, unlike Minecraft, which caches one Key per code.
            return new Key(this, value);
        }
    }

    public record Key(Type type, int getValue) {
    }
}
