/*
 * Binds the loading state layout, whose root is a ConstraintLayout holding one ProgressBar. The
 * inflate overloads create the layout, optionally add it to a parent, and pass the new root to
 * bind. bind finds the ProgressBar or throws a NullPointerException naming its id.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.mineto.app.style.AppResources;

import androidx.viewbinding.ViewBindings;

public final class ComponentLoadingStateViewBinding {
    private final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final View getRoot() {
        // Widens the typed root, so callers expecting a plain View get the same object that
        // getRootLayout returns.
        return (View) getRootLayout();
    }

    public static ComponentLoadingStateViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the result is the layout root itself. When attachToParent is true,
        // a null parent fails at addView.
        View root = inflater.inflate(AppResources.layout.component_loading_state_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentLoadingStateViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public final ConstraintLayout getRootLayout() {
        return rootView;
    }

    private ComponentLoadingStateViewBinding(ConstraintLayout rootView,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    public static ComponentLoadingStateViewBinding bind(View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            id = AppResources.ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a root that is not a ConstraintLayout fails with
            // a ClassCastException even when the ProgressBar is present.
            return new ComponentLoadingStateViewBinding((ConstraintLayout) rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
