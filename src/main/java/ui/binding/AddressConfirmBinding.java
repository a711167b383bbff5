/*
 * Inflates the address_confirm layout without a parent and binds its one required text view. A
 * missing view makes bind throw an exception that names the view's resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of address_confirm (AddressConfirmDialogs): the address to confirm.
 */
public final class AddressConfirmBinding {
    private final FrameLayout rootView;
    public final TextView addressTextView;

    private AddressConfirmBinding(FrameLayout rootView, TextView addressTextView) {
        this.rootView = rootView;
        this.addressTextView = addressTextView;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static AddressConfirmBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root is not attached and gets no layout params from a
        // container, so whoever shows it must add it.
        return bind(inflater.inflate(R.layout.address_confirm, null, false));
    }

    public static AddressConfirmBinding bind(View rootView) {
        int id = R.id.addressTextView;
        TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
        // The cast expects the layout's root to be a FrameLayout; any other root type would throw
        // ClassCastException here.
        if (addressTextView != null)
            return new AddressConfirmBinding((FrameLayout) rootView, addressTextView);
        // Reached only when the lookup returned null; the id is turned into its full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
