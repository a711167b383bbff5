/*
 * Binds the shopping list screen: a MaterialToolbar, a filter bar held as its own nested binding,
 * a search view preview, an empty-state text, and the views that make up the list area. inflate
 * inflates the layout and passes the root to bind. bind resolves the views in a fixed order inside
 * a labelled block and throws, naming the first absent id. The filter bar is the one entry handed
 * to another binding class, and nothing that nested bind throws is caught here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of fragment_shopping_list (de.mineto.app.shoppinglist.overview.view.ShoppingListFragment).
 */
public final class FragmentShoppingListBinding {
    private final android.widget.LinearLayout rootView;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    /**
     * Nested binding for the filter bar layout; its inner views are reached through this object
     * rather than as fields of this class.
     */
    public final ShoppingListFilterBarBinding filterBar;
    public final de.mineto.app.style.view.searchview.SearchView2Preview searchView;
    public final android.widget.TextView emptyView;
    public final android.widget.LinearLayout shoppingListWrapper;
    public final androidx.core.widget.NestedScrollView shoppingListScrollView;
    public final androidx.recyclerview.widget.RecyclerView resultList;
    public final android.view.View listDividerTop;
    public final androidx.recyclerview.widget.RecyclerView list;

    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentShoppingListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false, so parent only lends layout params; the root is added by addView on
        // request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_shopping_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    private FragmentShoppingListBinding(android.widget.LinearLayout rootView, com.google.android.material.appbar.MaterialToolbar toolbar, ShoppingListFilterBarBinding filterBar, de.mineto.app.style.view.searchview.SearchView2Preview searchView, android.widget.TextView emptyView, android.widget.LinearLayout shoppingListWrapper, androidx.core.widget.NestedScrollView shoppingListScrollView, androidx.recyclerview.widget.RecyclerView resultList, android.view.View listDividerTop, androidx.recyclerview.widget.RecyclerView list) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.filterBar = filterBar;
        this.searchView = searchView;
        this.emptyView = emptyView;
        this.shoppingListWrapper = shoppingListWrapper;
        this.shoppingListScrollView = shoppingListScrollView;
        this.resultList = resultList;
        this.listDividerTop = listDividerTop;
        this.list = list;
    }

    public static FragmentShoppingListBinding bind(View rootView) {
        // The initial 0 is overwritten before the first lookup, so the thrown message never uses
        // it.
        int id = 0;
        missing: {
            id = R.id.toolbar;
            com.google.android.material.appbar.MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.filter_bar;
            // The filter bar is fetched as a plain View; only its presence is checked here before
            // it goes to its own binding.
            View filterBarView = ViewBindings.findChildViewById(rootView, id);
            if (filterBarView == null) break missing;
            // This runs before search_view and the later ids are looked up, so anything this
            // nested bind throws leaves bind before those lookups happen.
            ShoppingListFilterBarBinding filterBar = ShoppingListFilterBarBinding.bind(filterBarView);
            id = R.id.search_view;
            de.mineto.app.style.view.searchview.SearchView2Preview searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) break missing;
            id = R.id.empty_view;
            android.widget.TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) break missing;
            id = R.id.shopping_list_wrapper;
            android.widget.LinearLayout shoppingListWrapper = ViewBindings.findChildViewById(rootView, id);
            if (shoppingListWrapper == null) break missing;
            id = R.id.shopping_list_scroll_view;
            androidx.core.widget.NestedScrollView shoppingListScrollView = ViewBindings.findChildViewById(rootView, id);
            if (shoppingListScrollView == null) break missing;
            id = R.id.result_list;
            androidx.recyclerview.widget.RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) break missing;
            id = R.id.list_divider_top;
            android.view.View listDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (listDividerTop == null) break missing;
            id = R.id.list;
            androidx.recyclerview.widget.RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missing;
            // The cast needs a LinearLayout root; all fields are final, so this constructor call
            // fixes them for the binding's lifetime.
            return new FragmentShoppingListBinding((android.widget.LinearLayout) rootView, toolbar, filterBar, searchView, emptyView, shoppingListWrapper, shoppingListScrollView, resultList, listDividerTop, list);
        }
        // Only reached via a break, with id naming the missing view. Example:
        // R.id.list_divider_top when everything up to result_list was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
