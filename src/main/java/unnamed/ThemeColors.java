/*
 * Tints icons with a colour resource, resolved against the given context so that the day or night
 * value applies: either one ImageView, or each icon of a menu.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Tints icons with one of the app's colours, for the day and night schemes.
 */
public final class ThemeColors {
    private ThemeColors() {}

    public static void tintImage(Context context, ImageView imageView, int colorRes) {
        imageView.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
    }

    public static void tintMenu(Context context, Menu menu, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // mutate gives this item its own drawable state, so the filter does not also tint
                // other users of the same icon resource.
                icon = icon.mutate();
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                item.setIcon(icon);
            }
        }
    }
}
