package resources;

import de.mineto.app.R;

/**
 * The titles of the payment item views (ShopPayment*ItemView), by method.
 */
public final class PaymentStringIds {

    public static final int invoiceTitle = R.string.p05_payment_invoice_title;
    public static final int paypalTitle = R.string.p05_payment_paypal_title;
    public static final int creditCardTitle = R.string.p05_payment_credit_card_title;
    public static final int directDebitTitle = R.string.p05_payment_direct_debit_title;

    private PaymentStringIds() {
    }
}
