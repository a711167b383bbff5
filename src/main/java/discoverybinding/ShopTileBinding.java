/*
 * Holds the icon and title of the shop_tile merge layout. inflate adds the layout's views to the
 * given parent and binds that parent. bind finds both children by id, or throws naming the first
 * one missing.
 */
package discoverybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of shop_tile, a merge layout inflated into its parent (the shop overview's
 * ShopTileView): its icon and title.
 */
public final class ShopTileBinding {
    /**
     * A merge layout has no root of its own, so this is the parent the views were added to.
     */
    private final ViewGroup rootView;
    public final ImageView shopTileIcon;
    public final TextView shopTileTitle;

    public static ShopTileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout can only be inflated into an existing parent.
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.shop_tile, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private ShopTileBinding(ViewGroup rootView, ImageView shopTileIcon, TextView shopTileTitle) {
        this.rootView = rootView;
        this.shopTileIcon = shopTileIcon;
        this.shopTileTitle = shopTileTitle;
    }

    public static ShopTileBinding bind(View rootView) {
        // Holds the id being looked up, so the error after the block names the view that was not
        // found.
        int id = 0;
        missingId: {
            id = R.id.shopTileIcon;
            ImageView shopTileIcon = ViewBindings.findChildViewById(rootView, id);
            if (shopTileIcon == null) break missingId;
            id = R.id.shopTileTitle;
            TextView shopTileTitle = ViewBindings.findChildViewById(rootView, id);
            if (shopTileTitle == null) break missingId;
            // The root must be a ViewGroup, or this cast throws ClassCastException.
            return new ShopTileBinding((ViewGroup) rootView, shopTileIcon, shopTileTitle);
        }
        // Turns the id into its resource name, for example in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
