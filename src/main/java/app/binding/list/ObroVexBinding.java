/*
 * Binds the three child views of the obro_vex layout: two Compose hosts and an ObroVexContentView.
 * inflate adds the layout to the given parent and passes that parent to bind. bind finds each
 * child by id in a fixed order, stops at the first one missing and throws with its resource name.
 * The parent becomes the binding's root.
 */
package app.binding.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
import de.mineto.app.dock.widgets.shop.view.custom.ObroVexContentView;

/**
 * Holds the views of obro_vex, a merge layout inflated into its parent (dock.shop.widget.ObroVexView,
 * the start tab's shop tile).
 */
public final class ObroVexBinding {
    private final ViewGroup rootView;
    public final ComposeView serviceSelectionNotAvailableView;
    public final ComposeView noServiceSelectedView;
    public final ObroVexContentView obroVexContentView;

    public static ObroVexBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout is added into parent itself, so without a parent there is nothing to inflate
        // into.
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.obro_vex, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private ObroVexBinding(ViewGroup rootView, ComposeView serviceSelectionNotAvailableView,
            ComposeView noServiceSelectedView, ObroVexContentView obroVexContentView) {
        this.rootView = rootView;
        this.serviceSelectionNotAvailableView = serviceSelectionNotAvailableView;
        this.noServiceSelectedView = noServiceSelectedView;
        this.obroVexContentView = obroVexContentView;
    }

    public static ObroVexBinding bind(View rootView) {
        int id = 0;
        // Each failed lookup breaks out of this block with id still set to the id just searched,
        // so the code after the block reports exactly that view; the starting 0 is replaced before
        // any break can happen.
        missing: {
            id = R.id.service_selection_not_available_view;
            ComposeView serviceSelectionNotAvailableView = ViewBindings.findChildViewById(rootView, id);
            if (serviceSelectionNotAvailableView == null) break missing;
            id = R.id.no_service_selected_view;
            ComposeView noServiceSelectedView = ViewBindings.findChildViewById(rootView, id);
            if (noServiceSelectedView == null) break missing;
            id = R.id.obro_vex_content_view;
            ObroVexContentView obroVexContentView = ViewBindings.findChildViewById(rootView, id);
            if (obroVexContentView == null) break missing;
            // All three views were found; the cast means the root must be a ViewGroup.
            return new ObroVexBinding((ViewGroup) rootView, serviceSelectionNotAvailableView,
                    noServiceSelectedView, obroVexContentView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
