/*
 * Binds the search screen's views: an app bar with toolbar and titles, a search view, a filter
 * bar, a progress view, loading and network error views, a results list, a content container and a
 * nested results-list layout. bind looks each view up by id in a fixed order. Most views are
 * required, and a missing one stops binding with a NullPointerException naming its id. The logo
 * image and the coordinator are not checked and may be stored as null. The nested layout is bound
 * through ResultsListBinding, and its own failures surface from that call.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.marketsearch.search.view.custom.progress.MarketSearchProgressView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.searchview.SearchView2;
import app.res2.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class SearchScreenBinding {
    /**
     * The view passed to bind; this class exposes no getter for it.
     */
    private final View root;

    public final AppBarLayout appBar;
    public final ImageView logoImage;
    /**
     * Root of the nested results-list layout, the same view that contentBinding wraps.
     */
    public final View emptyView;
    public final ResultsListBinding contentBinding;
    public final LoadingErrorView loadingError;
    public final RecyclerView resultsList;
    public final FrameLayout contentContainer;
    public final CoordinatorLayout coordinator;
    public final SearchView2 searchView;
    public final NetworkErrorView networkError;
    public final LinearLayout filterBar;
    public final MarketSearchProgressView progressView;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;

    private SearchScreenBinding(View root, AppBarLayout appBar, ImageView logoImage,
            View emptyView, ResultsListBinding contentBinding,
            LoadingErrorView loadingError, RecyclerView resultsList,
            FrameLayout contentContainer, CoordinatorLayout coordinator,
            SearchView2 searchView, NetworkErrorView networkError,
            LinearLayout filterBar, MarketSearchProgressView progressView,
            Toolbar toolbar, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.appBar = appBar;
        this.logoImage = logoImage;
        this.emptyView = emptyView;
        this.contentBinding = contentBinding;
        this.loadingError = loadingError;
        this.resultsList = resultsList;
        this.contentContainer = contentContainer;
        this.coordinator = coordinator;
        this.searchView = searchView;
        this.networkError = networkError;
        this.filterBar = filterBar;
        this.progressView = progressView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static SearchScreenBinding bind(View rootView) {
        int id;
        // Lookups run top to bottom, so when several views are absent only the earliest checked
        // one is reported.
        missingId: {
            id = ResourceIds.appBar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.logoImage;
            // Not checked for null, so logoImage may be null and callers must test it before use.
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);

            id = ResourceIds.resultsListContent;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // Binding the nested view here means a missing title, button or list inside it throws
            // from ResultsListBinding.bind with that child's id, not through the missingId block.
            // A nested root that is not a ConstraintLayout throws ClassCastException.
            ResultsListBinding contentBinding = ResultsListBinding.bind(emptyView);

            id = ResourceIds.loadingError;
            LoadingErrorView loadingError = (LoadingErrorView) ViewBindings.findChildViewById(rootView, id);
            if (loadingError == null) {
                break missingId;
            }

            id = ResourceIds.searchResultsList;
            RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }

            id = ResourceIds.searchContentContainer;
            FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ResourceIds.coordinator;
            // Like the logo, the coordinator is not checked and may be null in the returned
            // binding.
            CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);

            id = ResourceIds.searchView;
            SearchView2 searchView = (SearchView2) ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = ResourceIds.networkError;
            NetworkErrorView networkError = (NetworkErrorView) ViewBindings.findChildViewById(rootView, id);
            if (networkError == null) {
                break missingId;
            }

            id = ResourceIds.filterBar;
            LinearLayout filterBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (filterBar == null) {
                break missingId;
            }

            id = ResourceIds.progressView;
            MarketSearchProgressView progressView = (MarketSearchProgressView) ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.searchTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.searchSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Only reached when every checked lookup succeeded. rootView is stored as root without
            // a cast, unlike in the other bindings.
            return new SearchScreenBinding(rootView, appBar, logoImage,
                    emptyView, contentBinding, loadingError,
                    resultsList, contentContainer, coordinator,
                    searchView, networkError, filterBar,
                    progressView, toolbar, titleText, subtitleText);
        }
        // Example: if appBar and emptyView are found but loadingError is not, id holds
        // ResourceIds.loadingError and the message names that resource. A null logoImage never
        // leads here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
