/*
 * Gives typed access to the expandable item header layout: an expand button image and a
 * FrameLayout that hosts the header content. bind looks both up under rootView and throws a
 * NullPointerException with the resource name of whichever is missing first. inflate attaches the
 * layout to a non-null parent and binds that parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.AppResources;

/** View binding class for view ComponentExpandableItemHeaderView. */
public final class ComponentExpandableItemHeaderViewBinding {
    /**
     * Equals the parent passed to inflate, not a view created by it.
     */
    private final View rootView;

    public final android.widget.ImageView expandButton;

    public final android.widget.FrameLayout headerViewContainer;

    public View getRoot() {
        return rootView;
    }

    private ComponentExpandableItemHeaderViewBinding(View rootView, android.widget.ImageView expandButton, android.widget.FrameLayout headerViewContainer) {
        this.rootView = rootView;
        this.expandButton = expandButton;
        this.headerViewContainer = headerViewContainer;
    }

    /** Bind the view hierarchy starting from rootView . */
    public static ComponentExpandableItemHeaderViewBinding bind(View rootView) {
        @SuppressWarnings("unused")
        int id;
        id = AppResources.ViewIds.expandButton;
        android.widget.ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
        if (expandButton == null) {
          id = AppResources.ViewIds.expandButton;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // Checked only after expandButton was found; if both views are missing, the message names
        // expandButton.
        id = AppResources.ViewIds.headerViewContainer;
        android.widget.FrameLayout headerViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (headerViewContainer == null) {
          id = AppResources.ViewIds.headerViewContainer;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        return new ComponentExpandableItemHeaderViewBinding(rootView, expandButton, headerViewContainer);
    }

    /** Inflate a new view hierarchy from the specified parent. */
    public static ComponentExpandableItemHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) { throw new NullPointerException("parent"); }
        // The inflater's return value is ignored and bind runs on parent, so an earlier child of
        // parent carrying one of these ids could be found instead of the new one.
        inflater.inflate(de.mineto.app.style.AppResources.layout.component_expandable_item_header_view, parent);
        return ComponentExpandableItemHeaderViewBinding.bind(parent);
    }
}
