/*
 * Wraps the receipt header item layout, whose root is itself a single AppCompatTextView. The
 * one-argument inflate passes a null parent and no attaching, and the three-argument form inflates
 * without attaching, adds the root to the parent when asked, and binds it. bind does no child
 * lookup: it casts the root and stores the same object in both fields.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutReceiptHeaderItemBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Always the same object as rootView, set from the same cast in bind.
   */
  @NonNull
  public final AppCompatTextView lrhiTitleTxt;

  private MscoLayoutReceiptHeaderItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView lrhiTitleTxt) {
    this.rootView = rootView;
    this.lrhiTitleTxt = lrhiTitleTxt;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutReceiptHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutReceiptHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching happens below when the flag is
    // true.
    View root = inflater.inflate(R.layout.msco_layout_receipt_header_item, parent, false);
    // A true flag with a null parent calls addView on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutReceiptHeaderItemBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, a null root is caught here by name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws ClassCastException at this cast.
    AppCompatTextView lrhiTitleTxt = (AppCompatTextView) rootView;

    return new MscoLayoutReceiptHeaderItemBinding((AppCompatTextView) rootView, lrhiTitleTxt);
  }
}
