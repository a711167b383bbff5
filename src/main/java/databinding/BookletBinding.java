/*
 * Binds the one expandable item view that a merge layout places inside the given parent and
 * returns a wrapper whose root is that parent. inflate must get a non-null parent; bind looks the
 * child up and throws NullPointerException naming the id when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.style.view.listitem.expandable.view.ExpandableItemView;

/**
 * Holds the views of booklet, a merge layout inflated into its parent (a booklet's BookletView).
 */
public final class BookletBinding {
    private final ViewGroup rootView;
    public final ExpandableItemView expandableItemView;

    public static BookletBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.booklet, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private BookletBinding(ViewGroup rootView, ExpandableItemView expandableItemView) {
        this.rootView = rootView;
        this.expandableItemView = expandableItemView;
    }

    public static BookletBinding bind(View rootView) {
        // Declared before the labeled block so the message after it can read the id whose lookup
        // failed.
        int id = 0;
        missingId: {
            id = R.id.expandable_item_view;
            ExpandableItemView expandableItemView = ViewBindings.findChildViewById(rootView, id);
            // Breaking out of the labeled block skips the return and falls through to the error
            // path.
            if (expandableItemView == null) break missingId;
            // rootView must be a ViewGroup here; when called from inflate it is the parent itself.
            return new BookletBinding((ViewGroup) rootView, expandableItemView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
