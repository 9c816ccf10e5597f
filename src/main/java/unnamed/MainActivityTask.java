/*
 * Runnable bound to a main activity, whose task id picks one job. Id 0 hands job 2 to the
 * activity's executor, id 1 sets up ads and billing, and any other id reads the saved Wi-Fi link
 * speed and posts it to the UI thread.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obriria.freewifipassword.activities.main.MainActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class MainActivityTask implements Runnable {
   public final int taskId;
   public final MainActivity activity;

   public MainActivityTask(MainActivity activity, int taskId) {
      this.taskId = taskId;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.taskId) {
         case 0: {
            ExecutorService executor = activity.executor;
            if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
               try {
                  activity.executor.execute(new MainActivityTask(activity, 2));
               } catch (RejectedExecutionException e) {
                  // the executor shut down in the meantime; the task is skipped
               }
            }
            return;
         }
         case 1: {
            if (ActivityUtils.isAvailable(activity)) {
               MainViewModel adConfig = activity.viewModel;
               AdContainerView adCallbacks = activity.adContainer;
               MainBinding binding = activity.binding;
               LinearLayout linearLayout = binding.llAdViewBackground;
               FrameLayout frameLayout = binding.adViewContainer;
               // The manager's fields are all assigned before billing.connect and
               // AdsInitializer.initialize run.
               AdsManager manager = new AdsManager();
               manager.activity = activity;
               manager.adConfig = adConfig;
               manager.adCallbacks = adCallbacks;
               manager.linearLayout = linearLayout;
               manager.frameLayout = frameLayout;
               manager.preferences = new AdPreferences(activity, 4);
               manager.billing = new BillingHelper(activity);
               AdPreferences preferences = (AdPreferences)manager.preferences;
               // Each run overwrites the stored remove_ads_price with an empty string and sets
               // remove-ads off in both preference holders, before billing connects.
               SharedPreferences.Editor editor = AdPreferences.getPreferences(preferences.context).edit();
               editor.putString("remove_ads_price", "");
               editor.apply();
               preferences.setRemoveAds(false);
               BillingHelper billing = (BillingHelper)manager.billing;
               billing.preferences.setRemoveAds(false);
               billing.connect(new BillingTask(billing, 0));
               AdsInitializer.initialize(new AdsTask(manager, 0), new AdsTask(manager, 2));
            }
            return;
         }
         default: {
            // Job 0 runs this on the executor, so the preference is read off the UI thread and
            // only the update is posted; a missing value reads as 0.
            int linkSpeed = AdPreferences.getPreferences(((AdPreferences)activity.wifiUtils.preferences).context).getInt("wifi_link_speed", 0);
            activity.runOnUiThread(new LinkSpeedTask(activity, linkSpeed, 1));
            return;
         }
      }
   }
}
