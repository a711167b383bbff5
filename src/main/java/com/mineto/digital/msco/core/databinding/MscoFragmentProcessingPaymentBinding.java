/*
 * Holds typed references to the ProcessingPaymentView and the toolbar of the processing payment
 * layout, plus its ConstraintLayout root. The inflate overloads inflate
 * R.layout.msco_fragment_processing_payment and pass the root to bind. bind looks up the payment
 * view, then the toolbar, and builds the binding only if both exist; otherwise it throws, naming
 * the first missing one.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.payment.processing.ProcessingPaymentView;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentProcessingPaymentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProcessingPaymentView fppProcessingPaymentView;

  /**
   * The androidx appcompat Toolbar, not the framework android.widget.Toolbar, so the layout must
   * declare that class for the cast to hold.
   */
  @NonNull
  public final Toolbar fppToolbar;

  /**
   * Private; bind supplies both views after confirming neither is null.
   */
  private MscoFragmentProcessingPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProcessingPaymentView fppProcessingPaymentView, @NonNull Toolbar fppToolbar) {
    this.rootView = rootView;
    this.fppProcessingPaymentView = fppProcessingPaymentView;
    this.fppToolbar = fppToolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoFragmentProcessingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentProcessingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the addView below does any attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.msco_fragment_processing_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentProcessingPaymentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.fppProcessingPaymentView;
      ProcessingPaymentView fppProcessingPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (fppProcessingPaymentView == null) {
        break missingId;
      }

      // Checked only after the payment view was found. If both are absent, the error names
      // fppProcessingPaymentView.
      id = R.id.fppToolbar;
      Toolbar fppToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fppToolbar == null) {
        break missingId;
      }

      return new MscoFragmentProcessingPaymentBinding((ConstraintLayout) rootView,
          fppProcessingPaymentView, fppToolbar);
    }
    // Resolves the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
