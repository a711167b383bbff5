/*
 * Binds the payback banner layout's views by id and hands them out along with its root. bind looks
 * up the banner text first and then the icon. It stops at the first view that is missing by
 * throwing an exception that names that view's resource.
 */
package loyaltypointsbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of view_loyalty_points_payback (LoyaltyPointsPaybackView, which inflates it into itself): its
 * icon and banner text.
 */
public final class LoyaltyPointsPaybackBinding {
    private final ViewGroup rootView;
    public final TextView bannerText;
    public final ImageView icon;

    private LoyaltyPointsPaybackBinding(ViewGroup rootView, TextView bannerText, ImageView icon) {
        this.rootView = rootView;
        this.bannerText = bannerText;
        this.icon = icon;
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    public static LoyaltyPointsPaybackBinding bind(View rootView) {
        int id = R.id.banner_text;
        TextView bannerText = ViewBindings.findChildViewById(rootView, id);
        if (bannerText != null) {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null)
                return new LoyaltyPointsPaybackBinding((ViewGroup) rootView, bannerText, icon);
        }
        // id still holds the last id looked up, so the message names the view that was not found;
        // the root is cast to ViewGroup only once both views are present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
