/*
 * Binds a layout whose root is a LinearLayout with one TextView, found by ViewIds.rowText. inflate
 * builds the view from LayoutIds.textRow and passes it to bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a LinearLayout root with a single text view.
 */
public final class TextRowBinding2 {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    private TextRowBinding2(@NonNull final LinearLayout rootView, @NonNull final TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextRowBinding2 bind(@NonNull final View view) {
        // There is a single lookup, so the missing-view exception is thrown in place without a
        // labeled block.
        final int id = ViewIds.rowText;
        final TextView text = (TextView) ViewBindings.findChildViewById(view, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Differs from TextItemBinding only in root type and ids; a root that is not a
        // LinearLayout fails this cast.
        return new TextRowBinding2((LinearLayout) view, text);
    }

    @NonNull
    public static TextRowBinding2 inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates without attaching so that parent's layout params apply. When attachToParent is
        // true, parent must be non-null for addView.
        final View view = inflater.inflate(LayoutIds.textRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
