/*
 * Wraps the receipt slip layout, whose root is a ZigZagLayout with no children looked up. The same
 * root object is exposed both through getRoot() and through the public zigZagLayout field.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.ZigZagLayout;

public final class MscoLayoutReceiptSlipBinding implements ViewBinding {
  @NonNull
  private final ZigZagLayout rootView;

  /**
   * Same instance as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull
  public final ZigZagLayout zigZagLayout;

  private MscoLayoutReceiptSlipBinding(@NonNull ZigZagLayout rootView,
      @NonNull ZigZagLayout zigZagLayout) {
    this.rootView = rootView;
    this.zigZagLayout = zigZagLayout;
  }

  @Override
  @NonNull
  public ZigZagLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutReceiptSlipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutReceiptSlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, so parent may be null
    // otherwise.
    View root = inflater.inflate(R.layout.msco_layout_receipt_slip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutReceiptSlipBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before either cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MscoLayoutReceiptSlipBinding((ZigZagLayout) rootView, (ZigZagLayout) rootView);
  }
}
