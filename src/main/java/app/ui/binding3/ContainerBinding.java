/*
 * Binds a LinearLayout whose content child is itself bound as a full SearchResultsBinding, so one
 * call wires the whole search screen beneath it.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

public final class ContainerBinding {

    private final LinearLayout rootView;

    public final SearchResultsBinding content;

    private ContainerBinding(LinearLayout rootView, SearchResultsBinding content) {
        this.rootView = rootView;
        this.content = content;
    }

    public static ContainerBinding bind(View rootView) {
        int id = ViewIds.content;
        View findView = ViewBindings.findChildViewById(rootView, id);
        if (findView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A view missing inside content surfaces as SearchResultsBinding's own exception naming
        // that inner ID; content must also be a CoordinatorLayout for that class's cast.
        SearchResultsBinding content = SearchResultsBinding.bind(findView);
        return new ContainerBinding((LinearLayout) rootView, content);
    }
}
