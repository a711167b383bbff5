/*
 * Inflates the PayPal payment item's merge layout into a parent and then finds its two required
 * children, throwing a NullPointerException that names the first absent ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.checkout.payment.view.custom.ShopPaymentHeaderView;

/**
 * Holds the views of payment_paypal_item (ShopPaymentPaypalItemView), a merge layout inflated into the item view itself: header, detailsContainer.
 */
public final class PaypalItemBinding {
    /**
     * When built by inflate this is the parent that received the merged children, not a view of
     * the layout itself.
     */
    private final View rootView;
    public final ShopPaymentHeaderView header;
    public final LinearLayout detailsContainer;

    private PaypalItemBinding(View rootView, ShopPaymentHeaderView header, LinearLayout detailsContainer) {
        this.rootView = rootView;
        this.header = header;
        this.detailsContainer = detailsContainer;
    }

    public View getRoot() {
        return this.rootView;
    }

    public static PaypalItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches the merged children straight to parent, which is why
        // bind searches parent rather than the inflate result.
        inflater.inflate(R.layout.payment_paypal_item, parent);
        return bind(parent);
    }

    public static PaypalItemBinding bind(View rootView) {
        // header is looked up and checked before detailsContainer, so if both are absent the
        // message names header.
        ShopPaymentHeaderView header = ViewBindings.findChildViewById(rootView, R.id.header);
        if (header == null)
            throw missing(rootView, R.id.header);
        LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, R.id.detailsContainer);
        if (detailsContainer == null)
            throw missing(rootView, R.id.detailsContainer);
        return new PaypalItemBinding(rootView, header, detailsContainer);
    }

    /**
     * Returns the exception for bind to throw; getResourceName renders the int ID in its
     * package:type/entry form for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
