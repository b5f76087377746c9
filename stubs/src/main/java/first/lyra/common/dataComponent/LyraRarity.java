// Stand-in for lyra's LyraRarity: the colour an item's name is drawn in (rainbow cycles).
package first.lyra.common.dataComponent;

public record LyraRarity(int color) {
    public static final LyraRarity Rainbow = new LyraRarity(-1);
    public static final LyraRarity Purple = new LyraRarity(0xAA00AA);

    @Override
    public String toString() {
        return color < 0 ? "rainbow" : String.format("#%06X", color);
    }
}
