/*
 * Binds the two views of the default empty-cart layout, a back-to-scan button and an image, after
 * inflating the layout into a parent that then serves as the root. bind checks the button first
 * and the image second, throwing with the resource name of whichever is first absent.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutDefaultEmptyCartBinding {
  @NonNull
  private final View rootView;

  /**
   * A button to allow user navigate back to scanning section
   */
  @NonNull
  public final AppCompatButton acBackToScanBtn;

  @NonNull
  public final AppCompatImageView acEmptyImg;

  private MscoLayoutDefaultEmptyCartBinding(@NonNull View rootView,
      @NonNull AppCompatButton acBackToScanBtn, @NonNull AppCompatImageView acEmptyImg) {
    this.rootView = rootView;
    this.acBackToScanBtn = acBackToScanBtn;
    this.acEmptyImg = acEmptyImg;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutDefaultEmptyCartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent rather than creating a new root; the result is discarded and parent is
    // bound instead.
    inflater.inflate(R.layout.msco_layout_default_empty_cart, parent);
    return MscoLayoutDefaultEmptyCartBinding.bind(parent);
  }

  @NonNull
  public static MscoLayoutDefaultEmptyCartBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      // If the view under this id is not an AppCompatButton, the cast fails with
      // ClassCastException, not the missing-view exception.
      id = R.id.ac_back_to_scan_btn;
      AppCompatButton acBackToScanBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (acBackToScanBtn == null) {
        break missingId;
      }

      id = R.id.ac_empty_img;
      AppCompatImageView acEmptyImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (acEmptyImg == null) {
        break missingId;
      }

      return new MscoLayoutDefaultEmptyCartBinding(rootView, acBackToScanBtn, acEmptyImg);
    }
    // Only reached after a break, when id names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
