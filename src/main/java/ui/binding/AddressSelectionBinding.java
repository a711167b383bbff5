/*
 * Inflates or binds the address_selection layout, looking up four required children by id in a
 * fixed order and keeping them in public final fields. Both entry points go through bind, which
 * stops at the first missing view and throws with that view's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of address_selection: the suggested and the entered address, each a radio button with its text.
 */
public final class AddressSelectionBinding {
    private final LinearLayout rootView;
    public final RadioButton suggestedAddressRadioButton;
    public final TextView suggestedAddressTextView;
    public final RadioButton userAddressRadioButton;
    public final TextView userAddressTextView;

    private AddressSelectionBinding(LinearLayout rootView, RadioButton suggestedAddressRadioButton, TextView suggestedAddressTextView, RadioButton userAddressRadioButton, TextView userAddressTextView) {
        this.rootView = rootView;
        this.suggestedAddressRadioButton = suggestedAddressRadioButton;
        this.suggestedAddressTextView = suggestedAddressTextView;
        this.userAddressRadioButton = userAddressRadioButton;
        this.userAddressTextView = userAddressTextView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static AddressSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated against the parent only to get the parent's layout params.
        // Attaching is done separately by addView so that bind always gets the layout's own root,
        // not the parent, which an attaching inflate would return.
        View root = inflater.inflate(R.layout.address_selection, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AddressSelectionBinding bind(View rootView) {
        // id always holds the id being looked up, so after a break it names the first missing
        // view. The starting 0 is replaced before any break can happen.
        int id = 0;
        missingId: {
            id = R.id.suggestedAddressRadioButton;
            RadioButton suggestedAddressRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (suggestedAddressRadioButton == null) break missingId;
            id = R.id.suggestedAddressTextView;
            TextView suggestedAddressTextView = ViewBindings.findChildViewById(rootView, id);
            if (suggestedAddressTextView == null) break missingId;
            id = R.id.userAddressRadioButton;
            RadioButton userAddressRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (userAddressRadioButton == null) break missingId;
            id = R.id.userAddressTextView;
            TextView userAddressTextView = ViewBindings.findChildViewById(rootView, id);
            if (userAddressTextView == null) break missingId;
            // The cast expects the layout's root to be a LinearLayout; another root type would
            // throw ClassCastException.
            return new AddressSelectionBinding((LinearLayout) rootView, suggestedAddressRadioButton, suggestedAddressTextView, userAddressRadioButton, userAddressTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
