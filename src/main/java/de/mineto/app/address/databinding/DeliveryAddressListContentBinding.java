/*
 * Binds a LinearLayout of the delivery address list content, already inflated elsewhere, to its
 * four required children; there is no inflate method here. bind nests the lookups so each runs
 * only if the view before it was found. The id variable always holds the ID just searched for, and
 * it becomes the error message when any lookup fails.
 */
package de.mineto.app.address.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of delivery_address_list_content (the delivery address list's includedHeader): the no-default
 * checkbox, the addresses, the add and the confirm button.
 */
public final class DeliveryAddressListContentBinding {
    /**
     * The view passed to bind, cast to LinearLayout; a root of another type throws
     * ClassCastException once all four children are found.
     */
    private final LinearLayout rootView;
    public final CheckBox defaultCheckbox;
    public final RecyclerView recyclerView;
    public final Button addAddressButton;
    public final Button confirmButton;

    private DeliveryAddressListContentBinding(LinearLayout rootView, CheckBox defaultCheckbox, RecyclerView recyclerView,
            Button addAddressButton, Button confirmButton) {
        this.rootView = rootView;
        this.defaultCheckbox = defaultCheckbox;
        this.recyclerView = recyclerView;
        this.addAddressButton = addAddressButton;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DeliveryAddressListContentBinding bind(View rootView) {
        // id is assigned before each lookup, so on falling out of the nested ifs it names the view
        // that came back null. Example: with recyclerView missing, id ends as R.id.recyclerView
        // and neither button is looked up.
        int id = R.id.defaultCheckbox;
        CheckBox defaultCheckbox = ViewBindings.findChildViewById(rootView, id);
        if (defaultCheckbox != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.addAddressButton;
                Button addAddressButton = ViewBindings.findChildViewById(rootView, id);
                if (addAddressButton != null) {
                    id = R.id.confirmButton;
                    Button confirmButton = ViewBindings.findChildViewById(rootView, id);
                    if (confirmButton != null)
                        return new DeliveryAddressListContentBinding((LinearLayout) rootView, defaultCheckbox, recyclerView,
                                addAddressButton, confirmButton);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
