// Stand-in for the maker's house-ad library (com.obriria.housead, not served here): it loads and
// downloads nothing, so it never has an interstitial of its own to show.
package com.obriria.housead;

import android.app.Activity;

public final class AdHouse {
    private AdHouse() {}

    /** Shows the library's next interstitial: there is never one, so nothing shows. */
    public static void showInterstitialAd(Activity activity, Object listener) {}
}
