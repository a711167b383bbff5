/*
 * Turns the loyalty centre layout into a binding: inflate creates the view tree and hands its root
 * to bind. bind resolves six views below the CoordinatorLayout root in a fixed order and throws on
 * the first one missing. Callers may also call bind directly on a view they inflated themselves.
 * The fields are set once in the constructor and never change.
 */
package de.mineto.app.loyaltycenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import de.mineto.app.R;
import de.mineto.app.loyaltycenter.overview.view.SearchForCouponsView;
import de.mineto.app.style.view.ReweSwipeRefreshLayout;

/**
 * Holds the views of fragment_loyalty_center (de.mineto.app.loyaltycenter.overview.view.LoyaltyCenterFragment): the
 * app bar with its status bar inset, toolbar and coupon search, the swipe refresh and the screen's compose view.
 */
public final class FragmentLoyaltyCenterBinding {
    private final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final View statusBarInsetView;
    public final Toolbar loyaltyCenterToolbar;
    public final SearchForCouponsView searchForCoupons;
    public final ReweSwipeRefreshLayout swipeRefresh;
    public final ComposeView coupons;

    private FragmentLoyaltyCenterBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, View statusBarInsetView,
            Toolbar loyaltyCenterToolbar, SearchForCouponsView searchForCoupons, ReweSwipeRefreshLayout swipeRefresh,
            ComposeView coupons) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.statusBarInsetView = statusBarInsetView;
        this.loyaltyCenterToolbar = loyaltyCenterToolbar;
        this.searchForCoupons = searchForCoupons;
        this.swipeRefresh = swipeRefresh;
        this.coupons = coupons;
    }

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static FragmentLoyaltyCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attachToRoot false, so the parent only supplies layout params.
        // Attaching, if asked for, happens separately through addView, which needs a non-null
        // parent. bind runs on the root either way.
        View root = inflater.inflate(R.layout.fragment_loyalty_center, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentLoyaltyCenterBinding bind(View rootView) {
        // id starts at the first lookup and is advanced before each following one, so after a
        // break it names the view that was missing. For example, a layout without
        // search_for_coupons yields a message for that id, even though appBarLayout,
        // statusBarInsetView and loyaltyCenterToolbar were already found.
        int id = R.id.app_bar_layout;
        missing: {
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) break missing;
            id = R.id.status_bar_inset_view;
            View statusBarInsetView = ViewBindings.findChildViewById(rootView, id);
            if (statusBarInsetView == null) break missing;
            id = R.id.loyalty_center_toolbar;
            Toolbar loyaltyCenterToolbar = ViewBindings.findChildViewById(rootView, id);
            if (loyaltyCenterToolbar == null) break missing;
            id = R.id.search_for_coupons;
            SearchForCouponsView searchForCoupons = ViewBindings.findChildViewById(rootView, id);
            if (searchForCoupons == null) break missing;
            id = R.id.swipe_refresh;
            ReweSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) break missing;
            id = R.id.coupons;
            ComposeView coupons = ViewBindings.findChildViewById(rootView, id);
            if (coupons == null) break missing;
            // The cast needs the given root to be a CoordinatorLayout, and it runs only after all
            // six lookups succeed.
            return new FragmentLoyaltyCenterBinding((CoordinatorLayout) rootView, appBarLayout, statusBarInsetView,
                    loyaltyCenterToolbar, searchForCoupons, swipeRefresh, coupons);
        }
        // Reached only through a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
