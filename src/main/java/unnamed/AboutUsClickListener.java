package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity;
import com.obriria.freewifipassword.R;
import com.obriria.freewifipassword.activities.aboutus.AboutUsActivity;

/**
 * Rows of the about screen. Kind 0 shares the app's store page through a chooser, kind 1 opens
 * the developer's other apps, kind 2 the website (both with a message when no app opens them),
 * and kind 3 the open-source licences.
 */
public final class AboutUsClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;
    public final int kind;

    public AboutUsClickListener(AboutUsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_to)));
                return;
            }
            case 1:
                openPage(R.string.about_more_apps_url);
                return;
            case 2:
                openPage(R.string.about_web_url);
                return;
            default:
                activity.startActivity(new Intent(activity, OssLicensesMenuActivity.class));
        }
    }

    private void openPage(int urlRes) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlRes))));
        } catch (ActivityNotFoundException e) {
            ActivityUtils.showToast(activity, R.string.no_app_available);
        }
    }
}
