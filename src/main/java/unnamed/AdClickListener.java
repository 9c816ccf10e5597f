/*
 * Sends a click on the house-ad screen to the matching handler of its AdActivity, chosen by the
 * kind fixed at construction, and passes the clicked view along.
 */
package unnamed;

import activities.AdActivity;

import android.view.View;

/**
 * Clicks on the house-ad screen. kind names the view: 0 icon, 1 title, 2 description, 3 close,
 * 4 "go to store".
 */
public final class AdClickListener implements View.OnClickListener {
    public final AdActivity activity;
    public final int kind;

    public AdClickListener(AdActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onImageClick(view);
                return;
            case 1:
                activity.onTitleClick(view);
                return;
            case 2:
                activity.onDescriptionClick(view);
                return;
            case 3:
                activity.onCloseClick(view);
                return;
            // Any kind other than 0 to 3 ends up here, so an unexpected value behaves like the
            // store button.
            default:
                activity.onGoToStoreClick(view);
        }
    }
}
