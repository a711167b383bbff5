/*
 * Binds the search screen's CoordinatorLayout root with ten required descendants. Two of them are
 * bound as nested bindings: a ButtonRowBinding header and a TwoLineTextBinding empty state. bind
 * looks them up in a fixed sequence of nested null checks, and the first failure falls through to
 * a shared exception naming the ID kept in id. ContainerBinding calls this on its content child.
 */
package app.ui.binding3;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import res.ViewIds;

import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.style.view.searchview.SearchView2;

public final class SearchResultsBinding {

    private final CoordinatorLayout rootView;

    /**
     * Not looked up: bind passes the cast root itself for both rootView and this field.
     */
    public final CoordinatorLayout coordinator;

    public final LoadingErrorView loadingError;

    public final AppBarLayout appBar;

    public final NetworkErrorView networkError;

    public final RecyclerView resultList;

    /**
     * Nested binding for the header row; it is built from the found child view, so its own title
     * and button are already resolved.
     */
    public final ButtonRowBinding header;

    public final RecyclerView suggestionList;

    /**
     * Nested binding for the empty-state text pair, bound the same way as header.
     */
    public final TwoLineTextBinding emptyState;

    public final Toolbar toolbar;

    public final SkeletonProgressView skeletonProgress;

    public final SearchView2 searchView;

    private SearchResultsBinding(CoordinatorLayout rootView, ButtonRowBinding header, LoadingErrorView loadingError, SkeletonProgressView skeletonProgress, RecyclerView resultList, SearchView2 searchView, NetworkErrorView networkError, TwoLineTextBinding emptyState, AppBarLayout appBar, CoordinatorLayout coordinator, Toolbar toolbar, RecyclerView suggestionList) {
        this.rootView = rootView;
        this.header = header;
        this.loadingError = loadingError;
        this.skeletonProgress = skeletonProgress;
        this.resultList = resultList;
        this.searchView = searchView;
        this.networkError = networkError;
        this.emptyState = emptyState;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.suggestionList = suggestionList;
    }

    public static SearchResultsBinding bind(View rootView) {
        View findView;
        // For nested bindings, a null lookup yields a null binding that is reported under the
        // outer ID; if the child exists but its inner views do not, ButtonRowBinding.bind throws
        // first with the inner ID instead.
        int id = ViewIds.header;
        ButtonRowBinding header = (findView = ViewBindings.findChildViewById(rootView, id)) != null ? ButtonRowBinding.bind(findView) : null;
        if (header != null) {
            id = ViewIds.loadingError;
            LoadingErrorView loadingError = (LoadingErrorView) ViewBindings.findChildViewById(rootView, id);
            if (loadingError != null) {
                // ViewIds.skeletonProgress is also used by DetailScreenBinding; each binding
                // searches only its own root.
                id = ViewIds.skeletonProgress;
                SkeletonProgressView skeletonProgress = (SkeletonProgressView) ViewBindings.findChildViewById(rootView, id);
                if (skeletonProgress != null) {
                    id = ViewIds.resultList;
                    RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (resultList != null) {
                        id = ViewIds.searchView;
                        SearchView2 searchView = (SearchView2) ViewBindings.findChildViewById(rootView, id);
                        if (searchView != null) {
                            id = ViewIds.networkError;
                            NetworkErrorView networkError = (NetworkErrorView) ViewBindings.findChildViewById(rootView, id);
                            if (networkError != null) {
                                id = ViewIds.emptyState;
                                // The findView temporary is reused here; it is assigned inside the
                                // condition, so the nested bind runs only on a found view.
                                TwoLineTextBinding emptyState = (findView = ViewBindings.findChildViewById(rootView, id)) != null ? TwoLineTextBinding.bind(findView) : null;
                                if (emptyState != null) {
                                    id = ViewIds.searchAppBar;
                                    AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (appBar != null) {
                                        // The root is cast before the last two lookups, so a root
                                        // that is not a CoordinatorLayout throws
                                        // ClassCastException even if the toolbar or suggestion
                                        // list would be missing.
                                        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
                                        id = ViewIds.searchToolbar;
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            id = ViewIds.suggestionList;
                                            RecyclerView suggestionList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                            if (suggestionList != null) {
                                                // coordinator is passed twice, filling both the
                                                // private root and the public coordinator field.
                                                return new SearchResultsBinding(coordinator, header, loadingError, skeletonProgress, resultList, searchView, networkError, emptyState, appBar, coordinator, toolbar, suggestionList);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with every view present except suggestionList, id is ViewIds.suggestionList
        // here and the message names that list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
