/*
 * Binds the two views of msco_layout_scanner_view, a ConstraintLayout and a ScanView, to typed
 * fields; it inflates into a required parent that becomes the root and fails on the first missing
 * id.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.util.scanner.ScanView;

public final class MscoLayoutScannerViewBinding {
  private final View rootView;

  public final ConstraintLayout lsvContentLyt;

  public final ScanView lsvScanView;

  private MscoLayoutScannerViewBinding(View rootView, ConstraintLayout lsvContentLyt,
      ScanView lsvScanView) {
    this.rootView = rootView;
    this.lsvContentLyt = lsvContentLyt;
    this.lsvScanView = lsvScanView;
  }

  public View getRoot() {
    return rootView;
  }

  public static MscoLayoutScannerViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_scanner_view, parent);
    // The views are already attached to parent at this point, so bind searches under parent and
    // stores it as the root.
    return bind(parent);
  }

  /**
   * lsvContentLyt is checked before lsvScanView, so when both are absent only lsvContentLyt is
   * named in the exception.
   */
  public static MscoLayoutScannerViewBinding bind(View rootView) {
      // Each lookup stores its id first, so a missing view can be reported by resource name.
      int id;
      missingId:
      {
        id = R.id.lsvContentLyt;
        ConstraintLayout lsvContentLyt = ViewBindings.findChildViewById(rootView, id);
        if (lsvContentLyt == null) {
          break missingId;
        }

        id = R.id.lsvScanView;
        ScanView lsvScanView = ViewBindings.findChildViewById(rootView, id);
        if (lsvScanView == null) {
          break missingId;
        }

        return new MscoLayoutScannerViewBinding(rootView, lsvContentLyt, lsvScanView);
      }
      // id here is whichever of the two lookups returned null, turned into its package:id/name
      // form.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
