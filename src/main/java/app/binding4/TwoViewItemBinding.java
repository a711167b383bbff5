/*
 * Binds a layout whose root is a LinearLayout holding two children, found by ViewIds.checkBox and
 * ViewIds.highlightedText, the same ids CheckableItemBinding uses. Unlike that class, it keeps the
 * children as plain Views with no cast, so any view type under those ids binds. inflate uses
 * LayoutIds.twoViewItem.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a LinearLayout root with two child views.
 */
public final class TwoViewItemBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    private TwoViewItemBinding(@NonNull final LinearLayout rootView,
            @NonNull final View firstView, @NonNull final View secondView) {
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoViewItemBinding bind(@NonNull final View view) {
        int id;
        // A null from either lookup breaks to the throw, with id naming that lookup.
        missingId:
        {
            id = ViewIds.checkBox;
            final View firstView = ViewBindings.findChildViewById(view, id);
            if (firstView == null) {
                break missingId;
            }

            id = ViewIds.highlightedText;
            final View secondView = ViewBindings.findChildViewById(view, id);
            if (secondView == null) {
                break missingId;
            }

            // Only the root is cast; the children need no particular type.
            return new TwoViewItemBinding((LinearLayout) view, firstView, secondView);
        }
        // If only the second child is missing, id is ViewIds.highlightedText.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TwoViewItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because addView is called on it.
        final View view = inflater.inflate(LayoutIds.twoViewItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
