/*
 * Keeps references to the ten child views of the add-to-cart item layout, from
 * customerLoyaltyBadge through laciCartQuantityLyt to laciRemoveBtn and laciTitleTxt. inflate
 * attaches the layout to a required parent and binds against that parent, while bind alone works
 * on any container that already holds the views. Each id is looked up in turn, and the object is
 * built only when all ten are present; otherwise a NullPointerException names the first missing
 * id.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.OfflineInfoLayout;
import com.mineto.digital.msco.core.views.quantity.QuantityButton;

/**
 * Not a ViewBinding implementation; getRoot is an ordinary method here.
 */
public final class MscoLayoutAddToCartItemBinding {
  /**
   * The parent given to inflate or the view given to bind; no view of its own is inflated as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout customerLoyaltyBadge;

  @NonNull
  public final AppCompatTextView customerLoyaltyBadgeContent;

  @NonNull
  public final AppCompatImageView laciAgeRestrictionImg;

  @NonNull
  public final QuantityButton laciCartQuantityLyt;

  @NonNull
  public final AppCompatImageView laciIconImg;

  @NonNull
  public final ProgressBar laciLoadingPb;

  @NonNull
  public final OfflineInfoLayout laciOfflineLyt;

  @NonNull
  public final AppCompatTextView laciPriceTxt;

  @NonNull
  public final AppCompatButton laciRemoveBtn;

  @NonNull
  public final AppCompatTextView laciTitleTxt;

  /**
   * Private, so every instance comes from bind with all ten views already found.
   */
  private MscoLayoutAddToCartItemBinding(@NonNull View rootView,
      @NonNull FrameLayout customerLoyaltyBadge,
      @NonNull AppCompatTextView customerLoyaltyBadgeContent,
      @NonNull AppCompatImageView laciAgeRestrictionImg,
      @NonNull QuantityButton laciCartQuantityLyt, @NonNull AppCompatImageView laciIconImg,
      @NonNull ProgressBar laciLoadingPb, @NonNull OfflineInfoLayout laciOfflineLyt,
      @NonNull AppCompatTextView laciPriceTxt, @NonNull AppCompatButton laciRemoveBtn,
      @NonNull AppCompatTextView laciTitleTxt) {
    this.rootView = rootView;
    this.customerLoyaltyBadge = customerLoyaltyBadge;
    this.customerLoyaltyBadgeContent = customerLoyaltyBadgeContent;
    this.laciAgeRestrictionImg = laciAgeRestrictionImg;
    this.laciCartQuantityLyt = laciCartQuantityLyt;
    this.laciIconImg = laciIconImg;
    this.laciLoadingPb = laciLoadingPb;
    this.laciOfflineLyt = laciOfflineLyt;
    this.laciPriceTxt = laciPriceTxt;
    this.laciRemoveBtn = laciRemoveBtn;
    this.laciTitleTxt = laciTitleTxt;
  }

  /**
   * Returns the host container, which after inflate is the caller's parent and not a view created
   * for this layout.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The views are attached to parent immediately by the two-argument inflate, so there is no way
   * to inflate detached and add later.
   */
  @NonNull
  public static MscoLayoutAddToCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, because a null parent would leave nothing to attach to or to bind
    // against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_add_to_cart_item, parent);
    return bind(parent);
  }

  /**
   * Lookups run in the order of the fields, so customerLoyaltyBadge is checked first. A view found
   * under an id but of another class throws ClassCastException at its cast, not the missing-view
   * error.
   */
  @NonNull
  public static MscoLayoutAddToCartItemBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.customerLoyaltyBadge;
      FrameLayout customerLoyaltyBadge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (customerLoyaltyBadge == null) {
        break missingId;
      }

      id = R.id.customerLoyaltyBadgeContent;
      AppCompatTextView customerLoyaltyBadgeContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (customerLoyaltyBadgeContent == null) {
        break missingId;
      }

      id = R.id.laciAgeRestrictionImg;
      AppCompatImageView laciAgeRestrictionImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (laciAgeRestrictionImg == null) {
        break missingId;
      }

      id = R.id.laciCartQuantityLyt;
      QuantityButton laciCartQuantityLyt = (QuantityButton) ViewBindings.findChildViewById(rootView, id);
      if (laciCartQuantityLyt == null) {
        break missingId;
      }

      id = R.id.laciIconImg;
      AppCompatImageView laciIconImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (laciIconImg == null) {
        break missingId;
      }

      id = R.id.laciLoadingPb;
      ProgressBar laciLoadingPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (laciLoadingPb == null) {
        break missingId;
      }

      id = R.id.laciOfflineLyt;
      OfflineInfoLayout laciOfflineLyt = (OfflineInfoLayout) ViewBindings.findChildViewById(rootView, id);
      if (laciOfflineLyt == null) {
        break missingId;
      }

      id = R.id.laciPriceTxt;
      AppCompatTextView laciPriceTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (laciPriceTxt == null) {
        break missingId;
      }

      id = R.id.laciRemoveBtn;
      AppCompatButton laciRemoveBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (laciRemoveBtn == null) {
        break missingId;
      }

      id = R.id.laciTitleTxt;
      AppCompatTextView laciTitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (laciTitleTxt == null) {
        break missingId;
      }

      // All lookups succeeded at this point, so none of the arguments is null.
      return new MscoLayoutAddToCartItemBinding(rootView, customerLoyaltyBadge,
          customerLoyaltyBadgeContent, laciAgeRestrictionImg, laciCartQuantityLyt, laciIconImg,
          laciLoadingPb, laciOfflineLyt, laciPriceTxt, laciRemoveBtn, laciTitleTxt);
    }
    // The id left from the failed lookup is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
