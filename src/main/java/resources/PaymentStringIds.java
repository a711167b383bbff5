package resources;

import de.mineto.app.R;

/**
 * The titles of the payment item views (ShopPayment*ItemView), by method.
 */
public final class PaymentStringIds {

    public static final int invoiceTitle = R.string.payment_invoice_title;
    public static final int paypalTitle = R.string.payment_paypal_title;
    public static final int creditCardTitle = R.string.payment_credit_card_title;
    public static final int directDebitTitle = R.string.payment_direct_debit_title;

    private PaymentStringIds() {
    }
}
