/*
 * Inflates the market widget layout into a parent and binds thirteen views. They cover a content
 * container, an empty state, a handout area with two images, a shimmer loading container, the
 * selected market item, and a shopping list area with its click area, counter, recycler and search
 * preview. inflate attaches the layout to the parent and hands the parent to bind, which requires
 * all thirteen views and throws a NullPointerException naming the first one it cannot find. The
 * binding holds only references and has no methods that show, hide or fill the views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
/**
 * Holds the views of market_widget, a merge layout inflated into its parent (de.mineto.app.dock.widgets.market.view.VelnoTorView).
 */
public final class MarketWidgetBinding {
    /**
     * The root is the parent passed to inflate or the view given to bind, typed as ViewGroup.
     */
    private final ViewGroup rootView;
    public final android.widget.LinearLayout contentViewContainer;
    public final de.mineto.app.dock.widgets.common.view.DockWidgetEmptyView emptyContentContainer;
    public final android.view.View handoutContainer;
    public final android.widget.TextView handoutEmptyText;
    /**
     * handoutImage2 is bound from R.id.handout_image_2 and handoutImage from R.id.handout_image.
     * These are two separate ids, and both must be present.
     */
    public final de.mineto.app.style.view.image.SmartImageView handoutImage2;
    public final de.mineto.app.style.view.image.SmartImageView handoutImage;
    public final com.facebook.shimmer.ShimmerFrameLayout velnoTorProgressContainer;
    public final de.mineto.app.style.view.listitem.image.ListItemImageView selectedMarketItemView;
    public final androidx.constraintlayout.widget.ConstraintLayout shoppingListContainerView;
    /**
     * This plain View is bound from its own id, separate from shoppingListContainerView, so the
     * click area and the container are two distinct views.
     */
    public final android.view.View shoppingListContainerClickArea;
    public final android.widget.TextView shoppingListExtrasCounter;
    public final androidx.recyclerview.widget.RecyclerView shoppingListRecycler;
    public final de.mineto.app.style.view.searchview.SearchView2Preview shoppingListSearchView;

    /**
     * Throws before inflating when parent is null, because the layout has to be attached to parent
     * for bind to find anything.
     */
    public static MarketWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.market_widget, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * The constructor is private and only stores references, so instances come only from inflate
     * or bind.
     */
    private MarketWidgetBinding(ViewGroup rootView, android.widget.LinearLayout contentViewContainer, de.mineto.app.dock.widgets.common.view.DockWidgetEmptyView emptyContentContainer, android.view.View handoutContainer, android.widget.TextView handoutEmptyText, de.mineto.app.style.view.image.SmartImageView handoutImage2, de.mineto.app.style.view.image.SmartImageView handoutImage, com.facebook.shimmer.ShimmerFrameLayout velnoTorProgressContainer, de.mineto.app.style.view.listitem.image.ListItemImageView selectedMarketItemView, androidx.constraintlayout.widget.ConstraintLayout shoppingListContainerView, android.view.View shoppingListContainerClickArea, android.widget.TextView shoppingListExtrasCounter, androidx.recyclerview.widget.RecyclerView shoppingListRecycler, de.mineto.app.style.view.searchview.SearchView2Preview shoppingListSearchView) {
        this.rootView = rootView;
        this.contentViewContainer = contentViewContainer;
        this.emptyContentContainer = emptyContentContainer;
        this.handoutContainer = handoutContainer;
        this.handoutEmptyText = handoutEmptyText;
        this.handoutImage2 = handoutImage2;
        this.handoutImage = handoutImage;
        this.velnoTorProgressContainer = velnoTorProgressContainer;
        this.selectedMarketItemView = selectedMarketItemView;
        this.shoppingListContainerView = shoppingListContainerView;
        this.shoppingListContainerClickArea = shoppingListContainerClickArea;
        this.shoppingListExtrasCounter = shoppingListExtrasCounter;
        this.shoppingListRecycler = shoppingListRecycler;
        this.shoppingListSearchView = shoppingListSearchView;
    }

    /**
     * Lookup order decides which id is reported when several are missing: the first one below,
     * which follows the field order. All searches run over rootView's descendants, so views nested
     * inside other bound views are found as well as direct children.
     */
    public static MarketWidgetBinding bind(View rootView) {
        int id = 0;
        missing: {
            id = R.id.content_view_container;
            android.widget.LinearLayout contentViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentViewContainer == null) break missing;
            id = R.id.empty_content_container;
            de.mineto.app.dock.widgets.common.view.DockWidgetEmptyView emptyContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContentContainer == null) break missing;
            id = R.id.handout_container;
            android.view.View handoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (handoutContainer == null) break missing;
            id = R.id.handout_empty_text;
            android.widget.TextView handoutEmptyText = ViewBindings.findChildViewById(rootView, id);
            if (handoutEmptyText == null) break missing;
            // handout_image_2 is looked up before handout_image, so if both are missing the
            // message names handout_image_2.
            id = R.id.handout_image_2;
            de.mineto.app.style.view.image.SmartImageView handoutImage2 = ViewBindings.findChildViewById(rootView, id);
            if (handoutImage2 == null) break missing;
            id = R.id.handout_image;
            de.mineto.app.style.view.image.SmartImageView handoutImage = ViewBindings.findChildViewById(rootView, id);
            if (handoutImage == null) break missing;
            id = R.id.velno_tor_progress_container;
            com.facebook.shimmer.ShimmerFrameLayout velnoTorProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (velnoTorProgressContainer == null) break missing;
            id = R.id.selected_market_item_view;
            de.mineto.app.style.view.listitem.image.ListItemImageView selectedMarketItemView = ViewBindings.findChildViewById(rootView, id);
            if (selectedMarketItemView == null) break missing;
            id = R.id.shopping_list_container_view;
            androidx.constraintlayout.widget.ConstraintLayout shoppingListContainerView = ViewBindings.findChildViewById(rootView, id);
            if (shoppingListContainerView == null) break missing;
            id = R.id.shopping_list_container_click_area;
            android.view.View shoppingListContainerClickArea = ViewBindings.findChildViewById(rootView, id);
            if (shoppingListContainerClickArea == null) break missing;
            id = R.id.shopping_list_extras_counter;
            android.widget.TextView shoppingListExtrasCounter = ViewBindings.findChildViewById(rootView, id);
            if (shoppingListExtrasCounter == null) break missing;
            id = R.id.shopping_list_recycler;
            androidx.recyclerview.widget.RecyclerView shoppingListRecycler = ViewBindings.findChildViewById(rootView, id);
            if (shoppingListRecycler == null) break missing;
            // This is the last lookup. For example, if everything through shopping_list_recycler
            // is found and this one fails, the message ends with id/shopping_list_search_view.
            id = R.id.shopping_list_search_view;
            de.mineto.app.style.view.searchview.SearchView2Preview shoppingListSearchView = ViewBindings.findChildViewById(rootView, id);
            if (shoppingListSearchView == null) break missing;
            // Reached only when all thirteen lookups succeeded. The arguments must follow the
            // constructor's parameter order, because several parameters share a type (two
            // SmartImageViews, two TextViews, two plain Views), so a swap would still compile.
            return new MarketWidgetBinding((ViewGroup) rootView, contentViewContainer, emptyContentContainer, handoutContainer, handoutEmptyText, handoutImage2, handoutImage, velnoTorProgressContainer, selectedMarketItemView, shoppingListContainerView, shoppingListContainerClickArea, shoppingListExtrasCounter, shoppingListRecycler, shoppingListSearchView);
        }
        // Reached only through a break, with id holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
