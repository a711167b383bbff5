/*
 * Wraps a layout with a single title TextView. inflate adds the layout to a non-null parent and
 * binds the parent. bind throws a NullPointerException naming the id if the text view is missing.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TitleBinding {
    private final View root;
    public final TextView textView;

    private TitleBinding(View root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    public static TitleBinding bind(View rootView) {
        int id = ViewIds.titleText;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            return new TitleBinding(rootView, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Since the layout is attached, the binding's root is parent itself rather than a new view.
     */
    public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutResources.title, parent);
        return bind(parent);
    }

}
