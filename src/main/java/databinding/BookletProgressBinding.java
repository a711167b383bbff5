/*
 * Wraps a merge layout whose only required child is a BookletView, inflated straight into a
 * caller's ViewGroup. inflate rejects a null parent, adds the layout's children to it and binds
 * that same parent, so getRoot hands back the caller's container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.loyaltypoints.loyaltypoints.view.booklet.view.BookletView;

/**
 * Holds the views of booklet_progress, a merge layout inflated into its parent (BookletProgressView, a booklet's loading placeholder).
 */
public final class BookletProgressBinding {
    private final ViewGroup rootView;
    public final BookletView bookletView;

    public static BookletProgressBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.booklet_progress, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private BookletProgressBinding(ViewGroup rootView, BookletView bookletView) {
        this.rootView = rootView;
        this.bookletView = bookletView;
    }

    public static BookletProgressBinding bind(View rootView) {
        // The labeled block sets id before the lookup, so after a break it holds the id of the
        // view not found.
        int id = 0;
        missingId: {
            id = R.id.booklet_view;
            BookletView bookletView = ViewBindings.findChildViewById(rootView, id);
            // A null result leaves the block and reaches the throw below.
            if (bookletView == null) break missingId;
            return new BookletProgressBinding((ViewGroup) rootView, bookletView);
        }
        // getResourceName maps the numeric id to its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
