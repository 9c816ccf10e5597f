/*
 * Shows a splash layout, loads saved settings, applies the saved theme, then posts a runnable to
 * run on the main thread after one second. Other methods either open the main screen and close
 * this one, or swap the splash view for a privacy panel whose button and text get click listeners.
 */
package com.obriria.freewifipassword;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import theme.ThemeUtils;

import g.o_2;

import settings.AppSettings;

import listeners.ActivityRunnable;
import listeners.ActivityClickListener;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends o_2 {
    public static final int INITIAL_VALUE = 0;

    /**
     * Back closes the splash without opening the main screen.
     */
    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_splash);
            w.o_2.m(this);
            new AppSettings(this);
            ThemeUtils.applyTheme(this, AppSettings.getSavedTheme());
            // Continue after a one second splash delay
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(this, 0), 1000L);
        } catch (Throwable unused) {
        }
    }

    public final void startMainActivity() {
        try {
            // The start is skipped if the activity is already closing or destroyed, but finish()
            // still runs either way.
            if (!isFinishing() && !isDestroyed()) {
                try {
                    startActivity(new Intent(this, MainActivity.class));
                } catch (Throwable unused) {
                }
            }
            finish();
        } catch (Throwable unused2) {
        }
    }

    public final void showPrivacyInfo() {
        View findViewById = (RelativeLayout) findViewById(R.id.rlSplash);
        View findViewById2 = (LinearLayout) findViewById(R.id.llPrivacyInfo);
        // 0 is View.VISIBLE and 8 is View.GONE; each setter runs only from the opposite state, so
        // repeated calls change nothing.
        if (findViewById.getVisibility() == 0) {
            findViewById.setVisibility(8);
        }
        if (findViewById2.getVisibility() == 8) {
            findViewById2.setVisibility(0);
        }
    }

    public final void setupPrivacyViews() {
        ImageView imageView = (ImageView) findViewById(R.id.ivPolicy);
        int tintColor = R.color.blue;
        util.ViewUtils.setImageTint(this, imageView, tintColor);
        ((MaterialButton) findViewById(R.id.btnOk)).setOnClickListener(new ActivityClickListener(this, 0));
        ((TextView) findViewById(R.id.tvPrivacy)).setOnClickListener(new ActivityClickListener(this, 1));
    }
}
