/*
 * Exposes the toolbar of an inflated replacement articles dialog layout. inflate inflates that
 * layout, optionally adds it to parent and passes its root to bind, which can also be called on a
 * root inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of fragment_replacement_articles_dialog (ReplacementArticlesDialogFragment): its toolbar.
 */
public final class FragmentReplacementArticlesDialogBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private FragmentReplacementArticlesDialogBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentReplacementArticlesDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the root is added by addView below only on request; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_replacement_articles_dialog, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentReplacementArticlesDialogBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        // Every path except a found toolbar ends in the throw naming R.id.toolbar.
        if (toolbar != null)
            return new FragmentReplacementArticlesDialogBinding((LinearLayout) rootView, toolbar);
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
