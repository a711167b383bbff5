/*
 * Holds typed references to the two child views of the dot indicator layout: a RecyclerView of
 * dots and an ImageView for the selected dot. Callers either run inflate, which adds the layout to
 * a parent and then binds that parent, or call bind on a hierarchy that already contains both
 * views. bind resolves each view by id once and passes them to the private constructor.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.AppResources;

/** View binding class for view ComponentDotIndicatorView. */
public final class ComponentDotIndicatorViewBinding {
    /**
     * The view that bind was called with; when the binding comes from inflate, this is the parent,
     * not a view created by the inflation.
     */
    private final View rootView;

    public final androidx.recyclerview.widget.RecyclerView dotsListView;

    public final android.widget.ImageView selectedDotView;

    public View getRoot() {
        return rootView;
    }

    private ComponentDotIndicatorViewBinding(View rootView, androidx.recyclerview.widget.RecyclerView dotsListView, android.widget.ImageView selectedDotView) {
        this.rootView = rootView;
        this.dotsListView = dotsListView;

        this.selectedDotView = selectedDotView;
    }

    /** Bind the view hierarchy starting from rootView . */
    public static ComponentDotIndicatorViewBinding bind(View rootView) {
        @SuppressWarnings("unused")
        int id;
        // Lookups run in field order and stop at the first absent view, so the exception names
        // only that view.
        id = AppResources.ViewIds.dotsListView;
        androidx.recyclerview.widget.RecyclerView dotsListView = ViewBindings.findChildViewById(rootView, id);
        if (dotsListView == null) {
          id = AppResources.ViewIds.dotsListView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        id = AppResources.ViewIds.selectedDotView;
        android.widget.ImageView selectedDotView = ViewBindings.findChildViewById(rootView, id);
        if (selectedDotView == null) {
          id = AppResources.ViewIds.selectedDotView;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        return new ComponentDotIndicatorViewBinding(rootView, dotsListView, selectedDotView);
    }

    /** Inflate a new view hierarchy from the specified parent. */
    public static ComponentDotIndicatorViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) { throw new NullPointerException("parent"); }
        // With a non-null root, this inflater overload attaches the layout to parent, so parent
        // becomes the binding's root.
        inflater.inflate(de.mineto.app.style.AppResources.layout.component_dot_indicator_view, parent);
        return ComponentDotIndicatorViewBinding.bind(parent);
    }
}
