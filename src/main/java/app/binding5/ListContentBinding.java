/*
 * Wraps a layout holding a single RecyclerView. inflate adds the layout to a non-null parent and
 * binds that parent. bind throws a NullPointerException naming the id when the RecyclerView is
 * absent.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ListContentBinding {
    private final View root;
    public final RecyclerView recyclerView;

    private ListContentBinding(View root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    public static ListContentBinding bind(View rootView) {
        int id = ViewIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            return new ListContentBinding(rootView, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The binding's root is parent itself rather than a new view, since the two-argument inflate
     * attaches the layout and returns parent.
     */
    public static ListContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutResources.listContent, parent);
        return bind(parent);
    }

}
