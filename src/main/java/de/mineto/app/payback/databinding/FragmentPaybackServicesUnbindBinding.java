/*
 * Holds the three views of the fragment_payback_services_unbind layout, a Toolbar, a TextView and
 * a Button, under a LinearLayout root. inflate creates the layout and calls bind. bind resolves
 * the ids in that order and throws a NullPointerException with the name of the first id it cannot
 * find.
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

/**
 * Holds the views of fragment_payback_services_unbind (de.mineto.app.payback.servicesunbind.view.PaybackServicesUnbindFragment).
 */
public final class FragmentPaybackServicesUnbindBinding {
    private final LinearLayout rootView;
    public final Toolbar tbPaybackServicesToolbar;
    public final TextView kbgUnbindPaybackServices;
    public final Button btPaybackServicesConfirm;

    /**
     * Private, so every instance comes from bind with all three views set.
     */
    private FragmentPaybackServicesUnbindBinding(LinearLayout rootView, Toolbar tbPaybackServicesToolbar, TextView kbgUnbindPaybackServices, Button btPaybackServicesConfirm) {
        this.rootView = rootView;
        this.tbPaybackServicesToolbar = tbPaybackServicesToolbar;
        this.kbgUnbindPaybackServices = kbgUnbindPaybackServices;
        this.btPaybackServicesConfirm = btPaybackServicesConfirm;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * A true attachToParent needs a non-null parent, since the root is added by hand after
     * unattached inflation.
     */
    public static FragmentPaybackServicesUnbindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_payback_services_unbind, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentPaybackServicesUnbindBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block, skipping the return.
        missingId: {
            id = R.id.tbPaybackServicesToolbar;
            Toolbar tbPaybackServicesToolbar = ViewBindings.findChildViewById(rootView, id);
            if (tbPaybackServicesToolbar == null)
                break missingId;
            id = R.id.kbgUnbindPaybackServices;
            TextView kbgUnbindPaybackServices = ViewBindings.findChildViewById(rootView, id);
            if (kbgUnbindPaybackServices == null)
                break missingId;
            id = R.id.btPaybackServicesConfirm;
            Button btPaybackServicesConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btPaybackServicesConfirm == null)
                break missingId;
            // Only reached with all three views found; requires the root to be a LinearLayout.
            return new FragmentPaybackServicesUnbindBinding((LinearLayout) rootView, tbPaybackServicesToolbar, kbgUnbindPaybackServices, btPaybackServicesConfirm);
        }
        // For example, without btPaybackServicesConfirm, id is R.id.btPaybackServicesConfirm and
        // the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
