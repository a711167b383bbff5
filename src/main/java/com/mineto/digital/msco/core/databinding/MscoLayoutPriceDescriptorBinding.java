/*
 * Binds the price text and the per-unit text of the price layout. Because the caller's container
 * is what gets bound, the lookups search everything under it, including views that did not come
 * from this layout. bind resolves lpdPerUnitTxt first, then lpdPriceTxt, and throws at the first
 * missing one.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import com.mineto.digital.msco.core.R;

/**
 * Holds the price and per-unit texts of the price layout. The layout is inflated straight into a
 * caller-supplied parent, and that parent becomes the root.
 */
public final class MscoLayoutPriceDescriptorBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView lpdPerUnitTxt;

  @NonNull
  public final AppCompatTextView lpdPriceTxt;

  private MscoLayoutPriceDescriptorBinding(@NonNull View rootView,
      @NonNull AppCompatTextView lpdPerUnitTxt, @NonNull AppCompatTextView lpdPriceTxt) {
    this.rootView = rootView;
    this.lpdPerUnitTxt = lpdPerUnitTxt;
    this.lpdPriceTxt = lpdPriceTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutPriceDescriptorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent"; the annotation alone would let it through
    // at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_price_descriptor, parent);
    return bind(parent);
  }

  @NonNull
  public static MscoLayoutPriceDescriptorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lpdPerUnitTxt;
      AppCompatTextView lpdPerUnitTxt = ViewBindings.findChildViewById(rootView, id);
      if (lpdPerUnitTxt == null) {
        break missingId;
      }
      id = R.id.lpdPriceTxt;
      AppCompatTextView lpdPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (lpdPriceTxt == null) {
        break missingId;
      }
      return new MscoLayoutPriceDescriptorBinding(rootView, lpdPerUnitTxt, lpdPriceTxt);
    }
    // id is whichever lookup failed: lpdPerUnitTxt if the first was null, or lpdPriceTxt if only
    // the second was, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
