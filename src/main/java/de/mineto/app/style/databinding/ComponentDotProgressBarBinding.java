/*
 * Wraps the single ImageView of the dot progress bar layout, so callers need no id lookup. inflate
 * adds the layout into a required non-null parent and binds that parent. bind on its own checks
 * that progressIcon exists and otherwise throws with its resource name.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.AppResources;

/** View binding class for view ComponentDotProgressBar. */
public final class ComponentDotProgressBarBinding {
    private final View rootView;

    public final android.widget.ImageView progressIcon;

    public View getRoot() {
        return rootView;
    }

    private ComponentDotProgressBarBinding(View rootView, android.widget.ImageView progressIcon) {
        this.rootView = rootView;
        this.progressIcon = progressIcon;
    }

    /** Bind the view hierarchy starting from rootView . */
    public static ComponentDotProgressBarBinding bind(View rootView) {
        @SuppressWarnings("unused")
        int id;
        id = AppResources.ViewIds.progressIcon;
        android.widget.ImageView progressIcon = ViewBindings.findChildViewById(rootView, id);
        // A null here means no descendant of rootView carries this id, for example when a
        // different layout was passed in.
        if (progressIcon == null) {
          id = AppResources.ViewIds.progressIcon;
          throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));
      }

        return new ComponentDotProgressBarBinding(rootView, progressIcon);
    }

    /** Inflate a new view hierarchy from the specified parent. */
    public static ComponentDotProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) { throw new NullPointerException("parent"); }
        inflater.inflate(de.mineto.app.style.AppResources.layout.component_dot_progress_bar, parent);
        return ComponentDotProgressBarBinding.bind(parent);
    }
}
