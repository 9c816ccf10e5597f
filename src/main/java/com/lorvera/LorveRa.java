/*
 * Entry point for an ad SDK. init stores the host activity, resets AdsHelper's pending and
 * anonymous-data flags and calls load. load posts the user id and type to an ad server and hands
 * the response, with a country code from the device locale, to AdsHelper.onAdsLoaded.
 * showInterstitial then either opens InterstitialActivity when ads are loaded or reports closing
 * straight away through the callback kept in AdsHelper. All state lives in static fields here and
 * in AdsHelper, so init must run before load or showInterstitial can act, and every failure is
 * caught and dropped.
 */
package com.lorvera;

import activities.InterstitialActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ads.platform.sdk.helper.AdsExecutor;
import ads.platform.sdk.helper.AdsHelper;

import java.util.HashMap;
import java.util.Map;

import network.SdkInitializer;
import network.AdsRequest;

public class LorveRa {

    // ads origin options

    public static final String APPLICATION = "0";
    public static final String GAME = "1";

    /**
     * Held statically so load and showInterstitial can reach the activity after init; each init
     * call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity mActivity;

    public static void init(Activity activity, String userId) {

        try {

            mActivity = activity;
            // The single-argument init always sends type "2", and the three-argument one falls
            // back to the same value when given null.
            String type = "2";

            AdsHelper.pending = false;
            AdsHelper.anonymousData = true;

            load(userId, type);

        } catch (Throwable ignored) {}

    }

    public static void init(Activity activity, String userId, String type) {

        try {

            mActivity = activity;

            if (type == null) {
                type = "2";
            }

            AdsHelper.pending = false;
            AdsHelper.anonymousData = true;

            load(userId, type);

        } catch (Throwable ignored) {}

    }

    /**
     * Reads mActivity, so if init has not run, the exception is swallowed and no request is made.
     */
    public static void load(final String userId, final String type) {

        try {

            String country = mActivity.getResources().getConfiguration().locale.getCountry();
            String countryCode = country;

            if (!country.isEmpty()) {

                if (country.isEmpty()) {
                    countryCode = "";
                } else if (country.contains(",")) {

                    // Picks the first comma-separated piece at least two characters long, e.g.
                    // "x,US" gives "US"; if no piece qualifies, the whole string is kept.
                    String[] countryAux = country.split(",");

                    boolean found = false;
                    int index = 0;

                    while (index < countryAux.length && !found) {

                        if (countryAux[index].length() >= 2) {
                            found = true;
                        } else {
                            index++;
                        }

                    }

                    if (found) {
                        countryCode = countryAux[index];
                    }

                }

            }

            // Copied to an effectively final local so the response lambda can capture it.
            final String mCountry = countryCode;

            Context context = mActivity;
            String url = "https://adserver.example:1337/getAds";

            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("type", type);

            SdkInitializer.init();
            // The response is delivered through AdsExecutor and passed to AdsHelper.onAdsLoaded
            // together with the context, country and user id.
            new AdsRequest(context, 1, url, params,
                    response -> AdsHelper.onAdsLoaded(context, mCountry, userId, response),
                    AdsExecutor.INSTANCE);

        } catch (Throwable ignored) {}

    }

    public static void sendAnonymousData(boolean send) {
        AdsHelper.anonymousData = send;
    }

    public static void showInterstitial() {

        try {

            // Ads must already have been loaded; otherwise the pending flag is cleared and the
            // callback is told onClose(true) at once.
            if (mActivity != null && AdsHelper.ads.size() > 0) {
                mActivity.startActivity(new Intent(mActivity, InterstitialActivity.class));
            } else {

                AdsHelper.pending = false;
                AdsHelper.callback.onClose(true);

            }

        } catch (Throwable ignored) {}

    }

    public static void showInterstitial(CallbackResponse callback) {

        try {

            // A null callback keeps the previously stored one.
            if (callback != null) {
                AdsHelper.callback = callback;
            }

            // When AdsHelper.pending is set, no ad is shown; the flag is cleared and the callback
            // receives AdsHelper.shouldNotify instead.
            if (!AdsHelper.pending) {
                showInterstitial();
            } else {

                if (AdsHelper.callback != null) {

                    AdsHelper.pending = false;
                    AdsHelper.callback.onClose(AdsHelper.shouldNotify);

                } else {
                    AdsHelper.pending = false;
                }

            }

        } catch (Throwable ignored) {}

    }

    public interface CallbackResponse {
        void onClose(boolean show);
    }

}
