/*
 * Binds a LinearLayout of the delivery address selection content, already inflated elsewhere, to
 * its four required children. The lookups are nested ifs, each running only after the one before
 * succeeded. id tracks the current ID, so a failure at any depth falls through to one shared throw
 * naming it.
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
 * Holds the views of delivery_address_selection_content (the delivery address selection's contentView): the
 * invoice address choice and its checkbox, the addresses and the add button.
 */
public final class DeliveryAddressSelectionContentBinding {
    /**
     * The view handed to bind, kept as root; bind's cast requires it to be a LinearLayout.
     */
    private final LinearLayout rootView;
    public final LinearLayout selectionView;
    public final CheckBox checkBox;
    public final RecyclerView recyclerView;
    public final Button actionButton;

    private DeliveryAddressSelectionContentBinding(LinearLayout rootView, LinearLayout selectionView, CheckBox checkBox,
            RecyclerView recyclerView, Button actionButton) {
        this.rootView = rootView;
        this.selectionView = selectionView;
        this.checkBox = checkBox;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DeliveryAddressSelectionContentBinding bind(View rootView) {
        // The lookup order is selectionView, checkBox, recyclerView, actionButton. A missing
        // checkBox leaves id at R.id.checkBox, and the last two lookups are skipped.
        int id = R.id.selectionView;
        LinearLayout selectionView = ViewBindings.findChildViewById(rootView, id);
        if (selectionView != null) {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.actionButton;
                    Button actionButton = ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null)
                        return new DeliveryAddressSelectionContentBinding((LinearLayout) rootView, selectionView, checkBox,
                                recyclerView, actionButton);
                }
            }
        }
        // Only reached when some lookup returned null, with id still holding that view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
