/*
 * Wraps the cart voucher item layout, whose root is itself a ConstraintLayout, so the binding
 * holds that one view under two names: the root and rootConstraintLayout. inflate creates the view
 * detached and adds it to the parent only when asked, and bind simply casts the given view.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

/**
 * @layout app:layout/msco_layout_cart_voucher_item
 */
public final class MscoLayoutCartVoucherItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private MscoLayoutCartVoucherItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartVoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutCartVoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters without attaching;
    // addView does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.msco_layout_cart_voucher_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutCartVoucherItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookup happens here: the root is the only view, so a root that is not a
    // ConstraintLayout fails this cast with ClassCastException.
    ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

    return new MscoLayoutCartVoucherItemBinding((ConstraintLayout) rootView, rootConstraintLayout);
  }
}
