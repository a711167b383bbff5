/*
 * Binds a NestedScrollView section that holds a text, a RecyclerView and a second text;
 * AppBarNestedBinding reaches it through an included child. bind requires all three children and
 * throws a NullPointerException that names the first missing ID.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class NestedScrollBinding {
    private final NestedScrollView rootView;

    public final RecyclerView recyclerView;

    public final TextView textFirst;

    public final TextView textSecond;

    /**
     * Parameter order mirrors the lookups in bind, where textFirst comes before recyclerView; both
     * TextView arguments share a type, so their order in the call must stay as it is.
     */
    private NestedScrollBinding(NestedScrollView rootView, TextView textFirst,
            RecyclerView recyclerView, TextView textSecond) {
        this.rootView = rootView;
        this.textFirst = textFirst;
        this.recyclerView = recyclerView;
        this.textSecond = textSecond;
    }

    public static NestedScrollBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.nestedTextFirst;
            TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textFirst == null) {
                break missingId;
            }
            id = ViewIds.nestedRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = ViewIds.nestedTextSecond;
            TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSecond == null) {
                break missingId;
            }
            // The root is cast to NestedScrollView only after all three children are found, so a
            // wrong root type fails here rather than at a lookup.
            return new NestedScrollBinding((NestedScrollView) rootView, textFirst, recyclerView, textSecond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
