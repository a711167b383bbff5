/*
 * Binds a list screen whose root is a ConstraintLayout. It resolves an app bar, a toolbar,
 * notification and price views, empty and loading error views, a RecyclerView and a swipe refresh
 * layout. bind checks eight child ids in a fixed order and casts each result to its expected type.
 * It builds the binding only when all are present, and the first missing id ends the search and is
 * reported by resource name.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.emptyview.EmptyView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of a refreshable list screen with app bar, toolbar, empty and loading error views.
 */
public final class CollapsingListBinding {

    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final OrderModifyNotificationView orderModifyNotification;

    @NonNull
    public final PriceRalviDorView priceRalviDor;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final LoadingErrorView loadingError;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    private CollapsingListBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppBarLayout appBar,
            @NonNull final OrderModifyNotificationView orderModifyNotification,
            @NonNull final PriceRalviDorView priceRalviDor,
            @NonNull final EmptyView emptyView, @NonNull final LoadingErrorView loadingError,
            @NonNull final RecyclerView recyclerView,
            @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.orderModifyNotification = orderModifyNotification;
        this.priceRalviDor = priceRalviDor;
        this.emptyView = emptyView;
        this.loadingError = loadingError;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CollapsingListBinding bind(@NonNull final View view) {
        int id;
        // Labeled block: any missing child breaks out to the throw, skipping construction, with id
        // naming that child.
        missingId:
        {
            id = ViewIds.appBar;
            // findChildViewById searches below the given view and returns null when no child
            // carries the id. A child that has the id but is of another type fails the cast with
            // ClassCastException.
            final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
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

            id = ViewIds.emptyView;
            final EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(view, id);
            if (emptyView == null) {
                break missingId;
            }

            // The loading error view and the list use list-prefixed ids. The refresh layout and
            // toolbar use ViewIds.swipeRefresh and ViewIds.toolbar, the same ids
            // CollapsingHeaderBinding looks up.
            id = ViewIds.listLoadingError;
            final LoadingErrorView loadingError = (LoadingErrorView) ViewBindings.findChildViewById(view, id);
            if (loadingError == null) {
                break missingId;
            }

            id = ViewIds.listRecyclerView;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.swipeRefresh;
            final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all eight lookups succeed, so a
            // missing child is reported before a wrong root type.
            return new CollapsingListBinding((ConstraintLayout) view, appBar, orderModifyNotification, priceRalviDor, emptyView, loadingError, recyclerView, refreshLayout, toolbar);
        }
        // If two children are missing, say emptyView and toolbar, only emptyView is named because
        // the search stops at the first gap.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
