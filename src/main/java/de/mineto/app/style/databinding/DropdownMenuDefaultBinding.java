/*
 * View binding for the dropdown_menu_default layout, whose root is a single TextView. The inflate
 * overloads inflate the layout, add it to the parent only when asked, then hand it to bind, which
 * wraps the view. getRoot and getRootTextView both return that same TextView.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.mineto.app.style.R;

public final class DropdownMenuDefaultBinding {

    private final TextView rootView;

    public static DropdownMenuDefaultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootTextView();
    }

    private DropdownMenuDefaultBinding(TextView textView) {
        this.rootView = textView;
    }

    public TextView getRootTextView() {
        return this.rootView;
    }

    public static DropdownMenuDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dropdown_menu_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DropdownMenuDefaultBinding bind(View view) {
        if (view != null) {
            // The cast throws ClassCastException if the view is not a TextView.
            return new DropdownMenuDefaultBinding((TextView) view);
        }
        throw new NullPointerException("rootView");
    }
}
