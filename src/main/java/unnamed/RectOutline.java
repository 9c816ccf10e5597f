/*
 * Builds a path for the rounded rectangle only when RectChecks reports it is not simple; otherwise
 * path stays null, so users must check it. toRect returns just the four edges and drops the corner
 * radii.
 */
package unnamed;

/**
 * Outline for a rounded rectangle. Compares equal by bounds.
 */
public final class RectOutline extends ShapeOutline {
    public final RoundedRect bounds;
    public final GraphicsPath path;

    public RectOutline(final RoundedRect bounds) {
        this.bounds=bounds;
        GraphicsPath roundedPath=null;
        // Only rounded rects that are not simple need a path.
        if(!RectChecks.isSimple(bounds)) {
                roundedPath=PathFactory.create();
                GraphicsPath.addRoundedRect(roundedPath, bounds);
        }
        path= roundedPath;
    }

    @Override public final FloatRect toRect() {
        final RoundedRect rect=bounds;
        return new FloatRect(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override public final boolean equals(Object obj) {
        if(this==obj) {
            return true;
        }
        if(!(obj instanceof RectOutline)) {
            return false;
        }
        final RectOutline rectOutline=(RectOutline)obj;
        // path is derived from bounds, so comparing bounds alone keeps equals and hashCode
        // consistent.
        return this.bounds.equals(rectOutline.bounds);
    }

    @Override public final int hashCode() {
        return this.bounds.hashCode();
    }
}
