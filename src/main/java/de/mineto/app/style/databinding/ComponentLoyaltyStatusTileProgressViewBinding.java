/*
 * Binds the loyalty status tile's loading view, exposing two child views by id. inflate adds the
 * layout's views to a required parent and binds that parent. bind finds both children in order or
 * throws a NullPointerException naming the first missing id.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.mineto.app.style.AppResources;

import androidx.viewbinding.ViewBindings;

public final class ComponentLoyaltyStatusTileProgressViewBinding {
    private final View rootView;

    /**
     * Typed as plain View, so bind accepts any view class under this id, and these lookups cannot
     * raise a ClassCastException.
     */
    public final View loadingCountTextView;

    public final View loadingTitleTextView;

    public final View getRoot() {
        return rootView;
    }

    private ComponentLoyaltyStatusTileProgressViewBinding(View rootView,
            View loadingCountTextView, View loadingTitleTextView) {
        this.rootView = rootView;
        this.loadingCountTextView = loadingCountTextView;
        this.loadingTitleTextView = loadingTitleTextView;
    }

    public static ComponentLoyaltyStatusTileProgressViewBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // If loadingCountTextView is missing, loadingTitleTextView is never looked up, and the
            // message names the count view.
            id = AppResources.ViewIds.loadingCountTextView;
            View loadingCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (loadingCountTextView == null) {
                break missingId;
            }

            id = AppResources.ViewIds.loadingTitleTextView;
            View loadingTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (loadingTitleTextView == null) {
                break missingId;
            }

            return new ComponentLoyaltyStatusTileProgressViewBinding(rootView, loadingCountTextView, loadingTitleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ComponentLoyaltyStatusTileProgressViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches to parent, so the bind call below receives parent and finds the two children
        // among the newly added views.
        inflater.inflate(AppResources.layout.component_loyalty_status_tile_progress_view, parent);
        return bind(parent);
    }
}
