/*
 * Builds a table, filled once during class initialization, that turns each listed a_2.a_3 constant
 * into a fixed number from 1 to 11, independent of the order in which the constants are declared.
 */
package com.facebook.ads;

import com.facebook.ads.internal.settings.a_2;

public class AudienceNetworkActivity$1 {
    // Maps each enum constant's ordinal to a switch case index; constants missing at runtime are skipped.
    public static final int[] adTypeIndexes = new int[((a_2.a_3[]) a_2.a_3.$VALUES.clone()).length];

    static {
        // Numbering starts at 1 so that the default 0 left in any unlisted slot means "no case".
        // Each assignment has its own try block, so one absent constant does not stop the rest
        // from being filled.
        try {
            // For example, if FULL_SCREEN_VIDEO has ordinal 3, slot 3 becomes 1.
            adTypeIndexes[a_2.a_3.FULL_SCREEN_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            adTypeIndexes[a_2.a_3.REWARDED_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            adTypeIndexes[a_2.a_3.REWARDED_PLAYABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            adTypeIndexes[a_2.a_3.REWARDED_VIDEO_CHOOSE_YOUR_OWN_AD.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            adTypeIndexes[a_2.a_3.INTERSTITIAL_WEB_VIEW.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            adTypeIndexes[a_2.a_3.BROWSER.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            adTypeIndexes[a_2.a_3.INTERSTITIAL_OLD_NATIVE_VIDEO.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            adTypeIndexes[a_2.a_3.INTERSTITIAL_NATIVE_VIDEO.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            adTypeIndexes[a_2.a_3.INTERSTITIAL_NATIVE_IMAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            adTypeIndexes[a_2.a_3.INTERSTITIAL_NATIVE_CAROUSEL.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
        // The array length is the constant count, so any constants beyond these eleven keep 0.
        try {
            adTypeIndexes[a_2.a_3.INTERSTITIAL_NATIVE_PLAYABLE.ordinal()] = 11;
        } catch (NoSuchFieldError e11) {
        }
    }
}
