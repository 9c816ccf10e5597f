package unnamed;

import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.activities.main.MainActivity;

/**
 * Shows the stored link speed on the main hub (on the main thread), then queues the hub's
 * pending task so the speed is read again a second later. onDestroy removes that task and clears
 * the reference, which ends the loop. kind is a tag of the caller.
 */
public final class LinkSpeedTask implements Runnable {
    public final MainActivity activity;
    public final int speed;

    public LinkSpeedTask(MainActivity activity, int speed, int kind) {
        this.activity = activity;
        this.speed = speed;
    }

    @Override
    public void run() {
        if (!ActivityUtils.isAvailable(activity)) {
            return;
        }
        // A speed of 0 (nothing stored) or below (unknown) has no value to show.
        activity.binding.tvWifiSpeed.setText(speed > 0
                ? activity.getString(R.string.main_link_speed, speed)
                : activity.getString(R.string.not_available));
        if (activity.pendingTaskRef != null) {
            activity.taskHandler.postDelayed(activity.pendingTaskRef, 1000L);
        }
    }
}
