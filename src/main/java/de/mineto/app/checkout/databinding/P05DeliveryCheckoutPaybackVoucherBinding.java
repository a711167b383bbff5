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
public final class P05DeliveryCheckoutPaybackVoucherBinding {
    private final LinearLayout rootView;
    public final TextView paybackText;
    public final Button addPaybackButton;

    private P05DeliveryCheckoutPaybackVoucherBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.paybackText = P05DeliveryCheckoutOrderBinding.find(rootView, R.id.paybackText);
        this.addPaybackButton = P05DeliveryCheckoutOrderBinding.find(rootView, R.id.addPaybackButton);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static P05DeliveryCheckoutPaybackVoucherBinding bind(View rootView) {
        return new P05DeliveryCheckoutPaybackVoucherBinding((LinearLayout) rootView);
    }
}
