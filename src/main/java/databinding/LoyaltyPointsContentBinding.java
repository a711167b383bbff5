/*
 * Inflates the loyalty points content layout into a parent and binds five views: two RecyclerViews
 * (booklets and loyalty products), a divider, a header text and a more-information button. inflate
 * attaches the layout and then delegates to bind, which checks each id in field order and throws a
 * NullPointerException naming the first one absent. Callers reach the views through the public
 * final fields and the parent through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.button.ButtonTertiaryCentered;

/**
 * Holds the views of loyalty_points_content, a merge layout inflated into its parent (LoyaltyPointsContentView).
 */
public final class LoyaltyPointsContentBinding {
    private final ViewGroup rootView;
    public final RecyclerView bookletsView;
    public final Divider loyaltyProductsDividerView;
    public final TextView loyaltyProductsHeaderTextView;
    public final RecyclerView loyaltyProductsListView;
    public final ButtonTertiaryCentered moreInformationButton;

    /**
     * Throws before inflating when parent is null, so in that case nothing is attached anywhere.
     */
    public static LoyaltyPointsContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null)
            throw new NullPointerException("parent");
        inflater.inflate(R.layout.loyalty_points_content, parent);
        return bind(parent);
    }

    public ViewGroup getRoot() {
        return this.rootView;
    }

    private LoyaltyPointsContentBinding(ViewGroup rootView, RecyclerView bookletsView, Divider loyaltyProductsDividerView, TextView loyaltyProductsHeaderTextView, RecyclerView loyaltyProductsListView, ButtonTertiaryCentered moreInformationButton) {
        this.rootView = rootView;
        this.bookletsView = bookletsView;
        this.loyaltyProductsDividerView = loyaltyProductsDividerView;
        this.loyaltyProductsHeaderTextView = loyaltyProductsHeaderTextView;
        this.loyaltyProductsListView = loyaltyProductsListView;
        this.moreInformationButton = moreInformationButton;
    }

    /**
     * Each lookup searches the descendants of rootView. If a view exists under an id but has a
     * different class than the declared field type, the assignment fails with a ClassCastException
     * rather than reaching the missing-view message.
     */
    public static LoyaltyPointsContentBinding bind(View rootView) {
        int id = 0;
        // Every break lands after this block with id still set to the lookup that failed. For
        // example, a missing more_information_button leaves id at R.id.more_information_button,
        // after the four earlier views were found.
        missingId: {
            id = R.id.booklets_view;
            RecyclerView bookletsView = ViewBindings.findChildViewById(rootView, id);
            if (bookletsView == null) break missingId;
            id = R.id.loyalty_products_divider_view;
            Divider loyaltyProductsDividerView = ViewBindings.findChildViewById(rootView, id);
            if (loyaltyProductsDividerView == null) break missingId;
            id = R.id.loyalty_products_header_text_view;
            TextView loyaltyProductsHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (loyaltyProductsHeaderTextView == null) break missingId;
            id = R.id.loyalty_products_list_view;
            RecyclerView loyaltyProductsListView = ViewBindings.findChildViewById(rootView, id);
            if (loyaltyProductsListView == null) break missingId;
            id = R.id.more_information_button;
            ButtonTertiaryCentered moreInformationButton = ViewBindings.findChildViewById(rootView, id);
            if (moreInformationButton == null) break missingId;
            return new LoyaltyPointsContentBinding((ViewGroup) rootView, bookletsView, loyaltyProductsDividerView, loyaltyProductsHeaderTextView, loyaltyProductsListView, moreInformationButton);
        }
        // getResourceName turns the numeric id back into its package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
