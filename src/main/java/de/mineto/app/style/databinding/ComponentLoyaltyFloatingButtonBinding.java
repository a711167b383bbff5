/*
 * Binds the loyalty floating button layout, whose one required view is a ComposeView with the id
 * floatingButtonContainer. inflate adds the layout's views to a required parent and binds that
 * parent. The returned binding's root is therefore the caller's container.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import de.mineto.app.style.AppResources;

import androidx.viewbinding.ViewBindings;

public final class ComponentLoyaltyFloatingButtonBinding {
    private final View rootView;
    public final ComposeView floatingButtonContainer;
    
    public final View getRoot() {
        return rootView;
    }
    
    private ComponentLoyaltyFloatingButtonBinding(View rootView,
            ComposeView floatingButtonContainer) {
        this.rootView = rootView;
        this.floatingButtonContainer = floatingButtonContainer;
    }
    
    /**
     * Throws a NullPointerException naming floatingButtonContainer when no view below rootView has
     * that id; rootView itself is not matched against the id.
     */
    public static ComponentLoyaltyFloatingButtonBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = AppResources.ViewIds.floatingButtonContainer;
            ComposeView floatingButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (floatingButtonContainer == null) {
                break missingId;
            }
            return new ComponentLoyaltyFloatingButtonBinding(rootView, floatingButtonContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    public static ComponentLoyaltyFloatingButtonBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // A null parent would leave nothing for bind to search, so it is refused before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(AppResources.layout.component_loyalty_floating_button, parent);
        return bind(parent);
    }
}
