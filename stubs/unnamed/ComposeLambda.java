// Stand-in for a Jetpack Compose composable lambda (Compose is not used here): it only carries
// the licence list content to the host view.
package unnamed;

public final class ComposeLambda {
    public final LicenseListContent content;

    public ComposeLambda(int key, boolean tracked, LicenseListContent content) {
        this.content = content;
    }
}
