/*
 * Finds two required text views beneath a root view and holds them for direct access. It fails at
 * once if either view is absent. inflate adds the layout under the given parent and then binds
 * against that parent, while bind works on any view that already contains both ids.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ids.LayoutIds;
import res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ListFooterBinding {
    private final View rootView;
    public final TextView titleView;
    public final TextView valueView;

    private ListFooterBinding(View rootView, TextView titleView, TextView valueView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    /**
     * The two-argument inflate attaches the inflated layout to root, so the lookups in bind search
     * root's children, including any children root already had.
     */
    public static ListFooterBinding inflate(LayoutInflater inflater, ViewGroup root) {
        if (root == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.layout_second, root);
        return bind(root);
    }

    public static ListFooterBinding bind(View rootView) {
        int id = ViewIds.cartFooterTitle;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
            id = ViewIds.cartFooterValue;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView != null) {
                return new ListFooterBinding(rootView, titleView, valueView);
            }
        }
        // id holds the id of the failed lookup, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
