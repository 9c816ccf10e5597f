// Stand-in for the ads SDK start (Google Mobile Ads and UMP consent, not served here): runs the
// background step off the main thread, then the main-thread step, as the SDK start would.
package unnamed;

public final class AdsInitializer {
    private AdsInitializer() {}

    public static void initialize(AdsTask background, AdsTask mainThread) {
        AsyncRunner.execute(background, mainThread);
    }
}
