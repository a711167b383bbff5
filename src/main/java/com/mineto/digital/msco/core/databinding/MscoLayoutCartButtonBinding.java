/*
 * Binds the cart button's badge text, icon image, progress bar and price switcher to typed fields,
 * so callers reach these views without their own lookups. inflate adds the layout's views straight
 * into a given parent and then passes that parent to bind, so the parent is the root that getRoot
 * returns. bind looks up each view by id in a fixed order and builds the binding only when all
 * four are found. If one is missing, it throws an exception that names the first missing id.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.quantity.QuantityTextSwitcher;

public final class MscoLayoutCartButtonBinding {
  @NonNull
  public final AppCompatTextView lcbBadgeTxt;

  @NonNull
  public final AppCompatImageView lcbIconImg;

  @NonNull
  public final ProgressBar lcbLoadingPb;

  @NonNull
  public final QuantityTextSwitcher lcbPriceTs;

  private MscoLayoutCartButtonBinding(@NonNull View rootView, @NonNull AppCompatTextView lcbBadgeTxt,
      @NonNull AppCompatImageView lcbIconImg, @NonNull ProgressBar lcbLoadingPb,
      @NonNull QuantityTextSwitcher lcbPriceTs) {
    this.rootView = rootView;
    this.lcbBadgeTxt = lcbBadgeTxt;
    this.lcbIconImg = lcbIconImg;
    this.lcbLoadingPb = lcbLoadingPb;
    this.lcbPriceTs = lcbPriceTs;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the view given to bind; when the binding comes from inflate, it is the caller's parent
   * and not a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public static MscoLayoutCartButtonBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break leaves it naming the view that was not found;
    // if the icon is absent, for example, the block stops at R.id.lcbIconImg.
    missingId: {
      id = R.id.lcbBadgeTxt;
      AppCompatTextView lcbBadgeTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lcbBadgeTxt == null) {
        break missingId;
      }

      id = R.id.lcbIconImg;
      AppCompatImageView lcbIconImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lcbIconImg == null) {
        break missingId;
      }

      id = R.id.lcbLoadingPb;
      ProgressBar lcbLoadingPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (lcbLoadingPb == null) {
        break missingId;
      }

      id = R.id.lcbPriceTs;
      QuantityTextSwitcher lcbPriceTs = (QuantityTextSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (lcbPriceTs == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so each public field is non-null.
      return new MscoLayoutCartButtonBinding(rootView, lcbBadgeTxt, lcbIconImg, lcbLoadingPb,
          lcbPriceTs);
    }
    // Reached only through a break; getResourceName turns the numeric id back into its resource
    // name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutCartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are attached into it and it then serves as
    // the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored because, with a non-null root, inflation attaches the views to
    // parent, and bind works on parent.
    inflater.inflate(R.layout.msco_layout_cart_button, parent);
    return bind(parent);
  }
}
