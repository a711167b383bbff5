/*
 * Holds a typed reference to the single PaymentLoadingView in the payment loading layout,
 * alongside its ConstraintLayout root. The inflate overloads inflate
 * R.layout.msco_fragment_payment_loading and call bind. bind either finds the view by id and
 * builds the binding, or throws with the id's resource name.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.payment.PaymentLoadingView;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentPaymentLoadingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PaymentLoadingView loadingView;

  /**
   * Private; reached only from bind once the loading view has been found.
   */
  private MscoFragmentPaymentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaymentLoadingView loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoFragmentPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only shapes layout params, and addView below
    // needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.msco_fragment_payment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentPaymentLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingView;
      // Looks only below the root, so the loading view must be a descendant, not the root itself.
      PaymentLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new MscoFragmentPaymentLoadingBinding((ConstraintLayout) rootView, loadingView);
    }
    // Gives the missing id a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
