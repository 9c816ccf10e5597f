package com.obriria.crosspromotion;

import a.a.a.v.j_2;
import a.a.a.v.o_2;

import activity.InterstitialActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CrossPromotion {

    /**
     * Holds the last Activity passed to init; each init replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity mActivity;

    /**
     * It loads the ads with the default type.
     *
     * @param activity to provide the context. - (required)
     * @param id       to identify the playerID or applicationID.
     */
    public static void init(final Activity activity, final String id) {

        try {

            mActivity = activity;

            // Save data
            g.a_2.f = id;
            g.a_2.g = "2";
            // Clears the ready flag so showInterstitial(callback) does not report a result stored
            // before this load.
            g.a_2.a = false;

            // Call the server to get the ads (it will wait for call "show")
            load(id, "2");

        } catch (Throwable ignored) {
        }
    }

    /**
     * It loads the ads for the given type.
     *
     * @param activity to provide the context. - (required)
     * @param id       to identify the playerID or applicationID.
     * @param type     to identify that could be an application or a game ("2" is sent when null).
     */
    public static void init(final Activity activity, final String id,
                            final String type) {

        try {

            mActivity = activity;

            // Save data
            g.a_2.f = id;
            // Stores type as given, even null; only the value sent to load falls back to "2".
            g.a_2.g = type;
            g.a_2.a = false;

            // Call the server to get the ads (it will wait for call "show")
            load(id, type == null ? "2" : type);

        } catch (Throwable ignored) {
        }
    }

    /**
     * It shows the interstitial advertising view, or calls the callback when there is no ad.
     */
    public static void showInterstitial() {

        try {

            // No activity or no loaded ads reports to the callback at once instead of opening a
            // screen.
            if (mActivity == null || g.a_2.d == null || g.a_2.d.size() <= 0) {

                g.a_2.a = false;
                if (g.a_2.c == null) return;
                g.a_2.c.onClose(true); // Close without any ad

            } else {

                d.a_2 adDTO = o_2.a(mActivity);

                if (adDTO == null) {

                    g.a_2.a = false;
                    if (g.a_2.c == null) return;
                    g.a_2.c.onClose(true); // Close without any ad

                } else {

                    Intent intent = new Intent(mActivity, InterstitialActivity.class);
                    intent.putExtra("ad_object_intent", adDTO);

                    mActivity.startActivity(intent);
                }
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * It shows the interstitial advertising view (it will call the callback).
     *
     * @param infoInterface to provide the response.
     */
    public static void showInterstitial(final CallbackResponse infoInterface) {

        try {

            // A null argument keeps the callback registered earlier, so one registration serves
            // later calls too.
            if (infoInterface != null) g.a_2.c = infoInterface;

            // Check if total ads is loaded and ready to be shown
            if (g.a_2.a) {

                // With no callback the flag is still cleared, so the stored result is dropped
                // rather than reported on a later call.
                if (g.a_2.c == null) {

                    g.a_2.a = false;

                } else {

                    // Report the stored result and reset the flag
                    g.a_2.a = false;
                    g.a_2.c.onClose(g.a_2.b);
                }

            } else {

                showInterstitial();
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * Calling server with request
     *
     * @param id   to identify the playerID or applicationID.
     * @param type to identify that could be an application or a game.
     */
    public static void load(String id, final String type) {

        // mActivity is read here, so init must assign it before calling load. This method has no
        // try block, so a direct caller sees anything thrown while building the request; inside
        // init it is swallowed.
        Context context = mActivity;

        final Map<String, String> params = new HashMap<>();
        params.put("userId", id);
        params.put("type", type);

        new m.a_2(
                context,
                1,
                "https://crosspromotion.example:7023/getAds",
                params,
                // Response
                response -> o_2.c(context, response),
                // ErrorListener
                j_2.a);
    }

    // Constants
    public static final String APPLICATION = "0";
    /**
     * The default type "2" used by init matches neither constant.
     */
    public static final String GAME = "1";

    /**
     * Interface to specify the callback to receive the response when it closes the interstitial advertising view.
     */
    public interface CallbackResponse {

        /**
         * To response when it closes the interstitial advertising view.
         *
         * @param showed to know if it has showed the ads.
         */
        void onClose(boolean showed);
    }
}
