/*
 * Inflates a layout into a parent and binds its clear button, a FrameLayout for the connection
 * state, and the number text. bind nests the three lookups so each runs only after the previous
 * one succeeded. Any failure falls through to one shared throw.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of payback_number_connection_view (a merge layout, inflated into
 * de.mineto.app.payback.overview.view.custom.PaybackNumberConnectionView): the number, its clear button and the
 * connection state.
 */
public final class PaybackNumberConnectionViewBinding {
    private final ViewGroup rootView;
    public final ImageButton clearButton;
    public final FrameLayout connectionStateView;
    public final TextView paybackNumberText;

    private PaybackNumberConnectionViewBinding(ViewGroup rootView, ImageButton clearButton, FrameLayout connectionStateView, TextView paybackNumberText) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.connectionStateView = connectionStateView;
        this.paybackNumberText = paybackNumberText;
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * Attaches the layout to parent and binds against parent, so the returned binding's root is
     * parent.
     */
    public static PaybackNumberConnectionViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.payback_number_connection_view, parent);
        return bind(parent);
    }

    public static PaybackNumberConnectionViewBinding bind(View rootView) {
        // id is overwritten before each deeper lookup, so on fall-through it holds the id that
        // failed. For example, a missing connection_state_view leaves id at
        // R.id.connection_state_view, and payback_number_text is never searched.
        int id = R.id.clear_button;
        ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
        if (clearButton != null) {
            id = R.id.connection_state_view;
            FrameLayout connectionStateView = ViewBindings.findChildViewById(rootView, id);
            if (connectionStateView != null) {
                id = R.id.payback_number_text;
                TextView paybackNumberText = ViewBindings.findChildViewById(rootView, id);
                if (paybackNumberText != null)
                    return new PaybackNumberConnectionViewBinding((ViewGroup) rootView, clearButton, connectionStateView, paybackNumberText);
            }
        }
        // Reached only if one of the three lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
