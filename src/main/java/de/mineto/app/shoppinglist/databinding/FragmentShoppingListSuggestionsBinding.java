/*
 * Binds the shopping-list suggestions layout's root LinearLayout to its search input, progress
 * bar, scroll view and suggestions list. bind looks up the four children in a fixed order and
 * returns the holder only when all four exist. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package de.mineto.app.shoppinglist.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of the shopping list's suggestions layout (app.resources.ids.LayoutIds.SHOPPING_LIST_SUGGESTIONS,
 * de.mineto.app.shoppinglist.suggestions.view.ShoppingListSuggestionsFragment).
 */
public final class FragmentShoppingListSuggestionsBinding {
    /**
     * Typed as LinearLayout, unlike the View roots of the settings bindings, so getRoot gives
     * callers the layout type without a cast.
     */
    private final android.widget.LinearLayout rootView;
    public final de.mineto.app.style.view.searchview.SearchView2 shoppingListSearchInputView;
    public final android.widget.ProgressBar progressView;
    public final androidx.core.widget.NestedScrollView shoppingListScrollView;
    public final androidx.recyclerview.widget.RecyclerView suggestionsView;

    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }

    private FragmentShoppingListSuggestionsBinding(android.widget.LinearLayout rootView, de.mineto.app.style.view.searchview.SearchView2 shoppingListSearchInputView, android.widget.ProgressBar progressView, androidx.core.widget.NestedScrollView shoppingListScrollView, androidx.recyclerview.widget.RecyclerView suggestionsView) {
        this.rootView = rootView;
        this.shoppingListSearchInputView = shoppingListSearchInputView;
        this.progressView = progressView;
        this.shoppingListScrollView = shoppingListScrollView;
        this.suggestionsView = suggestionsView;
    }

    public static FragmentShoppingListSuggestionsBinding bind(View rootView) {
        // The 0 start never reaches the error message, because the block's first statement assigns
        // shopping_list_search_input_view's id.
        int id = 0;
        missing: {
            id = R.id.shopping_list_search_input_view;
            de.mineto.app.style.view.searchview.SearchView2 shoppingListSearchInputView = ViewBindings.findChildViewById(rootView, id);
            if (shoppingListSearchInputView == null) break missing;
            id = R.id.progress_view;
            android.widget.ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) break missing;
            id = R.id.shopping_list_scroll_view;
            androidx.core.widget.NestedScrollView shoppingListScrollView = ViewBindings.findChildViewById(rootView, id);
            if (shoppingListScrollView == null) break missing;
            id = R.id.suggestions_view;
            androidx.recyclerview.widget.RecyclerView suggestionsView = ViewBindings.findChildViewById(rootView, id);
            if (suggestionsView == null) break missing;
            // The cast requires the passed root to be a LinearLayout. Any other root type throws
            // ClassCastException here, even though all four lookups succeeded.
            return new FragmentShoppingListSuggestionsBinding((android.widget.LinearLayout) rootView, shoppingListSearchInputView, progressView, shoppingListScrollView, suggestionsView);
        }
        // Example: if progress_view is absent, the block breaks with id equal to
        // R.id.progress_view, and the scroll view and suggestions lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
