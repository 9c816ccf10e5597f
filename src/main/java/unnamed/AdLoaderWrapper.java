/*
 * Adds nothing to dramerex.pp0; it only forwards the callback to the superclass constructor.
 */
package unnamed;

public final class AdLoaderWrapper extends dramerex.pp0 {

    public AdLoaderWrapper(dramerex.rp0 adLoaderCallback) {
        super(adLoaderCallback);
    }

}
