/*
 * All eight constants are the same int, so code comparing ids cannot tell, say, paypal from
 * invoiceSelectable, and selectable and unselectable states get the same drawable. Pointing one
 * field at another drawable changes only that field and its callers.
 */
package resources;

import de.mineto.app.R;

/**
 * The method icons of the payment item views (ShopPayment*ItemView); each is the checkout's placeholder icon.
 */
public final class PaymentIconIds {

    public static final int invoiceSelectable = R.drawable.checkout_icon_placeholder;
    public static final int invoiceUnselectable = R.drawable.checkout_icon_placeholder;
    public static final int paypal = R.drawable.checkout_icon_placeholder;
    public static final int creditCardLogoPrimary = R.drawable.checkout_icon_placeholder;
    public static final int creditCardLogoSecondary = R.drawable.checkout_icon_placeholder;
    public static final int creditCardLogoTertiary = R.drawable.checkout_icon_placeholder;
    public static final int directDebitSelectable = R.drawable.checkout_icon_placeholder;
    public static final int directDebitUnselectable = R.drawable.checkout_icon_placeholder;

    private PaymentIconIds() {
    }
}
