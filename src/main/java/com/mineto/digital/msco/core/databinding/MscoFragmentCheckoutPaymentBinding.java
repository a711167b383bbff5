/*
 * Gives typed references to the views of msco_fragment_checkout_payment: a ConstraintLayout root,
 * a message text view, a ScanView and a Toolbar. The inflate overloads inflate the layout and pass
 * the root to bind, which finds the three children by id. An instance is created only when every
 * child is found; the first missing child ends the lookup with an exception that names its id.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.util.scanner.ScanView;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentCheckoutPaymentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fcpMessageTxt;

  @NonNull
  public final ScanView fcpScanView;

  @NonNull
  public final Toolbar fcpToolbar;

  /**
   * Private, so bind is the only way to get an instance and every field has already been found.
   */
  private MscoFragmentCheckoutPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fcpMessageTxt, @NonNull ScanView fcpScanView,
      @NonNull Toolbar fcpToolbar) {
    this.rootView = rootView;
    this.fcpMessageTxt = fcpMessageTxt;
    this.fcpScanView = fcpScanView;
    this.fcpToolbar = fcpToolbar;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MscoFragmentCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; addView below does that, and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.msco_fragment_checkout_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentCheckoutPaymentBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // The lookups run in order, so if fcpScanView and fcpToolbar are both missing, only
    // fcpScanView is named.
    missingId: {
      id = R.id.fcpMessageTxt;
      AppCompatTextView fcpMessageTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fcpMessageTxt == null) {
        break missingId;
      }

      id = R.id.fcpScanView;
      ScanView fcpScanView = (ScanView) ViewBindings.findChildViewById(rootView, id);
      if (fcpScanView == null) {
        break missingId;
      }

      id = R.id.fcpToolbar;
      Toolbar fcpToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (fcpToolbar == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new MscoFragmentCheckoutPaymentBinding((ConstraintLayout) rootView, fcpMessageTxt,
          fcpScanView, fcpToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
