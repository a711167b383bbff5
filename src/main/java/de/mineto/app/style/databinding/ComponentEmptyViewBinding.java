/*
 * Binds the empty-state layout: a centered tertiary button plus title and subtitle text views.
 * bind resolves the three children by id in the order action view, subtitle, title, and builds a
 * holder with final fields. inflate first attaches the layout to the given parent and then binds
 * the parent, so getRoot returns that parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.AppResources;

/** View binding class for view ComponentEmptyView. */
public final class ComponentEmptyViewBinding {
    private final View rootView;

    /**
     * Typed as the project's own button class, so the view with this id must be that class or a
     * subclass, or the assignment in bind fails with a cast error.
     */
    public final de.mineto.app.style.view.button.ButtonTertiaryCentered emptyRecipesActionView;

    public final android.widget.TextView subtitleView;

    public final android.widget.TextView titleView;

    public View getRoot() {
        return rootView;
    }

    private ComponentEmptyViewBinding(View rootView, de.mineto.app.style.view.button.ButtonTertiaryCentered emptyRecipesActionView, android.widget.TextView subtitleView, android.widget.TextView titleView) {
        this.rootView = rootView;
        this.emptyRecipesActionView = emptyRecipesActionView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /** Bind the view hierarchy starting from rootView . */
    public static ComponentEmptyViewBinding bind(View rootView) {
        @SuppressWarnings("unused")
        int id;
        // Each view is required; the first one missing ends bind with a NullPointerException
        // naming its id, and the later ones are not checked.
        id = AppResources.ViewIds.emptyRecipesActionView;
        de.mineto.app.style.view.button.ButtonTertiaryCentered emptyRecipesActionView = ViewBindings.findChildViewById(rootView, id);
        if (emptyRecipesActionView == null) {
          id = AppResources.ViewIds.emptyRecipesActionView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.subtitleView;
        android.widget.TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
          id = AppResources.ViewIds.subtitleView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.titleView;
        android.widget.TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          id = AppResources.ViewIds.titleView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        // All fields are final, so these references stay fixed for the life of the binding.
        return new ComponentEmptyViewBinding(rootView, emptyRecipesActionView, subtitleView, titleView);
    }

    /** Inflate a new view hierarchy from the specified parent. */
    public static ComponentEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent fails here before any inflation, since the binding needs a container to
        // search.
        if (parent == null) { throw new NullPointerException("parent"); }
        inflater.inflate(de.mineto.app.style.AppResources.layout.component_empty_view, parent);
        return ComponentEmptyViewBinding.bind(parent);
    }
}
