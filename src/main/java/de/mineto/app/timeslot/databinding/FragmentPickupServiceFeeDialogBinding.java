/*
 * The binding inflates the dialog layout or binds an already inflated root and keeps typed
 * references to its three views. bind looks up each required view in turn and throws at the first
 * view that is absent, naming its resource. inflate leads into bind, so both paths run the same
 * checks.
 */
package de.mineto.app.timeslot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.timeslot.R;

/**
 * Holds the views of fragment_pickup_service_fee_dialog (PickupServiceFeeDialogFragment): its toolbar and the fee's
 * title and text.
 */
public final class FragmentPickupServiceFeeDialogBinding {
    /**
     * The root is kept private and reached through getRoot; bind casts it to LinearLayout, so the
     * layout's root must be one.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView serviceFeeTitle;
    public final TextView serviceFeeText;

    private FragmentPickupServiceFeeDialogBinding(LinearLayout rootView, Toolbar toolbar, TextView serviceFeeTitle,
            TextView serviceFeeText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.serviceFeeTitle = serviceFeeTitle;
        this.serviceFeeText = serviceFeeText;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPickupServiceFeeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the inflated root itself rather than the
        // parent, while the parent still supplies layout params. Attaching is then done by hand.
        // When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_pickup_service_fee_dialog, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentPickupServiceFeeDialogBinding bind(View rootView) {
        // id always holds the id of the last lookup, so after any failed lookup it names the view
        // that was missing.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.serviceFeeTitle;
            TextView serviceFeeTitle = ViewBindings.findChildViewById(rootView, id);
            if (serviceFeeTitle != null) {
                id = R.id.serviceFeeText;
                TextView serviceFeeText = ViewBindings.findChildViewById(rootView, id);
                // A binding is created only when all three lookups succeed; any failure falls
                // through to the exception below.
                if (serviceFeeText != null)
                    return new FragmentPickupServiceFeeDialogBinding((LinearLayout) rootView, toolbar, serviceFeeTitle,
                            serviceFeeText);
            }
        }
        // For example, with the toolbar present but the title absent, id is still
        // R.id.serviceFeeTitle here, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
