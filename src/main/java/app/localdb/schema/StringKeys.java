package app.localdb.schema;

import resources.R;

/**
 * Resource ids by name; each constant is the id of the string resource of the same name.
 */
public final class StringKeys {

    public static final int heading = R.string.heading;
    public static final int subheading = R.string.subheading;
    public static final int payment_method_apple_pay = R.string.payment_method_apple_pay;
    public static final int payment_method_credit_card = R.string.payment_method_credit_card;
    public static final int payment_method_direct_debit = R.string.payment_method_direct_debit;
    public static final int payment_method_google_pay = R.string.payment_method_google_pay;
    public static final int payment_method_invoice = R.string.payment_method_invoice;
    public static final int payment_method_paypal = R.string.payment_method_paypal;
}
