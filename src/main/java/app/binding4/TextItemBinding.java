/*
 * Binds a layout whose root is a FrameLayout with one TextView, found by ViewIds.itemText. inflate
 * builds the view from LayoutIds.textItem and returns the result of bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a FrameLayout root with a single text view.
 */
public final class TextItemBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView text;

    private TextItemBinding(@NonNull final FrameLayout rootView,
            @NonNull final TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextItemBinding bind(@NonNull final View view) {
        // With a single lookup no labeled block is needed; the null check throws directly.
        final int id = ViewIds.itemText;
        final TextView text = (TextView) ViewBindings.findChildViewById(view, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root cast is unchecked; a root that is not a FrameLayout throws ClassCastException.
        return new TextItemBinding((FrameLayout) view, text);
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // parent only supplies layout params here. When attachToParent is true it must be
        // non-null, because addView is called on it.
        final View view = inflater.inflate(LayoutIds.textItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
