/*
 * Wraps a layout whose root is a LinearLayout and exposes its check box and highlighted text view
 * as final fields. inflate builds the view from LayoutIds.checkableItem and hands it to bind,
 * which looks up both children once and stops at the first one missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mineto.app.style.view.HighlightedTextView;
import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a LinearLayout root with a check box and a highlighted text view.
 */
public final class CheckableItemBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final HighlightedTextView highlightedText;

    private CheckableItemBinding(@NonNull final LinearLayout rootView,
            @NonNull final CheckBox checkBox,
            @NonNull final HighlightedTextView highlightedText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.highlightedText = highlightedText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckableItemBinding bind(@NonNull final View view) {
        int id;
        // The labeled block lets each failed lookup jump straight to the throw below, with id
        // still holding the id that was just tried.
        missingId:
        {
            id = ViewIds.checkBox;
            final CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, id);
            if (checkBox == null) {
                break missingId;
            }

            id = ViewIds.highlightedText;
            final HighlightedTextView highlightedText = (HighlightedTextView) ViewBindings.findChildViewById(view, id);
            if (highlightedText == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a LinearLayout fails here
            // with ClassCastException.
            return new CheckableItemBinding((LinearLayout) view, checkBox, highlightedText);
        }
        // Only reached through a break. If the check box is found but the text view is not, id
        // equals ViewIds.highlightedText and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CheckableItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        final View view = inflater.inflate(LayoutIds.checkableItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
