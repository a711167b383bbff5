/*
 * Wraps a LinearLayout holding two TextViews. inflate creates the layout unattached, adds it to
 * the parent when asked and binds the new root, which getRoot returns. bind can also take an
 * existing root, but it casts that root to LinearLayout after finding both texts.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TwoLineBinding {
    public final TextView firstText;
    private final LinearLayout root;
    public final TextView secondText;

    private TwoLineBinding(LinearLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static TwoLineBinding bind(View rootView) {
        int id = ViewIds.firstText;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = ViewIds.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                return new TwoLineBinding((LinearLayout) rootView, firstText, secondText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and no attaching, so the root gets no layout parameters from a
     * container until the caller adds it somewhere.
     */
    public static TwoLineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static TwoLineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.twoLine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.root;
    }
}
