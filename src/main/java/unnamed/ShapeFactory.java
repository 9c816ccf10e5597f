package unnamed;

/** Rectangular outline shapes, optionally extended by 30 dp on two sides. */
public final class ShapeFactory implements OutlineShape {
    /**
     * VERTICAL is kind 0 and extends the outline above and below. HORIZONTAL is kind 1 and extends
     * it left and right. Kind 2 uses the default branch.
     */
    public static final ShapeFactory VERTICAL =new ShapeFactory(0);
    public static final ShapeFactory HORIZONTAL=new ShapeFactory(1);

    public final int kind;

    public ShapeFactory(int kind) {
        this.kind=kind;
    }

    @Override public final ShapeOutline createOutline(long size, DirectionMode layoutDirection, DensityScale density) {
        // size packs the width in the high 32 bits and the height in the low 32 bits.
        switch(kind) {

            case 0:
                // Extended above and below.

                final float v=density.dpToPx(30.0f);
                // Example: for a 100 x 50 px size where 30 dp is 60 px, the rectangle is (0, -60,
                // 100, 110).
                return new RectangleOutline(new FloatRect(0.0f, -v, Float.intBitsToFloat((int)(size >> 32)), Float.intBitsToFloat((int)(size & 0xFFFFFFFFL)) + v));

            case 1:
                // Extended left and right.

                final float h=density.dpToPx(30.0f);
                return new RectangleOutline(new FloatRect(-h, 0.0f, Float.intBitsToFloat((int)(size >> 32)) + h, Float.intBitsToFloat((int)(size&0xFFFFFFFFL))));

            default:
                return new RectangleOutline(Geometry.rectOf(0L, size));
        }
    }

    /**
     * Only kind 2 reports "RectangleShape"; other kinds use Object's default.
     */
    @Override public String toString() {
        switch(kind) {
            case 2:
                return "RectangleShape";
            default:
                return super.toString();
        }
    }
}
