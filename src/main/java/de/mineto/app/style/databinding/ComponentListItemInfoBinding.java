/*
 * Binds the single ComposeView of the info list item, so callers can set composable content on it.
 * inflate adds the layout's views directly into a required parent and then binds that parent. As a
 * result, getRoot returns the caller's own container rather than a new view.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import de.mineto.app.style.AppResources;

import androidx.viewbinding.ViewBindings;

public final class ComponentListItemInfoBinding {
    private final View rootView;
    public final ComposeView composeView;
    
    public final View getRoot() {
        return rootView;
    }
    
    private ComponentListItemInfoBinding(View rootView,
            ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }
    
    /**
     * rootView may be the parent passed to inflate; the ComposeView is found by id among its
     * descendants.
     */
    public static ComponentListItemInfoBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = AppResources.ViewIds.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            return new ComponentListItemInfoBinding(rootView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    public static ComponentListItemInfoBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // Rejected up front because the layout's views are attached to parent, and parent is also
        // the view that bind searches and keeps as root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(AppResources.layout.component_list_item_info, parent);
        return bind(parent);
    }
}
