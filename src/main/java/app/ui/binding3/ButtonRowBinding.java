/*
 * Binds a LinearLayout row holding a title TextView and a MaterialButton, and fails fast if either
 * child is absent. bind looks up each view in turn and throws on the first one missing, while
 * getRoot returns the row itself; SearchResultsBinding uses this class for its header.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class ButtonRowBinding {

    private final LinearLayout rootView;

    public final MaterialButton actionButton;

    public final TextView titleText;

    private ButtonRowBinding(LinearLayout rootView, TextView titleText, MaterialButton actionButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be a LinearLayout, or the final cast throws ClassCastException after both
     * lookups pass.
     */
    public static ButtonRowBinding bind(View rootView) {
        int id = ViewIds.headerTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            // The title is checked first, so when both children are absent the message names the
            // title ID.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        id = ViewIds.headerActionButton;
        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ButtonRowBinding((LinearLayout) rootView, titleText, actionButton);
    }
}
