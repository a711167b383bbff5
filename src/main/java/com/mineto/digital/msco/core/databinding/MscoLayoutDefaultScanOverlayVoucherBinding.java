/*
 * Binds the scan overlay voucher layout, whose root is a VoucherView, exposing it both as the root
 * and as ldviVoucherLyt. inflate builds the view unattached and optionally adds it to the parent.
 * bind casts the given view without any child lookup.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.voucher.VoucherView;

/**
 * @layout app:layout/msco_layout_default_scan_overlay_voucher
 */
public final class MscoLayoutDefaultScanOverlayVoucherBinding {
  @NonNull
  private final VoucherView rootView;

  @NonNull
  public final VoucherView ldviVoucherLyt;

  private MscoLayoutDefaultScanOverlayVoucherBinding(@NonNull VoucherView rootView,
      @NonNull VoucherView ldviVoucherLyt) {
    this.rootView = rootView;
    this.ldviVoucherLyt = ldviVoucherLyt;
  }

  @NonNull
  public VoucherView getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutDefaultScanOverlayVoucherBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutDefaultScanOverlayVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout parameters are generated; attaching happens below via
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.msco_layout_default_scan_overlay_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutDefaultScanOverlayVoucherBinding bind(@NonNull View rootView) {
    // The explicit null check gives a named message; a root that is not a VoucherView then fails
    // the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    VoucherView ldviVoucherLyt = (VoucherView) rootView;

    return new MscoLayoutDefaultScanOverlayVoucherBinding((VoucherView) rootView, ldviVoucherLyt);
  }
}
