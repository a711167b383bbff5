/*
 * Binds a layout whose root is itself the search button, so no child lookup is needed and the
 * binding just wraps that one view.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutNoBarcodeSearchButtonBinding {
  @NonNull
  private final AppCompatButton rootView;

  /**
   * The same object as rootView; both fields refer to the root button.
   */
  @NonNull
  public final AppCompatButton lsvSearchBtn;

  private MscoLayoutNoBarcodeSearchButtonBinding(@NonNull AppCompatButton rootView,
      @NonNull AppCompatButton lsvSearchBtn) {
    this.rootView = rootView;
    this.lsvSearchBtn = lsvSearchBtn;
  }

  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutNoBarcodeSearchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutNoBarcodeSearchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msco_layout_no_barcode_search_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutNoBarcodeSearchButtonBinding bind(@NonNull View rootView) {
    // An explicit null check because @NonNull is not enforced at runtime; without it a null root
    // would pass the casts and produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not an AppCompatButton, for example when
    // the layout's root element changes type.
    AppCompatButton lsvSearchBtn = (AppCompatButton) rootView;

    return new MscoLayoutNoBarcodeSearchButtonBinding((AppCompatButton) rootView, lsvSearchBtn);
  }
}
