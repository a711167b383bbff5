/*
 * Binds seven required views of a card payment item: a header, a saved-data container with its
 * card number, a new-data container, a save switch and two info texts. inflate adds the merge
 * layout's children to parent and binds parent as root; bind checks each child in a fixed order
 * and throws at the first absent one, through a helper that builds the message. The root is kept
 * as a plain View and not cast to ViewGroup.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;
import de.mineto.app.checkout.payment.view.custom.ShopPaymentHeaderView;
import de.mineto.app.style.view.switchbox.PrimarySwitch;

/**
 * Holds the views of payment_credit_card_item (ShopPaymentCreditCardItemView), a merge layout inflated into the item view itself: header, savedDataContainer, savedCardNumber, newDataContainer, saveSwitch, savedDataInfo, securityInfo.
 */
public final class CreditCardItemBinding {
    /**
     * Kept as View because bind does no cast, so any View passed to bind is accepted as the root.
     */
    private final View rootView;
    public final ShopPaymentHeaderView header;
    public final LinearLayout savedDataContainer;
    public final TextView savedCardNumber;
    public final LinearLayout newDataContainer;
    public final PrimarySwitch saveSwitch;
    public final TextView savedDataInfo;
    public final TextView securityInfo;

    private CreditCardItemBinding(View rootView, ShopPaymentHeaderView header, LinearLayout savedDataContainer, TextView savedCardNumber, LinearLayout newDataContainer, PrimarySwitch saveSwitch, TextView savedDataInfo, TextView securityInfo) {
        this.rootView = rootView;
        this.header = header;
        this.savedDataContainer = savedDataContainer;
        this.savedCardNumber = savedCardNumber;
        this.newDataContainer = newDataContainer;
        this.saveSwitch = saveSwitch;
        this.savedDataInfo = savedDataInfo;
        this.securityInfo = securityInfo;
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * The two-argument inflate attaches the merge layout's children to parent, and the parent, not
     * the value inflate returns, is what gets bound.
     */
    public static CreditCardItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.payment_credit_card_item, parent);
        return bind(parent);
    }

    public static CreditCardItemBinding bind(View rootView) {
        // The order of checks decides which id a caller sees when several views are missing:
        // header first, securityInfo last.
        ShopPaymentHeaderView header = ViewBindings.findChildViewById(rootView, R.id.header);
        if (header == null)
            throw missing(rootView, R.id.header);
        LinearLayout savedDataContainer = ViewBindings.findChildViewById(rootView, R.id.savedDataContainer);
        if (savedDataContainer == null)
            throw missing(rootView, R.id.savedDataContainer);
        TextView savedCardNumber = ViewBindings.findChildViewById(rootView, R.id.savedCardNumber);
        if (savedCardNumber == null)
            throw missing(rootView, R.id.savedCardNumber);
        LinearLayout newDataContainer = ViewBindings.findChildViewById(rootView, R.id.newDataContainer);
        if (newDataContainer == null)
            throw missing(rootView, R.id.newDataContainer);
        PrimarySwitch saveSwitch = ViewBindings.findChildViewById(rootView, R.id.saveSwitch);
        if (saveSwitch == null)
            throw missing(rootView, R.id.saveSwitch);
        TextView savedDataInfo = ViewBindings.findChildViewById(rootView, R.id.savedDataInfo);
        if (savedDataInfo == null)
            throw missing(rootView, R.id.savedDataInfo);
        TextView securityInfo = ViewBindings.findChildViewById(rootView, R.id.securityInfo);
        if (securityInfo == null)
            throw missing(rootView, R.id.securityInfo);
        // Reached only when all seven lookups returned non-null.
        return new CreditCardItemBinding(rootView, header, savedDataContainer, savedCardNumber, newDataContainer, saveSwitch, savedDataInfo, securityInfo);
    }

    /**
     * Builds the exception without throwing it, so each call site writes throw missing(...) and
     * its branch visibly ends there.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
