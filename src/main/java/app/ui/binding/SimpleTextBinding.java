/*
 * Wraps a layout whose root is a single TextView: bind checks for null and casts, and inflate
 * creates the view and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ids.LayoutIds;

public final class SimpleTextBinding {
    private final TextView rootView;

    private SimpleTextBinding(TextView textView) {
        this.rootView = textView;
    }

    /**
     * Does no child lookup: a null view throws NullPointerException "rootView", and a view that is
     * not a TextView fails at the cast.
     */
    public static SimpleTextBinding bind(View view) {
        if (view != null) {
            return new SimpleTextBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }

    public static SimpleTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so bind() gets the TextView itself. The parent is joined only when attachToParent
        // is true.
        View root = layoutInflater.inflate(LayoutIds.simpleText, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
