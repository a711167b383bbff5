/*
 * Binds a LinearLayout holding a title and a subtitle TextView, used by SearchResultsBinding for
 * its empty state. bind checks the title first and the subtitle second and throws at once for
 * whichever is missing; getRoot returns the layout.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class TwoLineTextBinding {

    private final LinearLayout rootView;

    public final TextView subtitleText;

    public final TextView titleText;

    private TwoLineTextBinding(LinearLayout rootView, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup reassigns id before use, so the resource name in the message matches the view
     * that was null.
     */
    public static TwoLineTextBinding bind(View rootView) {
        int id = ViewIds.emptyStateTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = ViewIds.emptyStateSubtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast to LinearLayout runs last; a root of another type throws ClassCastException
        // after both lookups pass.
        return new TwoLineTextBinding((LinearLayout) rootView, titleText, subtitleText);
    }
}
