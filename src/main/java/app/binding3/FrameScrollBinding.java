/*
 * Gives typed access to a frame container, a list and a nested scroll view inside a layout.
 * inflate adds the layout to a required parent and then binds against that parent. bind can also
 * be called alone; it looks each view up by id and fails on the first one it cannot find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds2;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class FrameScrollBinding {
    private final View root;

    public final FrameLayout contentContainer;
    public final RecyclerView listView;
    public final NestedScrollView scrollView;

    private FrameScrollBinding(View root, FrameLayout contentContainer,
            RecyclerView listView, NestedScrollView scrollView) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.listView = listView;
        this.scrollView = scrollView;
    }

    /**
     * The two-argument inflate attaches the layout to parent, so binding runs on parent, which
     * becomes root instead of the inflated layout. A null parent is rejected up front.
     */
    public static FrameScrollBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds2.frameScroll, parent);
        return bind(parent);
    }

    public static FrameScrollBinding bind(View rootView) {
        int id;
        // id always holds the last id tried, so breaking out of this block lets the message below
        // name exactly the view that was absent.
        missingId: {
            id = ResourceIds.contentContainer;
            FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ResourceIds.listView;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = ResourceIds.scrollView;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            return new FrameScrollBinding(rootView, contentContainer,
                    listView, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
