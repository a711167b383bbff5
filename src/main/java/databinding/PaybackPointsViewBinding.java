/*
 * Binds two views, an info image and a total text, under a root that was inflated elsewhere. There
 * is no inflate method, only bind.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of payback_points_view (de.mineto.app.payback.overview.view.custom.PaybackPointsView, which
 * inflates it into itself): its info button and the total.
 */
public final class PaybackPointsViewBinding {
    private final ViewGroup rootView;
    public final ImageView paybackPointsInfo;
    public final TextView paybackTotalPoints;

    private PaybackPointsViewBinding(ViewGroup rootView, ImageView paybackPointsInfo, TextView paybackTotalPoints) {
        this.rootView = rootView;
        this.paybackPointsInfo = paybackPointsInfo;
        this.paybackTotalPoints = paybackTotalPoints;
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * The second lookup runs only if the first succeeded, and id is reassigned just before it, so
     * the exception names the first missing view. For example, when both views are absent the
     * message names R.id.payback_points_info.
     */
    public static PaybackPointsViewBinding bind(View rootView) {
        int id = R.id.payback_points_info;
        ImageView paybackPointsInfo = ViewBindings.findChildViewById(rootView, id);
        if (paybackPointsInfo != null) {
            id = R.id.payback_total_points;
            TextView paybackTotalPoints = ViewBindings.findChildViewById(rootView, id);
            if (paybackTotalPoints != null)
                return new PaybackPointsViewBinding((ViewGroup) rootView, paybackPointsInfo, paybackTotalPoints);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
