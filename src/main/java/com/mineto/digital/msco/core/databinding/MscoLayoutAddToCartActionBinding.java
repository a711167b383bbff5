/*
 * Holds direct references to the child views of the add-to-cart action layout, so callers reach
 * them without repeated id lookups. A caller either uses inflate, which adds the layout's views
 * into an existing parent and then binds against that parent, or calls bind on a container that
 * already holds them. bind resolves each id in a fixed order and builds the object only when all
 * are found; otherwise it throws a NullPointerException naming the first absent id. All references
 * are final, and the binding keeps no other state.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.StyleableLoadingButton;
import com.mineto.digital.msco.core.views.list_items.BaseListItemLayout;

/**
 * Not declared as a ViewBinding, so code that accepts that interface cannot take this class,
 * though getRoot offers the same accessor.
 */
public final class MscoLayoutAddToCartActionBinding {
  /**
   * The container the children were found in: the parent passed to inflate, or the view passed to
   * bind, never a separately inflated layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final StyleableLoadingButton latcaiAddToCartBtn;

  @NonNull
  public final LottieAnimationView latcaiAnim;

  @NonNull
  public final View latcaiBgdProtectionView;

  @NonNull
  public final AppCompatImageView latcaiCloseImg;

  @NonNull
  public final ConstraintLayout latcaiContentLyt;

  @NonNull
  public final AppCompatTextView latcaiDescriptionTxt;

  @NonNull
  public final AppCompatTextView latcaiHintTxt;

  @NonNull
  public final AppCompatImageView latcaiImg;

  @NonNull
  public final BaseListItemLayout latcaiProductDetailsLyt;

  @NonNull
  public final BaseListItemLayout latcaiSuccessDetailsLyt;

  @NonNull
  public final ConstraintLayout latcaiSuccessFlagLyt;

  @NonNull
  public final AppCompatImageView latcaiSuccessImg;

  @NonNull
  public final CardView latcaiSuccessLyt;

  @NonNull
  public final AppCompatTextView latcaiSuccessTxt;

  @NonNull
  public final View latcaiTitleDivider;

  @NonNull
  public final AppCompatTextView latcaiTitleTxt;

  @NonNull
  public final AppCompatEditText latcaiValueEdt;

  @NonNull
  public final LinearLayout latcaiValueLyt;

  /**
   * Private, so bind is the only way to create an instance, and bind passes in only views it has
   * already found to be non-null.
   */
  private MscoLayoutAddToCartActionBinding(@NonNull View rootView,
      @NonNull StyleableLoadingButton latcaiAddToCartBtn, @NonNull LottieAnimationView latcaiAnim,
      @NonNull View latcaiBgdProtectionView, @NonNull AppCompatImageView latcaiCloseImg,
      @NonNull ConstraintLayout latcaiContentLyt, @NonNull AppCompatTextView latcaiDescriptionTxt,
      @NonNull AppCompatTextView latcaiHintTxt, @NonNull AppCompatImageView latcaiImg,
      @NonNull BaseListItemLayout latcaiProductDetailsLyt,
      @NonNull BaseListItemLayout latcaiSuccessDetailsLyt,
      @NonNull ConstraintLayout latcaiSuccessFlagLyt, @NonNull AppCompatImageView latcaiSuccessImg,
      @NonNull CardView latcaiSuccessLyt, @NonNull AppCompatTextView latcaiSuccessTxt,
      @NonNull View latcaiTitleDivider, @NonNull AppCompatTextView latcaiTitleTxt,
      @NonNull AppCompatEditText latcaiValueEdt, @NonNull LinearLayout latcaiValueLyt) {
    this.rootView = rootView;
    this.latcaiAddToCartBtn = latcaiAddToCartBtn;
    this.latcaiAnim = latcaiAnim;
    this.latcaiBgdProtectionView = latcaiBgdProtectionView;
    this.latcaiCloseImg = latcaiCloseImg;
    this.latcaiContentLyt = latcaiContentLyt;
    this.latcaiDescriptionTxt = latcaiDescriptionTxt;
    this.latcaiHintTxt = latcaiHintTxt;
    this.latcaiImg = latcaiImg;
    this.latcaiProductDetailsLyt = latcaiProductDetailsLyt;
    this.latcaiSuccessDetailsLyt = latcaiSuccessDetailsLyt;
    this.latcaiSuccessFlagLyt = latcaiSuccessFlagLyt;
    this.latcaiSuccessImg = latcaiSuccessImg;
    this.latcaiSuccessLyt = latcaiSuccessLyt;
    this.latcaiSuccessTxt = latcaiSuccessTxt;
    this.latcaiTitleDivider = latcaiTitleDivider;
    this.latcaiTitleTxt = latcaiTitleTxt;
    this.latcaiValueEdt = latcaiValueEdt;
    this.latcaiValueLyt = latcaiValueLyt;
  }

