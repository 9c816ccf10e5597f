// Stand-in for the Google Mobile Ads banner view (not served here); none is ever created.
package unnamed;

public final class AdView {
    public void destroy() {}
}
