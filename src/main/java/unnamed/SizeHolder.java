package unnamed;

/**
 * Holds a fixed width and height.
 */
public final class SizeHolder {
    public final int width;
    public final int height;

    /**
     * Creates a size holder with fixed dimensions.
     *
     * @param width  the width
     * @param height the height
     */
    public SizeHolder(int width, int height, Function1Like function) {
        // function is accepted but not stored; only the two sizes are kept.
        this.width =width;
        this.height=height;
    }
}
