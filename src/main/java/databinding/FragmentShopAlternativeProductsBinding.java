/*
 * Binds an already inflated alternative products screen: an app bar with its toolbar, an
 * order-modify notification, a PriceRalviDorView, and five views for the loading, list, error,
 * network error and empty states. Only bind exists, so callers inflate the layout and hand over
 * its root. bind checks nine ids in a fixed order inside a labelled block. It builds the binding
 * only when all of them are present and throws otherwise.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import de.mineto.app.R;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;

/**
 * Holds the views of fragment_shop_alternative_products (ShopAlternativeProductsFragment): the app bar and its
 * toolbar, the order-modify notice, the minimum order bar and the state views (skeleton, list, errors, empty).
 */
public final class FragmentShopAlternativeProductsBinding {
    private final LinearLayout rootView;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final OrderModifyNotificationView orderModifyNotification;
    public final PriceRalviDorView priceRalviDor;
    public final SkeletonProgressView skeletonView;
    public final RecyclerView recyclerView;
    /**
     * errorView holds the LoadingErrorView, while the NetworkErrorView is the separate
     * networkErrorView field, so code that switches between error states must address both.
     */
    public final LoadingErrorView errorView;
    public final NetworkErrorView networkErrorView;
    public final FrameLayout emptyView;

    private FragmentShopAlternativeProductsBinding(LinearLayout rootView, AppBarLayout appBarLayout, Toolbar toolbar,
            OrderModifyNotificationView orderModifyNotification, PriceRalviDorView priceRalviDor,
            SkeletonProgressView skeletonView, RecyclerView recyclerView, LoadingErrorView errorView,
            NetworkErrorView networkErrorView, FrameLayout emptyView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.orderModifyNotification = orderModifyNotification;
        this.priceRalviDor = priceRalviDor;
        this.skeletonView = skeletonView;
        this.recyclerView = recyclerView;
        this.errorView = errorView;
        this.networkErrorView = networkErrorView;
        this.emptyView = emptyView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentShopAlternativeProductsBinding bind(View rootView) {
        // id is declared outside the block so its last value survives a break; every break follows
        // an assignment, so it is always set by the time the throw reads it.
        int id;
        // Each break missing leaves the block and lands on the throw after it, so the return
        // inside is the only way out without an exception. Example: if skeletonView is absent, id
        // is R.id.skeletonView and recyclerView and the later views are never looked up.
        missing: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) break missing;
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.orderModifyNotification;
            OrderModifyNotificationView orderModifyNotification = ViewBindings.findChildViewById(rootView, id);
            if (orderModifyNotification == null) break missing;
            id = R.id.priceRalviDor;
            PriceRalviDorView priceRalviDor = ViewBindings.findChildViewById(rootView, id);
            if (priceRalviDor == null) break missing;
            id = R.id.skeletonView;
            SkeletonProgressView skeletonView = ViewBindings.findChildViewById(rootView, id);
            if (skeletonView == null) break missing;
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missing;
            id = R.id.errorView;
            LoadingErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) break missing;
            id = R.id.networkErrorView;
            NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorView == null) break missing;
            id = R.id.emptyView;
            FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) break missing;
            // The cast requires a LinearLayout root; any other root throws ClassCastException even
            // when all nine views are present.
            return new FragmentShopAlternativeProductsBinding((LinearLayout) rootView, appBarLayout, toolbar,
                    orderModifyNotification, priceRalviDor, skeletonView, recyclerView, errorView, networkErrorView,
                    emptyView);
        }
        // getResourceName converts the numeric id to its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
