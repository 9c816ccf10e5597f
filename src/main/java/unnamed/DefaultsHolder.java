/*
 * Exposes EntrySet.SHARED under the name DEFAULT; both names refer to one object.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final EntrySet DEFAULT=EntrySet.SHARED;
}
