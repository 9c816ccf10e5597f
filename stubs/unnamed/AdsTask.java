// Stand-in for the ads SDK start-up steps (Google Mobile Ads and UMP consent, not served here).
// Kind 0 is the background step: there is no SDK to wait for. Kind 2 is the main-thread step:
// no consent form and no banner are ever available, so the banner area is hidden.
package unnamed;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

public final class AdsTask implements Callable<Object>, Consumer<Object> {
    public final AdsManager manager;
    public final int kind;

    public AdsTask(AdsManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return null;
    }

    @Override
    public void accept(Object result) {
        if (kind == 2 && ActivityUtils.isAvailable(manager.activity)) {
            AdDisplayState.loadBanner(manager.linearLayout, manager.frameLayout);
        }
    }
}
