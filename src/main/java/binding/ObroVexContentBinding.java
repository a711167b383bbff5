/*
 * Binds the views of the obro_vex_content merge layout, which inflate adds directly into the given
 * parent. bind looks up each of the nine required child views by id in a fixed order. The
 * constructor keeps them as public fields, with the parent as root. The first id that cannot be
 * found stops the lookup, and its resource name goes into a NullPointerException, so a binding is
 * never built with a missing view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
import de.mineto.app.dock.widgets.common.customview.simplehorizontalimagelistview.view.SimpleHorizontalImageListView;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.listitem.image.ListItemImageView;
import de.mineto.app.style.view.searchview.SearchView2Preview;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceBarView;

/**
 * Holds the views of obro_vex_content, a merge layout inflated into its parent
 * (de.mineto.app.dock.widgets.shop.view.custom.ObroVexContentView, the shop tile's content).
 */
public final class ObroVexContentBinding {
    /**
     * This is the parent the layout was merged into, not a view of the layout itself.
     */
    private final ViewGroup rootView;
    public final OrderModifyNotificationView orderModifyNotificationBarView;
    public final SearchView2Preview search2Preview;
    public final ListItemImageView obroVexOffersAndCouponsView;
    public final ListItemImageView obroVexMyProductsView;
    public final FrameLayout obroVexMyBasketView;
    public final SimpleHorizontalImageListView simpleHorizontalList;
    public final View myBasketClickArea;
    public final PriceBarView minOrderPriceBar;
    public final TextView minOrderValueTextView;

    public static ObroVexContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Null is refused because the merge content needs a parent to be attached to.
        if (parent == null)
            throw new NullPointerException("parent");
        // Inflating with a non-null parent attaches the merged views to it, so bind then searches
        // that same parent for the children.
        inflater.inflate(R.layout.obro_vex_content, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private ObroVexContentBinding(ViewGroup rootView, OrderModifyNotificationView orderModifyNotificationBarView,
            SearchView2Preview search2Preview, ListItemImageView obroVexOffersAndCouponsView,
            ListItemImageView obroVexMyProductsView, FrameLayout obroVexMyBasketView,
            SimpleHorizontalImageListView simpleHorizontalList, View myBasketClickArea,
            PriceBarView minOrderPriceBar, TextView minOrderValueTextView) {
        this.rootView = rootView;
        this.orderModifyNotificationBarView = orderModifyNotificationBarView;
        this.search2Preview = search2Preview;
        this.obroVexOffersAndCouponsView = obroVexOffersAndCouponsView;
        this.obroVexMyProductsView = obroVexMyProductsView;
        this.obroVexMyBasketView = obroVexMyBasketView;
        this.simpleHorizontalList = simpleHorizontalList;
        this.myBasketClickArea = myBasketClickArea;
        this.minOrderPriceBar = minOrderPriceBar;
        this.minOrderValueTextView = minOrderValueTextView;
    }

    /**
     * This works on any view that holds these children. rootView must be a ViewGroup for the cast
     * in the return.
     */
    public static ObroVexContentBinding bind(View rootView) {
        // id always holds the id of the latest lookup, so after a break it names the view that was
        // missing.
        int id = 0;
        // A null lookup breaks out of the labelled block and skips the remaining lookups and the
        // return. For example, if search2_preview is absent, the block ends after the second
        // lookup with id set to R.id.search2_preview.
        missing: {
            id = R.id.order_modify_notification_bar_view;
            OrderModifyNotificationView orderModifyNotificationBarView = ViewBindings.findChildViewById(rootView, id);
            if (orderModifyNotificationBarView == null) break missing;
            id = R.id.search2_preview;
            SearchView2Preview search2Preview = ViewBindings.findChildViewById(rootView, id);
            if (search2Preview == null) break missing;
            id = R.id.obro_vex_offers_and_coupons_view;
            ListItemImageView obroVexOffersAndCouponsView = ViewBindings.findChildViewById(rootView, id);
            if (obroVexOffersAndCouponsView == null) break missing;
            id = R.id.obro_vex_my_products_view;
            ListItemImageView obroVexMyProductsView = ViewBindings.findChildViewById(rootView, id);
            if (obroVexMyProductsView == null) break missing;
            id = R.id.obro_vex_my_basket_view;
            FrameLayout obroVexMyBasketView = ViewBindings.findChildViewById(rootView, id);
            if (obroVexMyBasketView == null) break missing;
            id = R.id.simple_horizontal_list;
            SimpleHorizontalImageListView simpleHorizontalList = ViewBindings.findChildViewById(rootView, id);
            if (simpleHorizontalList == null) break missing;
            id = R.id.my_basket_click_area;
            View myBasketClickArea = ViewBindings.findChildViewById(rootView, id);
            if (myBasketClickArea == null) break missing;
            id = R.id.min_order_price_bar;
            PriceBarView minOrderPriceBar = ViewBindings.findChildViewById(rootView, id);
            if (minOrderPriceBar == null) break missing;
            id = R.id.min_order_value_text_view;
            TextView minOrderValueTextView = ViewBindings.findChildViewById(rootView, id);
            if (minOrderValueTextView == null) break missing;
            // This is reached only when all nine lookups found their view.
            return new ObroVexContentBinding((ViewGroup) rootView, orderModifyNotificationBarView, search2Preview,
                    obroVexOffersAndCouponsView, obroVexMyProductsView, obroVexMyBasketView, simpleHorizontalList,
                    myBasketClickArea, minOrderPriceBar, minOrderValueTextView);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
