/*
 * Runs one step of an ad flow over a shared AdTaskPayload, with the tag choosing the step. Tag 0
 * waits up to 5 seconds for the "billing_finished" preference. Tag 2 checks ad-free status and a
 * request gate, then either submits tags 3 and 4 together or shows the fallback layout. Tag 3
 * updates stored counters and the daily reset, then sets frequency levels. Tag 4 posts two payload
 * tasks. Tag 1 clears the shared display state and starts a collapsible banner load. Any other tag
 * initializes the ads SDK while AdSdkState.initialized is false. The steps share results through
 * SharedPreferences and static fields, not return values.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obriria.housead.AdHouse;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AdLoadTask implements Runnable {

    /**
     * Every tag reads this same payload, and each case casts only the fields it uses, so the
     * payload must hold objects of those types for the tag being run.
     */
    public final AdTaskPayload payload;
    /**
     * Values 0 to 4 have their own case; every other value falls through to SDK initialization.
     */
    public final int tag;

    public AdLoadTask(AdTaskPayload payload, int tag) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0: {
                AdTaskPayload p = payload;
                // The wait window starts here. If the flag is never set, the loop sleeps about 50
                // times at 100 ms before giving up after 5000 ms.
                long start = System.currentTimeMillis();
                AdPreferences prefs = (AdPreferences) p.preferences;
                Context ctx = prefs.context;
                
                Context context = prefs.context;
                AdPreferences.getPreferences(ctx).getBoolean("billing_finished", false);

                // The preferences are read again on each pass so a write made on another thread is
                // seen; an interrupt is swallowed and waiting goes on until the flag is set or the
                // time runs out.
                while (!AdPreferences.getPreferences(context).getBoolean("billing_finished", false) && 
                       System.currentTimeMillis() - start < 5000L) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(100L);
                    } catch (InterruptedException e) {
                        // Ignored
                    }
                }
                
                AdPreferences.getPreferences(context).getBoolean("billing_finished", false);
                break;
            }

            case 1: {
                AdTaskPayload p = payload;
                BannerAdView adView = (BannerAdView) p.adView;
                
                // Without a banner view only the display state is cleared; the request is built
                // only when a view exists.
                if (adView != null) {
                    FrameLayout container = (FrameLayout) p.container;
                    AdActivity2 activity = (AdActivity2) p.activity;
                    LinearLayout layout = (LinearLayout) p.layout;
                    
                    // The state is cleared before any check, so a loaded, failed or shown result
                    // and a pending ad from an earlier load cannot carry over, even when the
                    // activity is no longer active.
                    AdDisplayState.loadStartTime = System.currentTimeMillis();
                    AdDisplayState.adLoaded = false;
                    AdDisplayState.adFailed = false;
                    AdDisplayState.adShown = false;
                    AdDisplayState.pendingAd = null;
                    
                    if (AdViewUtils.isActive(activity)) {
                        AdDisplayState.resetCounters();
                        
                        if (AdViewUtils.isActive(activity)) {
                            // The fallback layout is shown when the SDK is not yet marked
                            // initialized or canShowBanner rejects this activity.
                            if (!AdSdkState.initialized || !AdDisplayState.canShowBanner(activity)) {
                                AdDisplayState.showFallback(layout, container);
                            } else {
                                // The container is emptied first so it holds only this banner, and
                                // it is resized to the banner's width and height for this activity
                                // before the view is added.
                                container.removeAllViews();
                                BannerSize size = AdDisplayState.getBannerSize(activity, container);
                                AdDisplayState.resizeContainer(container, size.widthFor(activity), size.heightFor(activity));
                                container.addView(adView);
                                
                                Bundle extras = new Bundle();
                                // This extra is deep-copied into adapterBundle, the fifth argument
                                // of the request built below.
                                extras.putString("collapsible", "bottom");
                                
                                List list = KotlinIntrinsics.listOf(size);
                                LinkedHashSet emptySet = new LinkedHashSet();
                                LinkedHashMap emptyMap = new LinkedHashMap();
                                Bundle adapterBundle = new Bundle();
                                HashSet firstIds = new HashSet();
                                HashSet secondIds = new HashSet();
                                LinkedHashMap extrasByAdapter = new LinkedHashMap();
                                // Both sides name the same class, so the first branch runs: the
                                // extras go into adapterBundle and extrasByAdapter stays empty.
                                if (ExtrasAdapter.class.equals(ExtrasAdapter.class)) {
                                    adapterBundle = extras.deepCopy();
                                    adapterBundle.getClass();
                                } else {
                                    String name = ExtrasAdapter.class.getName();
                                    Bundle copy = extras.deepCopy();
                                    copy.getClass();
                                    extrasByAdapter.put(name, copy);
                                }
                                
                                // Most fields are empty or null. The banner size is passed both on
                                // its own and as the single entry of list.
                                AdRequestData request = new AdRequestData(
                                    "", 
                                    emptySet, 
                                    null, 
                                    emptyMap, 
                                    adapterBundle, 
                                    firstIds, 
                                    secondIds, 
                                    extrasByAdapter, 
                                    null, 
                                    size, 
                                    list, 
                                    null, 
                                    false
                                );
                                
                                // The callback is given the container, layout and activity;
                                // adView.prepare() runs before the view is wrapped together with
                                // this callback.
                                BannerLoadCallback callback = new BannerLoadCallback(container, layout, activity, 2);
                                adView.prepare();
                                dramerex.u7 wrapper = new dramerex.u7(callback, adView);
                                
                                MobileAdsComponent.companion.getClass();
                                
                                // The query builder and the component both come from the one
                                // shared value held in aq0.c.
                                dramerex.y81 queryBuilder = (dramerex.y81) ((dramerex.x80) dramerex.aq0.c.getValue()).t2.get();
                                dramerex.x80 component = ((dramerex.x80) dramerex.aq0.c.getValue()).c;
                                
                                Boolean logError = Boolean.FALSE;
                                dramerex.wa0 creator = new dramerex.wa0(
                                    component, 
                                    request, 
                                    dramerex.lj2.BANNER, 
                                    logError, 
                                    logError,
                                    request);
                                    
                                // The load is handed to the query builder, and right after that
                                // the view's handle is read from creator.j.
                                queryBuilder.a((Function1Like) new dramerex.aj(creator, wrapper, true, null));
                                
                                adView.adHandle = (LoadedAdHandle) creator.j.get();
                            }
                        }
                    }
                } else {
                    // With no view, the display state is cleared the same way, but no request is
                    // made.
                    AdActivity2 activity = (AdActivity2) p.activity;
                    AdDisplayState.loadStartTime = System.currentTimeMillis();
                    AdDisplayState.adLoaded = false;
                    AdDisplayState.adFailed = false;
                    AdDisplayState.adShown = false;
                    AdDisplayState.pendingAd = null;
                    
                    if (AdViewUtils.isActive(activity)) {
                        AdDisplayState.resetCounters();
                    }
                }
                break;
            }

            case 2: {
                AdTaskPayload p = payload;
                AdPreferences prefs = (AdPreferences) p.preferences;
                prefs.isAdFree();
                
                // The request gate is evaluated only when the user is not ad-free; both checks
                // must pass for tags 3 and 4 to be submitted together.
                if (!prefs.isAdFree() && 
                    ((Boolean) ((AdRequestGate) p.requestGate).check.evaluate()).booleanValue()) {
                    AdLoadTask t1 = new AdLoadTask(p, 3);
                    AdLoadTask t2 = new AdLoadTask(p, 4);
                    AdTaskScheduler.submit(t1, t2);
                } else {
                    LinearLayout layout = (LinearLayout) p.layout;
                    FrameLayout container = (FrameLayout) p.container;
                    AdDisplayState.showFallback(layout, container);
                }
                break;
            }

            case 3: {
                AdTaskPayload p = payload;
                AdPreferences prefs = (AdPreferences) p.preferences;
                
                Context context = prefs.context;
                // Ad requests are marked as blocked, the user activity counter is cleared and
                // last_ad_time is stamped with the current time in ms; each edit is applied on its
                // own with apply().
                SharedPreferences.Editor ed1 = AdPreferences.getPreferences(context).edit();
                ed1.putBoolean("can_request_ads", false);
                ed1.apply();
                
                context = prefs.context;
                SharedPreferences.Editor ed2 = AdPreferences.getPreferences(context).edit();
                ed2.putInt("user_activity_counter", 0);
                ed2.apply();
                
                long now = System.currentTimeMillis();
                context = prefs.context;
                SharedPreferences.Editor ed3 = AdPreferences.getPreferences(context).edit();
                ed3.putLong("last_ad_time", now);
                ed3.apply();
                
                context = prefs.context;
                // Read, add one, write back: a stored 4 becomes 5, and a missing key counts from
                // 0, so the first run stores 1.
                int openTimes = AdPreferences.getPreferences(context).getInt("app_open_times", 0) + 1;
                context = prefs.context;
                SharedPreferences.Editor ed4 = AdPreferences.getPreferences(context).edit();
                ed4.putInt("app_open_times", openTimes);
                ed4.apply();
                
                AdActivity2 act = (AdActivity2) p.activity;
                Context appContext = KotlinIntrinsics.toContext(act);
                LocalDate now7 = LocalDate.now();
                // Days are compared as epoch-day numbers; -1 means no reset day has been stored
                // yet.
                long nowDayIndex = now7.toEpochDay();
                long lastDayIndex = AdPreferences.getPreferences(appContext).getLong("last_ad_reset_epoch_day", -1L);
                
                TypeIntrinsics.getUsedDays(act);
                AdPreferences.getPreferences(appContext).getInt("app_used_days", 0);
                
                if (lastDayIndex != -1L) {
                    LocalDate.ofEpochDay(lastDayIndex).toString();
                }
                now7.toString();
                
                // On the first run only today is recorded. On a later day, say stored 19000 and
                // today 19001, the interstitial and banner counters go to 0, app_used_days goes up
                // by one and 19001 is stored; calls on the same day change nothing.
                if (lastDayIndex == -1L) {
                    SharedPreferences.Editor ed5 = AdPreferences.getPreferences(appContext).edit();
                    ed5.putLong("last_ad_reset_epoch_day", nowDayIndex);
                    ed5.apply();
                } else if (nowDayIndex != lastDayIndex) {
                    SharedPreferences.Editor ed6 = AdPreferences.getPreferences(appContext).edit();
                    ed6.putInt("times_interstitial_ad", 0);
                    ed6.apply();
                    
                    ed6 = AdPreferences.getPreferences(appContext).edit();
                    ed6.putInt("times_banner_ad", 0);
                    ed6.apply();
                    
                    int newUsedDays = AdPreferences.getPreferences(appContext).getInt("app_used_days", 0) + 1;
                    ed6 = AdPreferences.getPreferences(appContext).edit();
                    ed6.putInt("app_used_days", newUsedDays);
                    ed6.apply();
                    
                    ed6 = AdPreferences.getPreferences(appContext).edit();
                    ed6.putLong("last_ad_reset_epoch_day", nowDayIndex);
                    ed6.apply();
                    
                    now7.toString();
                    
                    AdPreferences.getPreferences(appContext).getLong("last_ad_reset_epoch_day", -1L);
                    long finalIndex = AdPreferences.getPreferences(appContext).getLong("last_ad_reset_epoch_day", -1L);
                    Objects.toString(LocalDate.ofEpochDay(finalIndex));
                }
                
                // Levels follow the used days: 0 sets both to 2, 1 to 9 sets interstitial 1 and
                // banner 2, 10 or more sets both to 1, and a negative count leaves them as they
                // are. For example, 3 days gives 1 and 2.
                int usedDays = TypeIntrinsics.getUsedDays(act);
                if (usedDays == 0) {
                    AdFrequency.interstitialLevel = 2;
                    AdFrequency.bannerLevel = 2;
                } else if (usedDays < 1 || usedDays > 9) {
                    if (usedDays >= 10) {
                        AdFrequency.interstitialLevel = 1;
                        AdFrequency.bannerLevel = 1;
                    }
                } else {
                    AdFrequency.interstitialLevel = 1;
                    AdFrequency.bannerLevel = 2;
                }
                break;
            }

            case 4: {
                AdTaskPayload p = payload;
                // A PayloadTask with mode 1 and a PayloadCallback with mode 0 are posted together,
                // both over the same payload.
                PayloadTask r1 = new PayloadTask(1, p);
                PayloadCallback r2 = new PayloadCallback(0, p);
                AdTaskScheduler.post(r1, r2);
                break;
            }

            default: {
                AdTaskPayload p = payload;
                Context activityContext = ((AdActivity2) p.activity).getApplicationContext();
                
                // Initialization runs only when the activity has an application context and the
                // SDK is not yet marked initialized.
                if (activityContext != null && !AdSdkState.initialized) {
                    AdHouse.initialize((AdActivity2) p.activity);
                    Bundle extras = new Bundle();
                    
                    // The request configuration uses an unspecified maximum content rating, a
                    // keyword list holding one empty string and the default treatment.
                    ContentRating maxRating = ContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED;
                    ArrayList kw = KotlinIntrinsics.arrayListOf(new String[]{""});
                    RequestTreatment treatment = RequestTreatment.DEFAULT;
                    
                    RequestConfig config = new RequestConfig(maxRating, kw, treatment);
                    InitializationConfig reqBuilder = new InitializationConfig(config, extras);
                    InitializationListener listener = new InitializationListener();
                    
                    MobileAdsComponent.companion.getClass();
                    
                    Context appCtx = activityContext.getApplicationContext();
                    // The shared component is built only from an Application context; any other
                    // context goes to Assertions.error with the message below.
                    if (appCtx instanceof Application) {
                        dramerex.ie1 manager = dramerex.aq0.b;
                        // When manager.b() is false, a one-thread executor whose factory is given
                        // "WebView" backs a coroutine that launches wp0 with the application
                        // context.
                        if (!manager.b()) {
                            int core = dramerex.zt.j;
                            int keepAlive = Durations.zero;
                            dramerex.r33 factory = new dramerex.r33(null, "WebView");
                            
                            ThreadPoolExecutor exec = new ThreadPoolExecutor(
                                1, 1, 
                                Durations.of(0L, TimeUnitKind.SECONDS), 
                                TimeUnit.SECONDS, 
                                new LinkedBlockingQueue(), 
                                factory
                            );
                            
                            dramerex.yt dispatcher = new dramerex.yt(exec);
                            ExecutorDispatcherContext ctx = new ExecutorDispatcherContext(dispatcher);
                            Coroutines.launchDefault(AdViewUtils.createScope(ctx), null, null,
                                    new dramerex.wp0(appCtx, null), 3);
                        }
                        
                        dramerex.xp0 creator = new dramerex.xp0(activityContext, appCtx, reqBuilder);
                        dramerex.x80 initComp;
                        // Locking on manager means the component is created at most once; later
                        // callers reuse manager.a, and a null result after creation throws.
                        synchronized (manager) {
                            if (manager.a == null) {
                                manager.a = creator.invoke();
                            }
                            Object obj = manager.a;
                            if (obj == null) {
                                KotlinIntrinsics.throwUninitialized("backingField");
                                throw null;
                            }
                            initComp = (dramerex.x80) obj;
                        }
                        
                        ((dramerex.yi2) initComp.T0.get()).a(config);
                        dramerex.y81 controller = (dramerex.y81) initComp.t2.get();
                        controller.getClass();
                        // This blocks the calling thread until the s81 coroutine, given the
                        // controller and listener, completes.
                        Coroutines.blockOn(new dramerex.s81(controller, listener, null));
                        
                        // Tag 1 checks this flag and later default-tag runs skip initialization
                        // because of it.
                        AdSdkState.initialized = true;
                        long waitStart = System.currentTimeMillis();
                        while (!AdSdkState.initialized && 
                               System.currentTimeMillis() - waitStart < 5000L) {
                            try {
                                TimeUnit.MILLISECONDS.sleep(100L);
                            } catch (InterruptedException e) {
                                // Ignored
                            }
                        }
                    } else {
                        Assertions.error("The provided application context is not an instance of Application. The Google Mobile Ads SDK should not be used from contexts like BroadcastReceivers, only Services and Activities.");
                    }
                }
                break;
            }
        }
    }
}
