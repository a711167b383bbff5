/*
 * Binds a search list screen whose root is a ConstraintLayout. It resolves an app bar with search
 * view and toolbar, a title, an included chip list, a RecyclerView with loading, skeleton and
 * network error views, a LinearLayout, and the notification and price views. bind checks twelve
 * ids in a fixed order and stops at the first one missing. The included chip list becomes a nested
 * ChipListBinding whose own children are resolved by that class. The root is exposed both through
 * getRoot and through contentLayout.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.style.view.searchview.SearchView2;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of a search list screen: app bar with search view, title, included chip list,
 * list and its loading, skeleton and error views.
 */
public final class SearchListBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * The root itself, not a separate child; bind passes the same ConstraintLayout as rootView.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView title;

    /**
     * Nested binding for the included chip list; its views are reached through this field.
     */
    @NonNull
    public final ChipListBinding chipList;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LoadingErrorView loadingError;

    @NonNull
    public final SkeletonProgressView skeletonProgress;

    @NonNull
    public final NetworkErrorView networkError;

    /**
     * Found by ViewIds.linearLayout; ListScreenBinding keeps the same id as contentLayout.
     */
    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final OrderModifyNotificationView orderModifyNotification;

    @NonNull
    public final PriceRalviDorView priceRalviDor;

    @NonNull
    public final SearchView2 searchView;

    @NonNull
    public final Toolbar toolbar;

    private SearchListBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppBarLayout appBar,
            @NonNull final ConstraintLayout contentLayout,
            @NonNull final TextView title, @NonNull final ChipListBinding chipList,
            @NonNull final RecyclerView recyclerView,
            @NonNull final LoadingErrorView loadingError,
            @NonNull final SkeletonProgressView skeletonProgress,
            @NonNull final NetworkErrorView networkError,
            @NonNull final LinearLayout emptyLayout,
            @NonNull final OrderModifyNotificationView orderModifyNotification,
            @NonNull final PriceRalviDorView priceRalviDor,
            @NonNull final SearchView2 searchView, @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.title = title;
        this.chipList = chipList;
        this.recyclerView = recyclerView;
        this.loadingError = loadingError;
        this.skeletonProgress = skeletonProgress;
        this.networkError = networkError;
        this.emptyLayout = emptyLayout;
        this.orderModifyNotification = orderModifyNotification;
        this.priceRalviDor = priceRalviDor;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchListBinding bind(@NonNull final View view) {
        int id;
        missingId:
        {
            id = ViewIds.appBar;
            final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingId;
            }
            // The root is cast only after the app bar lookup succeeds. A root of the wrong type
            // that has an app bar fails here with ClassCastException.
            final ConstraintLayout contentLayout = (ConstraintLayout) view;

            id = ViewIds.title;
            final TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.chipList;
            // The included part's root is fetched as a plain View, because ChipListBinding.bind
            // does the typed lookups inside it.
            final View chipListView = ViewBindings.findChildViewById(view, id);
            if (chipListView == null) {
                break missingId;
            }
            // A child missing inside the chip list throws from ChipListBinding.bind, before the
            // RecyclerView here is searched.
            final ChipListBinding chipList = ChipListBinding.bind(chipListView);

            id = ViewIds.recyclerView;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.loadingError;
            final LoadingErrorView loadingError = (LoadingErrorView) ViewBindings.findChildViewById(view, id);
            if (loadingError == null) {
                break missingId;
            }

            id = ViewIds.skeletonProgress;
            final SkeletonProgressView skeletonProgress = (SkeletonProgressView) ViewBindings.findChildViewById(view, id);
            if (skeletonProgress == null) {
                break missingId;
            }

            // Uses ViewIds.searchNetworkError, not the ViewIds.networkError that ListScreenBinding
            // reads.
            id = ViewIds.searchNetworkError;
            final NetworkErrorView networkError = (NetworkErrorView) ViewBindings.findChildViewById(view, id);
            if (networkError == null) {
                break missingId;
            }

            id = ViewIds.linearLayout;
            final LinearLayout emptyLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = ViewIds.orderModifyNotification;
            final OrderModifyNotificationView orderModifyNotification = (OrderModifyNotificationView) ViewBindings.findChildViewById(view, id);
            if (orderModifyNotification == null) {
                break missingId;
            }

            id = ViewIds.priceRalviDor;
            final PriceRalviDorView priceRalviDor = (PriceRalviDorView) ViewBindings.findChildViewById(view, id);
            if (priceRalviDor == null) {
                break missingId;
            }

            id = ViewIds.searchView;
            final SearchView2 searchView = (SearchView2) ViewBindings.findChildViewById(view, id);
            if (searchView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // contentLayout fills both the root parameter and the contentLayout parameter.
            return new SearchListBinding(contentLayout, appBar, contentLayout, title, chipList, recyclerView, loadingError, skeletonProgress, networkError, emptyLayout, orderModifyNotification, priceRalviDor, searchView, toolbar);
        }
        // Only the first missing id is named. With title and toolbar both absent, id is
        // ViewIds.title because the search stops there.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
