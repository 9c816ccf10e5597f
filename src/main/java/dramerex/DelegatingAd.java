/*
 * Wraps a DelegateAd and forwards size, metadata, destroy and response-info reads to it. Loading
 * goes through the static DelegateAdImpl.loadAd with the delegate, and response info is written
 * straight into the delegate's field.
 */
package dramerex;

import unnamed.AdInterface;
import unnamed.ResponseInfo;
import unnamed.SuspendCallback;

public final class DelegatingAd implements AdInterface {
    public final DelegateAd delegate;

    public DelegatingAd(DelegateAd delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final AdSizeInfo getAdSize() {
        return this.delegate.getAdSize();
    }

    @Override
    public final AdMetadata getAdMetadata() {
        return this.delegate.getAdMetadata();
    }

    @Override
    public final Object loadAd(SuspendCallback continuation) {
        DelegateAd strategy = this.delegate;
        return DelegateAdImpl.loadAd(strategy, continuation);
    }

    @Override
    public final void destroy() {
        this.delegate.destroy();
    }

    @Override
    public final void setResponseInfo(ResponseInfo responseInfo) {
        // Requires the delegate to be a DelegateAdImpl; any other DelegateAd makes this cast throw
        // ClassCastException.
        DelegateAdImpl strategy = (DelegateAdImpl) this.delegate;
        strategy.responseInfo = responseInfo;
    }

    @Override
    public final ResponseInfo getResponseInfo() {
        return this.delegate.getResponseInfo();
    }
}
