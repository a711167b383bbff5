/*
 * Binds a screen layout whose root is a CoordinatorLayout. It resolves a collapsing toolbar, app
 * bar, toolbar, swipe refresh layout, notification view and an included header part in one pass.
 * bind looks the children up in a fixed order and stops at the first missing one. The included
 * header becomes its own OrderScreenBinding, so its children are reached through headerContent.
 * There is no getRoot accessor, so callers reach the root through coordinator.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.ReweSwipeRefreshLayout;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of a screen with a collapsing toolbar, an included header part and a refresh layout.
 */
public final class CollapsingHeaderBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * This is the same object as the private rootView; bind passes the root, cast to
     * CoordinatorLayout, for both.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Nested binding for the included header layout; its own children are resolved by
     * OrderScreenBinding.bind, not by this class.
     */
    @NonNull
    public final OrderScreenBinding headerContent;

    @NonNull
    public final OrderModifyNotificationView orderModifyNotification;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ReweSwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    private CollapsingHeaderBinding(@NonNull final CoordinatorLayout rootView,
            @NonNull final CollapsingToolbarLayout collapsingToolbar,
            @NonNull final CoordinatorLayout coordinator,
            @NonNull final OrderScreenBinding headerContent,
            @NonNull final OrderModifyNotificationView orderModifyNotification,
            @NonNull final AppBarLayout appBar,
            @NonNull final ReweSwipeRefreshLayout refreshLayout, @NonNull final Toolbar toolbar) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.headerContent = headerContent;
        this.orderModifyNotification = orderModifyNotification;
        this.appBar = appBar;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static CollapsingHeaderBinding bind(@NonNull final View view) {
        int id;
        // Each break leaves id set to the lookup that failed, so the exception below can name it.
        // Lookups after the first failure are not attempted.
        missingId:
        {
            id = ViewIds.collapsingToolbar;
            final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            // The cast happens only after the collapsing toolbar is found. A root of another type
            // therefore fails here with ClassCastException rather than with the missing-view
            // message.
            final CoordinatorLayout coordinator = (CoordinatorLayout) view;

            id = ViewIds.headerContent;
            final View headerContent = ViewBindings.findChildViewById(view, id);
            if (headerContent == null) {
                break missingId;
            }
            // OrderScreenBinding.bind may throw for a child missing inside the included layout,
            // before any later id here is checked.
            final OrderScreenBinding headerContentBinding =
                    OrderScreenBinding.bind(headerContent);

            id = ViewIds.headerOrderModifyNotification;
            final OrderModifyNotificationView orderModifyNotification = (OrderModifyNotificationView) ViewBindings.findChildViewById(view, id);
            if (orderModifyNotification == null) {
                break missingId;
            }

            id = ViewIds.headerAppBar;
            final AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.swipeRefresh;
            final ReweSwipeRefreshLayout refreshLayout = (ReweSwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // coordinator is passed twice, as the root and as the coordinator field.
            return new CollapsingHeaderBinding(coordinator, collapsingToolbar, coordinator, headerContentBinding, orderModifyNotification, appBar, refreshLayout, toolbar);
        }
        // For example, if every view up to the app bar exists but the swipe refresh layout does
        // not, id is ViewIds.swipeRefresh and the message carries that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
