/*
 * Binds the voucher scanner layout, whose RelativeLayout root holds a scan view, a done button and
 * a background view. The inflate overloads create the tree and call bind. bind checks these three
 * ids in that order and throws naming the first one that is absent.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.StyleableIconButton;
import com.mineto.digital.msco.util.scanner.ScanView;

public final class MscoFragmentVoucherScannerBinding {
  private final RelativeLayout rootView;

  /**
   * Kept as a plain View, so bind applies no cast to it and any widget type under this id is
   * accepted.
   */
  public final View backgroundProtectionView;

  public final StyleableIconButton doneButton;

  public final ScanView scanView;

  private MscoFragmentVoucherScannerBinding(RelativeLayout rootView,
      View backgroundProtectionView, StyleableIconButton doneButton,
      ScanView scanView) {
    this.rootView = rootView;
    this.backgroundProtectionView = backgroundProtectionView;
    this.doneButton = doneButton;
    this.scanView = scanView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MscoFragmentVoucherScannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoFragmentVoucherScannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so bind receives the layout root
    // rather than the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.msco_fragment_voucher_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MscoFragmentVoucherScannerBinding bind(View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.backgroundProtectionView;
      View backgroundProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundProtectionView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      StyleableIconButton doneButton = (StyleableIconButton) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.scanView;
      ScanView scanView = (ScanView) ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a root of another type
      // fails only once every child has been found.
      return new MscoFragmentVoucherScannerBinding((RelativeLayout) rootView,
          backgroundProtectionView, doneButton, scanView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
