/*
 * Binds the views of a merge layout for the invoice payment item, whose children are inflated
 * straight into a host view rather than under a root of their own. inflate adds the layout's
 * children to parent and then binds against parent, so getRoot returns that host. bind checks the
 * five views in a fixed order and throws at the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import de.mineto.app.R;
import de.mineto.app.checkout.payment.view.custom.ShopPaymentHeaderView;

/**
 * Holds the views of payment_invoice_item (ShopPaymentInvoiceItemView), a merge layout inflated into the item view itself: header, detailsContainer, birthdateLayout, birthdateInput, privacyInfo.
 */
public final class InvoiceItemBinding {
    private final View rootView;
    public final ShopPaymentHeaderView header;
    public final LinearLayout detailsContainer;
    public final TextInputLayout birthdateLayout;
    public final TextInputEditText birthdateInput;
    public final TextView privacyInfo;

    private InvoiceItemBinding(View rootView, ShopPaymentHeaderView header, LinearLayout detailsContainer, TextInputLayout birthdateLayout, TextInputEditText birthdateInput, TextView privacyInfo) {
        this.rootView = rootView;
        this.header = header;
        this.detailsContainer = detailsContainer;
        this.birthdateLayout = birthdateLayout;
        this.birthdateInput = birthdateInput;
        this.privacyInfo = privacyInfo;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * There is no attach flag because a merge layout can only be inflated into a parent with
     * attaching, so parent must be non-null.
     */
    public static InvoiceItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.payment_invoice_item, parent);
        // Binding against parent works because the merged children were just added directly to it.
        return bind(parent);
    }

    public static InvoiceItemBinding bind(View rootView) {
        // Each lookup throws immediately when its view is null, so in the order header,
        // detailsContainer, birthdateLayout, birthdateInput, privacyInfo, the first absent id is
        // the one reported.
        ShopPaymentHeaderView header = ViewBindings.findChildViewById(rootView, R.id.header);
        if (header == null)
            throw missing(rootView, R.id.header);
        LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, R.id.detailsContainer);
        if (detailsContainer == null)
            throw missing(rootView, R.id.detailsContainer);
        TextInputLayout birthdateLayout = ViewBindings.findChildViewById(rootView, R.id.birthdateLayout);
        if (birthdateLayout == null)
            throw missing(rootView, R.id.birthdateLayout);
        TextInputEditText birthdateInput = ViewBindings.findChildViewById(rootView, R.id.birthdateInput);
        if (birthdateInput == null)
            throw missing(rootView, R.id.birthdateInput);
        TextView privacyInfo = ViewBindings.findChildViewById(rootView, R.id.privacyInfo);
        if (privacyInfo == null)
            throw missing(rootView, R.id.privacyInfo);
        return new InvoiceItemBinding(rootView, header, detailsContainer, birthdateLayout, birthdateInput, privacyInfo);
    }

    /**
     * It returns the exception instead of throwing it, so each caller writes throw missing(...)
     * and the compiler sees that the branch ends there.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
