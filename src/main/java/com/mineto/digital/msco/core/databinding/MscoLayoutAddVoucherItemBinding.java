/*
 * Wraps a layout whose root is itself the redeem-voucher text view, so getRoot and
 * laviRedeemVoucherTxt return the same AppCompatTextView. inflate creates the view and optionally
 * adds it to a parent; bind checks only for null and casts.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutAddVoucherItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView laviRedeemVoucherTxt;

  private MscoLayoutAddVoucherItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView laviRedeemVoucherTxt) {
    this.rootView = rootView;
    this.laviRedeemVoucherTxt = laviRedeemVoucherTxt;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutAddVoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutAddVoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent, while
    // the add is done separately; attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.msco_layout_add_voucher_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutAddVoucherItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed, because the root is the view; a root of another class throws
    // ClassCastException here.
    AppCompatTextView laviRedeemVoucherTxt = (AppCompatTextView) rootView;

    return new MscoLayoutAddVoucherItemBinding((AppCompatTextView) rootView, laviRedeemVoucherTxt);
  }
}
