/*
 * Binds a ConstraintLayout root that holds an app bar, a toolbar, loading-error, network-error and
 * skeleton progress views, a notification view, a PriceRalviDorView and an included section bound
 * by ProductDetailsBinding. bind runs eight required lookups in order and binds the included
 * section when it reaches it. That included bind in turn binds ProductCardBinding and
 * TextRecyclerBinding. One call therefore wires a four-level tree, and a missing required view at
 * any level ends the whole bind.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class OrderModifyBinding {
    private final ConstraintLayout rootView;

    public final AppBarLayout appBarLayout;

    public final ProductDetailsBinding includedBinding;

    public final LoadingErrorView loadingErrorView;

    public final NetworkErrorView networkErrorView;

    public final OrderModifyNotificationView notificationView;

    public final PriceRalviDorView ralviDorView;

    public final SkeletonProgressView skeletonProgressView;

    public final Toolbar toolbar;

    /**
     * The constructor follows bind's order (skeletonProgressView before networkErrorView), which
     * differs from the field order; the positional call at the end of bind must match it.
     */
    private OrderModifyBinding(ConstraintLayout rootView,
            AppBarLayout appBarLayout, ProductDetailsBinding includedBinding,
            LoadingErrorView loadingErrorView,
            SkeletonProgressView skeletonProgressView,
            NetworkErrorView networkErrorView,
            OrderModifyNotificationView notificationView,
            PriceRalviDorView ralviDorView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.includedBinding = includedBinding;
        this.loadingErrorView = loadingErrorView;
        this.skeletonProgressView = skeletonProgressView;
        this.networkErrorView = networkErrorView;
        this.notificationView = notificationView;
        this.ralviDorView = ralviDorView;
        this.toolbar = toolbar;
    }

    /**
     * Returns the ConstraintLayout that bind passed in, already typed, so callers need no cast.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OrderModifyBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.orderAppBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            // The included section is found under ViewIds.includedBinding, searched below this
            // rootView only.
            id = ViewIds.includedBinding;
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            // Example of the nesting: if TextRecyclerBinding's title text is missing inside the
            // included product card, this call throws with the resource name of
            // ViewIds.textTitleText, and the loading-error view and every later view are never
            // looked up.
            ProductDetailsBinding includedBindingBinding = ProductDetailsBinding.bind(includedBinding);
            id = ViewIds.loadingErrorView;
            LoadingErrorView loadingErrorView = (LoadingErrorView) ViewBindings.findChildViewById(rootView, id);
            if (loadingErrorView == null) {
                break missingId;
            }
            id = ViewIds.skeletonProgressView;
            SkeletonProgressView skeletonProgressView = (SkeletonProgressView) ViewBindings.findChildViewById(rootView, id);
            if (skeletonProgressView == null) {
                break missingId;
            }
            id = ViewIds.networkErrorView;
            NetworkErrorView networkErrorView = (NetworkErrorView) ViewBindings.findChildViewById(rootView, id);
            if (networkErrorView == null) {
                break missingId;
            }
            id = ViewIds.notificationView;
            OrderModifyNotificationView notificationView = (OrderModifyNotificationView) ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }
            id = ViewIds.ralviDorView;
            PriceRalviDorView ralviDorView = (PriceRalviDorView) ViewBindings.findChildViewById(rootView, id);
            if (ralviDorView == null) {
                break missingId;
            }
            id = ViewIds.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Reached only after all eight lookups and the nested bind succeed; the root cast to
            // ConstraintLayout happens here.
            return new OrderModifyBinding((ConstraintLayout) rootView, appBarLayout, includedBindingBinding, loadingErrorView, skeletonProgressView, networkErrorView, notificationView, ralviDorView, toolbar);
        }
        // Only the first missing ID is reported; after that view is restored, a later bind may
        // report the next one in the sequence.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
