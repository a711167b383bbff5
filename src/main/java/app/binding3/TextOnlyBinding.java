/*
 * Binds a layout whose root is a single TextView, so getTextView and getRoot return the same
 * object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res2.LayoutIds2;

public final class TextOnlyBinding {
    private final TextView textView;

    private TextOnlyBinding(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getRoot() {
        return textView;
    }

    /**
     * parent must be non-null when attachToParent is true, since the view is added by hand after
     * inflating.
     */
    public static TextOnlyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.textOnly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextOnlyBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException.
        TextView textView = (TextView) rootView;

        return new TextOnlyBinding(textView);
    }
}
