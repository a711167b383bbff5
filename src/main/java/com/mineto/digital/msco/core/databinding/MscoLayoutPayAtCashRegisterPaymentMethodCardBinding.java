/*
 * Binds the pay-at-cash-register payment method card layout, whose root CardView also serves as
 * the pacCard field. bind looks up the frame container and the title text under the root and
 * throws, naming the first one absent. inflate creates the view detached or attached to a parent
 * and always ends in bind.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutPayAtCashRegisterPaymentMethodCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout containerFrameLayout;

  /**
   * The same object as rootView; bind assigns the root to this field instead of looking it up.
   */
  @NonNull
  public final CardView pacCard;

  @NonNull
  public final AppCompatTextView titleTextView;

  private MscoLayoutPayAtCashRegisterPaymentMethodCardBinding(@NonNull CardView rootView,
      @NonNull FrameLayout containerFrameLayout, @NonNull CardView pacCard,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.containerFrameLayout = containerFrameLayout;
    this.pacCard = pacCard;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutPayAtCashRegisterPaymentMethodCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutPayAtCashRegisterPaymentMethodCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root gets layout params from parent; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.msco_layout_pay_at_cash_register_payment_method_card,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutPayAtCashRegisterPaymentMethodCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.containerFrameLayout;
      FrameLayout containerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerFrameLayout == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast rather than searched for; the cast runs only
      // once containerFrameLayout has been found, and throws ClassCastException if the root is not
      // a CardView.
      CardView pacCard = (CardView) rootView;

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new MscoLayoutPayAtCashRegisterPaymentMethodCardBinding((CardView) rootView,
          containerFrameLayout, pacCard, titleTextView);
    }
    // id is the last one assigned before the break, so the message names containerFrameLayout or
    // titleTextView, whichever was found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
