/*
 * Binds the order part of the delivery checkout from an existing view; nothing here inflates it.
 * The private constructor looks up all thirteen child views through find, in declaration order.
 * The first id not found throws, so a built binding holds no null views. find is also used by the
 * other bindings of this package.
 */
package de.mineto.app.checkout.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of delivery_checkout_order (the delivery checkout's order part): the address rows, the
 * different-address switch, the divider, time slot, payment, shopping list and total.
 */
public final class DeliveryCheckoutOrderBinding {
    private final LinearLayout rootView;
    public final LinearLayout invoiceAddressContainer;
    public final TextView invoiceAddressLabel;
    public final TextView invoiceAddressText;
    public final LinearLayout differentAddressSwitchContainer;
    public final SwitchCompat differentAddressSwitch;
    public final LinearLayout deliveryAddressContainer;
    public final TextView deliveryAddressLabel;
    public final TextView deliveryAddressText;
    public final View bottomDivider;
    public final TextView timeslotText;
    public final TextView paymentMethodText;
    public final TextView shoppingListButton;
    public final TextView totalText;

    private DeliveryCheckoutOrderBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.invoiceAddressContainer = find(rootView, R.id.invoiceAddressContainer);
        this.invoiceAddressLabel = find(rootView, R.id.invoiceAddressLabel);
        this.invoiceAddressText = find(rootView, R.id.invoiceAddressText);
        this.differentAddressSwitchContainer = find(rootView, R.id.differentAddressSwitchContainer);
        this.differentAddressSwitch = find(rootView, R.id.differentAddressSwitch);
        this.deliveryAddressContainer = find(rootView, R.id.deliveryAddressContainer);
        this.deliveryAddressLabel = find(rootView, R.id.deliveryAddressLabel);
        this.deliveryAddressText = find(rootView, R.id.deliveryAddressText);
        this.bottomDivider = find(rootView, R.id.bottomDivider);
        this.timeslotText = find(rootView, R.id.timeslotText);
        this.paymentMethodText = find(rootView, R.id.paymentMethodText);
        this.shoppingListButton = find(rootView, R.id.shoppingListButton);
        this.totalText = find(rootView, R.id.totalText);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be a LinearLayout; otherwise the cast throws ClassCastException before any
     * lookup.
     */
    public static DeliveryCheckoutOrderBinding bind(View rootView) {
        return new DeliveryCheckoutOrderBinding((LinearLayout) rootView);
    }

    /**
     * T is inferred from the assignment target, and erasure moves the cast to the caller. An id
     * that belongs to a view of another type therefore fails there with ClassCastException, not
     * here.
     */
    static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view != null)
            return view;
        // The exception names the view by its resource name, package, type and entry, rather than
        // its bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
