/*
 * Binds the market search screen: bind resolves ten children of the root LinearLayout with
 * View.requireViewById. One of them, the content container, is handed to
 * MarketSearchContentBinding.bind, so the content's own three views are bound as a nested binding.
 * The fields hold the search input, progress and error views, the no result layout, the usage
 * texts and the market list with its container.
 */
package de.mineto.app.marketsearch.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import de.mineto.app.marketsearch.R;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.searchview.SearchView2;

/** The market search screen (fragment_market_search.xml). */
public final class FragmentMarketSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final SearchView2 marketSearchInputView;
    public final ProgressBar progressView;
    public final LoadingErrorView loadingErrorView;
    public final NetworkErrorView networkView;
    public final LinearLayout noResultView;
    public final TextView usageTitle;
    public final TextView usageDescription;
    /**
     * This is a nested binding rather than a view; its getRoot is the market_search_content view.
     */
    public final MarketSearchContentBinding contentBinding;
    public final FrameLayout marketListViewContainer;
    public final RecyclerView marketListView;

    private FragmentMarketSearchBinding(LinearLayout rootView, SearchView2 marketSearchInputView, ProgressBar progressView,
            LoadingErrorView loadingErrorView, NetworkErrorView networkView, LinearLayout noResultView, TextView usageTitle,
            TextView usageDescription, MarketSearchContentBinding contentBinding, FrameLayout marketListViewContainer,
            RecyclerView marketListView) {
        this.rootView = rootView;
        this.marketSearchInputView = marketSearchInputView;
        this.progressView = progressView;
        this.loadingErrorView = loadingErrorView;
        this.networkView = networkView;
        this.noResultView = noResultView;
        this.usageTitle = usageTitle;
        this.usageDescription = usageDescription;
        this.contentBinding = contentBinding;
        this.marketListViewContainer = marketListViewContainer;
        this.marketListView = marketListView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * requireViewById throws IllegalArgumentException for an id not in the tree, rather than the
     * NullPointerException other bindings raise. Its generic result is cast to each parameter's
     * type at this call. Lookups run in argument order after the LinearLayout cast, so the
     * earliest missing id ends binding. The content view is bound before the list container and
     * list are searched.
     */
    public static FragmentMarketSearchBinding bind(View rootView) {
        return new FragmentMarketSearchBinding((LinearLayout) rootView,
                rootView.requireViewById(R.id.market_search_input),
                rootView.requireViewById(R.id.market_search_progress),
                rootView.requireViewById(R.id.market_search_loading_error),
                rootView.requireViewById(R.id.market_search_network_error),
                rootView.requireViewById(R.id.market_search_no_result),
                rootView.requireViewById(R.id.market_search_usage_title),
                rootView.requireViewById(R.id.market_search_usage_description),
                MarketSearchContentBinding.bind(rootView.requireViewById(R.id.market_search_content)),
                rootView.requireViewById(R.id.market_search_list_container),
                rootView.requireViewById(R.id.market_search_list));
    }
}
