/*
 * Binds a list screen whose root is a CoordinatorLayout. It resolves the app bar, toolbar,
 * RecyclerView, loading error, skeleton progress and network error views, a LinearLayout, and the
 * notification and price views. bind looks up nine child ids in a fixed order, casts each to its
 * expected type, and creates the binding only when every one is found. The root is stored twice:
 * as the private root returned by getRoot and as the public coordinator field.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of a list screen: app bar, toolbar, list, loading, skeleton, network error and
 * notification views. {@link #bind(View)} throws if a required child is missing.
 */
public final class ListScreenBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Same instance as rootView; no separate child lookup backs it.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LoadingErrorView loadingError;

    @NonNull
    public final SkeletonProgressView skeletonProgress;

    @NonNull
    public final NetworkErrorView networkError;

    /**
     * Found by ViewIds.linearLayout, the same id SearchListBinding stores as emptyLayout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final OrderModifyNotificationView orderModifyNotification;

    @NonNull
    public final PriceRalviDorView priceRalviDor;

    @NonNull
    public final Toolbar toolbar;

    private ListScreenBinding(@NonNull final CoordinatorLayout rootView,
            @NonNull final AppBarLayout appBar, @NonNull final CoordinatorLayout coordinator,
            @NonNull final RecyclerView recyclerView, @NonNull final LoadingErrorView loadingError,
            @NonNull final SkeletonProgressView skeletonProgress,
            @NonNull final NetworkErrorView networkError,
            @NonNull final LinearLayout contentLayout,
            @NonNull final OrderModifyNotificationView orderModifyNotification,
            @NonNull final PriceRalviDorView priceRalviDor,
            @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.recyclerView = recyclerView;
        this.loadingError = loadingError;
        this.skeletonProgress = skeletonProgress;
        this.networkError = networkError;
        this.contentLayout = contentLayout;
        this.orderModifyNotification = orderModifyNotification;
        this.priceRalviDor = priceRalviDor;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull final View view) {
        int id;
        // Labeled block: a null from any lookup breaks to the throw, with id left on the id that
        // failed. Later ids are not checked.
        missingId:
        {
            id = ViewIds.appBar;
            final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingId;
            }
            // The cast happens after the app bar check. A root that has an app bar but is not a
            // CoordinatorLayout fails here with ClassCastException rather than with the
            // missing-view message.
            final CoordinatorLayout coordinator = (CoordinatorLayout) view;

            // Uses the unprefixed ViewIds.recyclerView, loadingError and networkError, unlike the
            // list-prefixed ids in CollapsingListBinding.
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

            id = ViewIds.networkError;
            final NetworkErrorView networkError = (NetworkErrorView) ViewBindings.findChildViewById(view, id);
            if (networkError == null) {
                break missingId;
            }

            id = ViewIds.linearLayout;
            final LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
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

            id = ViewIds.toolbar;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // view is cast a second time for the root argument; both casts yield the same object
            // as coordinator.
            return new ListScreenBinding((CoordinatorLayout) view, appBar, coordinator, recyclerView, loadingError, skeletonProgress, networkError, contentLayout, orderModifyNotification, priceRalviDor, toolbar);
        }
        // For example, with the skeleton view absent, id is ViewIds.skeletonProgress and the
        // message ends with its resource name. The network error and later views are never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
