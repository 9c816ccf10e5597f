/*
 * Like AdLoaderWrapper, this dramerex.pp0 subclass only forwards the callback to the superclass
 * constructor.
 */
package unnamed;

public final class AdRequestWrapper extends dramerex.pp0 {

    public AdRequestWrapper(dramerex.rp0 adLoaderCallback) {
        super(adLoaderCallback);
    }
}
