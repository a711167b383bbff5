/*
 * Binds the payback part of the delivery checkout from a LinearLayout root, looking up its hint
 * text and add button with the shared find helper; if either is missing, find throws before the
 * binding exists. There is no inflate, because FragmentDeliveryCheckoutBinding binds it from the
 * view with id paybackVoucher.
 */
package de.mineto.app.checkout.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import de.mineto.app.R;

/**
 * Holds the views of delivery_checkout_payback_voucher (the delivery checkout's payback part): its hint and the
 * add button.
 */
public final class DeliveryCheckoutPaybackVoucherBinding {
    private final LinearLayout rootView;
    public final TextView paybackText;
    public final Button addPaybackButton;

    private DeliveryCheckoutPaybackVoucherBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.paybackText = DeliveryCheckoutOrderBinding.find(rootView, R.id.paybackText);
        this.addPaybackButton = DeliveryCheckoutOrderBinding.find(rootView, R.id.addPaybackButton);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DeliveryCheckoutPaybackVoucherBinding bind(View rootView) {
        return new DeliveryCheckoutPaybackVoucherBinding((LinearLayout) rootView);
    }
}
