/*
 * Binds the expandable item layout, which pairs a header view of the project's
 * ExpandableItemHeaderView type with a FrameLayout body container. bind checks bodyViewContainer
 * first and headerView second, throws on the first one absent, and then stores both with the root.
 * inflate places the layout inside a non-null parent and reuses bind on that parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.AppResources;

/** View binding class for view ComponentExpandableItemView. */
public final class ComponentExpandableItemViewBinding {
    private final View rootView;

    public final android.widget.FrameLayout bodyViewContainer;

    /**
     * The header is itself a custom view; its inner children are not fields of this binding.
     */
    public final de.mineto.app.style.view.listitem.expandable.view.ExpandableItemHeaderView headerView;

    public View getRoot() {
        return rootView;
    }

    private ComponentExpandableItemViewBinding(View rootView, android.widget.FrameLayout bodyViewContainer, de.mineto.app.style.view.listitem.expandable.view.ExpandableItemHeaderView headerView) {
        this.rootView = rootView;
        this.bodyViewContainer = bodyViewContainer;
        this.headerView = headerView;
    }

    /** Bind the view hierarchy starting from rootView . */
    public static ComponentExpandableItemViewBinding bind(View rootView) {
        @SuppressWarnings("unused")
        int id;
        id = AppResources.ViewIds.bodyViewContainer;
        android.widget.FrameLayout bodyViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (bodyViewContainer == null) {
          id = AppResources.ViewIds.bodyViewContainer;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // If a view with this id exists but is not an ExpandableItemHeaderView, the assignment
        // fails with a cast error rather than yielding null.
        id = AppResources.ViewIds.headerView;
        de.mineto.app.style.view.listitem.expandable.view.ExpandableItemHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) {
          id = AppResources.ViewIds.headerView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        return new ComponentExpandableItemViewBinding(rootView, bodyViewContainer, headerView);
    }

    /** Inflate a new view hierarchy from the specified parent. */
    public static ComponentExpandableItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) { throw new NullPointerException("parent"); }
        // parent is checked above because this overload adds the inflated views into it, and bind
        // then searches it.
        inflater.inflate(de.mineto.app.style.AppResources.layout.component_expandable_item_view, parent);
        return ComponentExpandableItemViewBinding.bind(parent);
    }
}