  /**
   * After inflate this is the caller's own parent rather than a new view, so it may hold children
   * besides this layout's.
   */
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent choice: the two-argument LayoutInflater.inflate with a non-null
   * parent adds the layout's views to that parent at once, and bind then searches the parent for
   * them.
   */
  @NonNull
  public static MscoLayoutAddToCartActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are attached to it and it becomes the root; a null
    // parent fails here, with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_add_to_cart_action, parent);
    // The inflated result is not used: bind searches parent, the container the views were just
    // added to.
    return bind(parent);
  }

  /**
   * Can also be called directly on a container that already holds these views. Each child is cast
   * to its expected class, so a view with the right id but another type throws ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static MscoLayoutAddToCartActionBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.latcaiAddToCartBtn;
      StyleableLoadingButton latcaiAddToCartBtn = (StyleableLoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (latcaiAddToCartBtn == null) {
        break missingId;
      }

      id = R.id.latcaiAnim;
      LottieAnimationView latcaiAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (latcaiAnim == null) {
        break missingId;
      }

      id = R.id.latcaiBgdProtectionView;
      // Kept as a plain View with no cast, so a view of any class with this id is accepted.
      View latcaiBgdProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (latcaiBgdProtectionView == null) {
        break missingId;
      }

      id = R.id.latcaiCloseImg;
      AppCompatImageView latcaiCloseImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (latcaiCloseImg == null) {
        break missingId;
      }

      id = R.id.latcaiContentLyt;
      ConstraintLayout latcaiContentLyt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (latcaiContentLyt == null) {
        break missingId;
      }

      id = R.id.latcaiDescriptionTxt;
      AppCompatTextView latcaiDescriptionTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (latcaiDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.latcaiHintTxt;
      AppCompatTextView latcaiHintTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (latcaiHintTxt == null) {
        break missingId;
      }

      id = R.id.latcaiImg;
      AppCompatImageView latcaiImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (latcaiImg == null) {
        break missingId;
      }

      id = R.id.latcaiProductDetailsLyt;
      BaseListItemLayout latcaiProductDetailsLyt = (BaseListItemLayout) ViewBindings.findChildViewById(rootView, id);
      if (latcaiProductDetailsLyt == null) {
        break missingId;
      }

      id = R.id.latcaiSuccessDetailsLyt;
      BaseListItemLayout latcaiSuccessDetailsLyt = (BaseListItemLayout) ViewBindings.findChildViewById(rootView, id);
      if (latcaiSuccessDetailsLyt == null) {
        break missingId;
      }

      id = R.id.latcaiSuccessFlagLyt;
      ConstraintLayout latcaiSuccessFlagLyt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (latcaiSuccessFlagLyt == null) {
        break missingId;
      }

      id = R.id.latcaiSuccessImg;
      AppCompatImageView latcaiSuccessImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (latcaiSuccessImg == null) {
        break missingId;
      }

      id = R.id.latcaiSuccessLyt;
      CardView latcaiSuccessLyt = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (latcaiSuccessLyt == null) {
        break missingId;
      }

      id = R.id.latcaiSuccessTxt;
      AppCompatTextView latcaiSuccessTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (latcaiSuccessTxt == null) {
        break missingId;
      }

      id = R.id.latcaiTitleDivider;
      // Like the background protection view, taken as a plain View, so any view class with this id
      // passes.
      View latcaiTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (latcaiTitleDivider == null) {
        break missingId;
      }

      id = R.id.latcaiTitleTxt;
      AppCompatTextView latcaiTitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (latcaiTitleTxt == null) {
        break missingId;
      }

      id = R.id.latcaiValueEdt;
      AppCompatEditText latcaiValueEdt = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (latcaiValueEdt == null) {
        break missingId;
      }

      id = R.id.latcaiValueLyt;
      LinearLayout latcaiValueLyt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (latcaiValueLyt == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so every field of the new binding
      // is set.
      return new MscoLayoutAddToCartActionBinding(rootView, latcaiAddToCartBtn, latcaiAnim,
          latcaiBgdProtectionView, latcaiCloseImg, latcaiContentLyt, latcaiDescriptionTxt,
          latcaiHintTxt, latcaiImg, latcaiProductDetailsLyt, latcaiSuccessDetailsLyt,
          latcaiSuccessFlagLyt, latcaiSuccessImg, latcaiSuccessLyt, latcaiSuccessTxt,
          latcaiTitleDivider, latcaiTitleTxt, latcaiValueEdt, latcaiValueLyt);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example one
    // ending in id/latcaiAnim when that view is absent, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that catch this see a NullPointerException whose message carries that resource name;
    // because lookups stop at the first failure, only one missing id is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
