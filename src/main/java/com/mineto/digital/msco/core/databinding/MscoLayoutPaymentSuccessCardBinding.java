/*
 * Binds the payment success card layout, a CardView root with a content constraint layout and two
 * text views beneath it. inflate creates the tree detached or attached to a parent and passes it
 * to bind. bind resolves the three children in order and either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutPaymentSuccessCardBinding {
  /**
   * Root card; bind casts the inflated view to CardView, so a root of a different type fails with
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout lpscCardContentLyt;

  @NonNull
  public final AppCompatTextView lpscPaymentDoneTxt;

  @NonNull
  public final AppCompatTextView lpscTutorialMessageTxt;

  private MscoLayoutPaymentSuccessCardBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout lpscCardContentLyt, @NonNull AppCompatTextView lpscPaymentDoneTxt,
      @NonNull AppCompatTextView lpscTutorialMessageTxt) {
    this.rootView = rootView;
    this.lpscCardContentLyt = lpscCardContentLyt;
    this.lpscPaymentDoneTxt = lpscPaymentDoneTxt;
    this.lpscTutorialMessageTxt = lpscTutorialMessageTxt;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutPaymentSuccessCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutPaymentSuccessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attaching waits for the flag; with attachToParent true,
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.msco_layout_payment_success_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutPaymentSuccessCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      // The lookup is by resource id, so renaming a field leaves the found view unchanged, while
      // renaming the id in the layout requires updating this constant.
      id = R.id.lpsc_card_content_lyt;
      ConstraintLayout lpscCardContentLyt = ViewBindings.findChildViewById(rootView, id);
      if (lpscCardContentLyt == null) {
        break missingId;
      }

      id = R.id.lpsc_payment_done_txt;
      AppCompatTextView lpscPaymentDoneTxt = ViewBindings.findChildViewById(rootView, id);
      if (lpscPaymentDoneTxt == null) {
        break missingId;
      }

      id = R.id.lpsc_tutorial_message_txt;
      AppCompatTextView lpscTutorialMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (lpscTutorialMessageTxt == null) {
        break missingId;
      }

      return new MscoLayoutPaymentSuccessCardBinding((CardView) rootView, lpscCardContentLyt,
          lpscPaymentDoneTxt, lpscTutorialMessageTxt);
    }
    // Thrown as NullPointerException with the resource name, for example ending in
    // id/lpsc_payment_done_txt when only that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
