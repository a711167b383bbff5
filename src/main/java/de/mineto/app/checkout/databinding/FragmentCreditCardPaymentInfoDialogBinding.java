/*
 * Binds the credit card payment info dialog layout. inflate creates it unattached, optionally adds
 * it to parent and passes the root to bind. bind builds the binding only once the toolbar is
 * found, so its toolbar is never null.
 */
package de.mineto.app.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.R;

/**
 * Holds the views of fragment_credit_card_payment_info_dialog (CreditCardPaymentInfoDialogFragment): its toolbar.
 */
public final class FragmentCreditCardPaymentInfoDialogBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;

    private FragmentCreditCardPaymentInfoDialogBinding(LinearLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentCreditCardPaymentInfoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the root the parent's layout params; the manual
        // addView that follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_credit_card_payment_info_dialog, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public static FragmentCreditCardPaymentInfoDialogBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        if (toolbar != null)
            return new FragmentCreditCardPaymentInfoDialogBinding((LinearLayout) rootView, toolbar);
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
