/*
 * Binds the purchased-products screen. bind searches the root for nine required views in a fixed
 * order and passes them, with the root cast to LinearLayout, to the private constructor. A single
 * labelled block gives all lookups one exit: the first view that is not found leaves its id in
 * place for a NullPointerException that names it. A returned binding therefore has every public
 * field set, and no field changes afterward. getRoot hands back the cast root.
 */
package de.mineto.app.myproducts.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import de.mineto.app.myproducts.R;
import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsEmptyView;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;

/**
 * Holds the views of fragment_shop_my_purchased_products (ShopMyPurchasedProductsFragment): the app bar and its
 * toolbar, the minimum order bar, the order-modify bar and the state views (loading, list, errors, empty).
 */
public final class FragmentShopMyPurchasedProductsBinding {
    /**
     * Set once by the constructor from the view bind received, and read only through getRoot.
     */
    private final LinearLayout rootView;
    public final AppBarLayout appBarMyPurchasedProducts;
    public final Toolbar toolbar;
    public final PriceRalviDorView priceRalviDor;
    public final SkeletonProgressView loadingView;
    public final RecyclerView contentView;
    public final LoadingErrorView loadingErrorView;
    public final NetworkErrorView networkErrorView;
    public final ShopMyProductsEmptyView emptyView;
    public final OrderModifyNotificationView orderModifyNotificationBar;

    /**
     * Called only from bind, which null-checks each view before passing it in.
     */
    private FragmentShopMyPurchasedProductsBinding(LinearLayout rootView, AppBarLayout appBarMyPurchasedProducts,
            Toolbar toolbar, PriceRalviDorView priceRalviDor, SkeletonProgressView loadingView, RecyclerView contentView,
            LoadingErrorView loadingErrorView, NetworkErrorView networkErrorView, ShopMyProductsEmptyView emptyView,
            OrderModifyNotificationView orderModifyNotificationBar) {
        this.rootView = rootView;
        this.appBarMyPurchasedProducts = appBarMyPurchasedProducts;
        this.toolbar = toolbar;
        this.priceRalviDor = priceRalviDor;
        this.loadingView = loadingView;
        this.contentView = contentView;
        this.loadingErrorView = loadingErrorView;
        this.networkErrorView = networkErrorView;
        this.emptyView = emptyView;
        this.orderModifyNotificationBar = orderModifyNotificationBar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentShopMyPurchasedProductsBinding bind(View rootView) {
        // Updated before each lookup, so after a break it names the missing view. When several
        // views are absent, the first one in the order below is the one reported.
        int id;
        missing: {
            id = R.id.appBarMyPurchasedProducts;
            // findChildViewById looks among the root's descendants and returns null for an absent
            // id. Each null breaks out of the block at once and skips the remaining lookups.
            AppBarLayout appBarMyPurchasedProducts = ViewBindings.findChildViewById(rootView, id);
            if (appBarMyPurchasedProducts == null) break missing;
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.priceRalviDor;
            PriceRalviDorView priceRalviDor = ViewBindings.findChildViewById(rootView, id);
            if (priceRalviDor == null) break missing;
            id = R.id.loadingView;
            SkeletonProgressView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) break missing;
            id = R.id.contentView;
            RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) break missing;
            id = R.id.loadingErrorView;
            LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
            if (loadingErrorView == null) break missing;
            id = R.id.networkErrorView;
            NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorView == null) break missing;
            id = R.id.emptyView;
            ShopMyProductsEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) break missing;
            id = R.id.orderModifyNotificationBar;
            OrderModifyNotificationView orderModifyNotificationBar = ViewBindings.findChildViewById(rootView, id);
            if (orderModifyNotificationBar == null) break missing;
            // Reached only when all nine lookups succeeded. The cast throws ClassCastException for
            // a root that is not a LinearLayout.
            return new FragmentShopMyPurchasedProductsBinding((LinearLayout) rootView, appBarMyPurchasedProducts,
                    toolbar, priceRalviDor, loadingView, contentView, loadingErrorView, networkErrorView, emptyView,
                    orderModifyNotificationBar);
        }
        // getResourceName turns the id into its full package:id/name form; for a missing
        // loadingView, the message ends in id/loadingView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
