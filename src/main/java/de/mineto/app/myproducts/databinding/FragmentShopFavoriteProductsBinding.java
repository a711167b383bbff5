/*
 * Binds the inflated favourite-products screen to typed fields. bind looks up each required view
 * below the root in a fixed order and hands them all to the private constructor, which is the only
 * way an instance is made. When every view is present, the returned binding has all its public
 * fields set; the first absent view stops the lookup and throws. getRoot returns the root as the
 * LinearLayout it was cast to.
 */
package de.mineto.app.myproducts.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import de.mineto.app.myproducts.R;
import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsEmptyView;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;

/**
 * Holds the views of fragment_shop_favorite_products (ShopFavoriteProductsFragment): the app bar and its toolbar,
 * the minimum order bar, the order-modify bar and the state views (progress, list, add-all button, errors, empty).
 */
public final class FragmentShopFavoriteProductsBinding {
    /**
     * Set only by the constructor and read only through getRoot; bind casts the view it receives
     * to LinearLayout to fill it.
     */
    private final LinearLayout rootView;
    public final AppBarLayout appBarFavorites;
    public final Toolbar toolbar;
    public final PriceRalviDorView priceRalviDor;
    public final SkeletonProgressView progress;
    public final RecyclerView list;
    public final LoadingErrorView generalError;
    public final NetworkErrorView networkError;
    public final ShopMyProductsEmptyView empty;
    public final ExtendedFloatingActionButton retry;
    public final OrderModifyNotificationView orderingBar;

    /**
     * Private, so bind is the only caller, and bind passes only views it has already checked for
     * null; that is what lets callers use the public fields without checks.
     */
    private FragmentShopFavoriteProductsBinding(LinearLayout rootView, AppBarLayout appBarFavorites, Toolbar toolbar,
            PriceRalviDorView priceRalviDor, SkeletonProgressView progress, RecyclerView list,
            LoadingErrorView generalError, NetworkErrorView networkError, ShopMyProductsEmptyView empty,
            ExtendedFloatingActionButton retry, OrderModifyNotificationView orderingBar) {
        this.rootView = rootView;
        this.appBarFavorites = appBarFavorites;
        this.toolbar = toolbar;
        this.priceRalviDor = priceRalviDor;
        this.progress = progress;
        this.list = list;
        this.generalError = generalError;
        this.networkError = networkError;
        this.empty = empty;
        this.retry = retry;
        this.orderingBar = orderingBar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentShopFavoriteProductsBinding bind(View rootView) {
        // Holds the id of the view being looked up, so after a break it names the first missing
        // view. The order of the lookups decides which view is reported when several are absent.
        int id;
        // Labelled block: every failed lookup breaks out to the throw below, and only a complete
        // set of views reaches the return inside it.
        missing: {
            id = R.id.appBarFavorites;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants. It returns null when none has the id instead of throwing, so the null
            // check decides the outcome.
            AppBarLayout appBarFavorites = ViewBindings.findChildViewById(rootView, id);
            if (appBarFavorites == null) break missing;
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) break missing;
            id = R.id.priceRalviDor;
            PriceRalviDorView priceRalviDor = ViewBindings.findChildViewById(rootView, id);
            if (priceRalviDor == null) break missing;
            id = R.id.progress;
            SkeletonProgressView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missing;
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missing;
            id = R.id.generalError;
            LoadingErrorView generalError = ViewBindings.findChildViewById(rootView, id);
            if (generalError == null) break missing;
            id = R.id.networkError;
            NetworkErrorView networkError = ViewBindings.findChildViewById(rootView, id);
            if (networkError == null) break missing;
            id = R.id.empty;
            ShopMyProductsEmptyView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) break missing;
            id = R.id.retry;
            ExtendedFloatingActionButton retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) break missing;
            id = R.id.orderingBar;
            OrderModifyNotificationView orderingBar = ViewBindings.findChildViewById(rootView, id);
            if (orderingBar == null) break missing;
            // The cast throws ClassCastException if the view passed to bind is not a LinearLayout,
            // even when all ten child views were found.
            return new FragmentShopFavoriteProductsBinding((LinearLayout) rootView, appBarFavorites, toolbar,
                    priceRalviDor, progress, list, generalError, networkError, empty, retry, orderingBar);
        }
        // Example: a layout with the app bar and toolbar but no priceRalviDor view leaves id at
        // R.id.priceRalviDor. getResourceName then gives its full name in package:id/priceRalviDor
        // form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
