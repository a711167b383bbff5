/*
 * Binds a CardView layout whose only required child is the addable payment methods view. With just
 * one lookup, bind uses a flat null check instead of nested ifs. inflate passes the fresh view
 * straight through bind, so a missing child shows up at inflation time.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.payment.recurring.option.AddablePaymentMethodsView;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutAddablePaymentMethodCardBinding {
    private final CardView rootView;

    public final AddablePaymentMethodsView lapoiAddableView;

    public static MscoLayoutAddablePaymentMethodCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static MscoLayoutAddablePaymentMethodCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                                    boolean attachToParent) {
        // attachToRoot false returns the card itself. It is added to parent only when
        // attachToParent is true, and a null parent then throws.
        View root = inflater.inflate(R.layout.msco_layout_addable_payment_method_card, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    public CardView getRoot() {
        return this.rootView;
    }

    private MscoLayoutAddablePaymentMethodCardBinding(CardView rootView,
                                                      AddablePaymentMethodsView lapoiAddableView) {
        this.rootView = rootView;
        this.lapoiAddableView = lapoiAddableView;
    }

    public static MscoLayoutAddablePaymentMethodCardBinding bind(View rootView) {
        int id = R.id.lapoiAddableView;
        AddablePaymentMethodsView lapoiAddableView = (AddablePaymentMethodsView)ViewBindings.findChildViewById(rootView, id);
        // Absence of the single required child throws a NullPointerException carrying its resource
        // name.
        if (lapoiAddableView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a CardView, or this cast throws ClassCastException.
        return new MscoLayoutAddablePaymentMethodCardBinding((CardView)rootView, lapoiAddableView);
    }
}
