/*
 * Holds the ten child views of the fragment_payback_ebon layout, from the toolbar and network
 * error view to its buttons and texts, under one LinearLayout root. inflate creates the layout and
 * delegates to bind. bind resolves each id in a fixed order, returning a holder only when every
 * view exists and otherwise throwing a NullPointerException that names the first missing id.
 */
package de.mineto.app.payback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

/**
 * Holds the views of fragment_payback_ebon (de.mineto.app.payback.ebon.view.PaybackEbonFragment).
 */
public final class FragmentPaybackEbonBinding {
    private final LinearLayout rootView;
    public final TextView faqButton;
    public final NetworkErrorView networkErrorView;
    public final LinearLayout contentLayout;
    public final TextView newPolicyButton;
    public final TextView myReceiptsButton;
    public final TextView tosButton;
    public final Button paybackEbonRegister;
    public final Button paybackEbonSignOff;
    public final TextView paybackEbonInstructions;
    public final Toolbar paybackToolbar;

    /**
     * Private, so every instance comes from bind with all fields non-null.
     */
    private FragmentPaybackEbonBinding(LinearLayout rootView, TextView faqButton, NetworkErrorView networkErrorView, LinearLayout contentLayout, TextView newPolicyButton, TextView myReceiptsButton, TextView tosButton, Button paybackEbonRegister, Button paybackEbonSignOff, TextView paybackEbonInstructions, Toolbar paybackToolbar) {
        this.rootView = rootView;
        this.faqButton = faqButton;
        this.networkErrorView = networkErrorView;
        this.contentLayout = contentLayout;
        this.newPolicyButton = newPolicyButton;
        this.myReceiptsButton = myReceiptsButton;
        this.tosButton = tosButton;
        this.paybackEbonRegister = paybackEbonRegister;
        this.paybackEbonSignOff = paybackEbonSignOff;
        this.paybackEbonInstructions = paybackEbonInstructions;
        this.paybackToolbar = paybackToolbar;
    }

    /**
     * Returns the root given to bind, already cast to LinearLayout.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Precondition: parent may be null only when attachToParent is false, since attaching calls
     * parent.addView.
     */
    public static FragmentPaybackEbonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards still lets a non-null parent supply
        // layout params, while bind always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_payback_ebon, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentPaybackEbonBinding bind(View rootView) {
        // Updated before every lookup, so it identifies the failing view after a break.
        int id;
        // Ten lookups in field order; the first null breaks out to the throw and the remaining ids
        // are skipped.
        missingId: {
            id = R.id.faqButton;
            TextView faqButton = ViewBindings.findChildViewById(rootView, id);
            if (faqButton == null)
                break missingId;
            id = R.id.networkErrorView;
            NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorView == null)
                break missingId;
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null)
                break missingId;
            id = R.id.newPolicyButton;
            TextView newPolicyButton = ViewBindings.findChildViewById(rootView, id);
            if (newPolicyButton == null)
                break missingId;
            id = R.id.myReceiptsButton;
            TextView myReceiptsButton = ViewBindings.findChildViewById(rootView, id);
            if (myReceiptsButton == null)
                break missingId;
            id = R.id.tosButton;
            TextView tosButton = ViewBindings.findChildViewById(rootView, id);
            if (tosButton == null)
                break missingId;
            id = R.id.paybackEbonRegister;
            Button paybackEbonRegister = ViewBindings.findChildViewById(rootView, id);
            if (paybackEbonRegister == null)
                break missingId;
            id = R.id.paybackEbonSignOff;
            Button paybackEbonSignOff = ViewBindings.findChildViewById(rootView, id);
            if (paybackEbonSignOff == null)
                break missingId;
            id = R.id.paybackEbonInstructions;
            TextView paybackEbonInstructions = ViewBindings.findChildViewById(rootView, id);
            if (paybackEbonInstructions == null)
                break missingId;
            id = R.id.paybackToolbar;
            Toolbar paybackToolbar = ViewBindings.findChildViewById(rootView, id);
            if (paybackToolbar == null)
                break missingId;
            // Only reached when none of the ten lookups returned null; the root must be a
            // LinearLayout for this cast.
            return new FragmentPaybackEbonBinding((LinearLayout) rootView, faqButton, networkErrorView, contentLayout, newPolicyButton, myReceiptsButton, tosButton, paybackEbonRegister, paybackEbonSignOff, paybackEbonInstructions, paybackToolbar);
        }
        // Example: if tosButton is missing, faqButton through myReceiptsButton were found, id
        // equals R.id.tosButton, and the exception message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
