/*
 * Looks up the variant dialog's toolbar and RecyclerView under a root view and keeps them together
 * with that root. bind casts the root to LinearLayout. Each id is checked in order, and the first
 * missing view leaves the labeled block. Its resource name is then thrown in a
 * NullPointerException, so a binding is returned only when both views are present.
 */
package de.mineto.app.productdetails.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of the variant dialog (ShopProductVariantSelectionDialogFragment): its toolbar and
 * the options' list.
 */
public final class FragmentProductVariantSelectionBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    private FragmentProductVariantSelectionBinding(LinearLayout rootView, Toolbar toolbar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentProductVariantSelectionBinding bind(View rootView) {
        // Keeps the id of the current lookup, so the message below names the view that is missing.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missingId;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;
            // Fails with ClassCastException when the root view is not a LinearLayout.
            return new FragmentProductVariantSelectionBinding((LinearLayout) rootView, toolbar, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
