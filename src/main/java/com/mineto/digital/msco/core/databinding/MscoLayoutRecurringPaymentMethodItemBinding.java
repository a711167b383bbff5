/*
 * Wraps the recurring payment method card layout: a CardView root holding content, logo, status
 * and delete views, exposed as eleven typed fields. bind takes the root itself as lrpmiCard, then
 * finds ten children by ID in a fixed order and throws on the first one absent. inflate builds the
 * tree and delegates to bind, so either way the result has every field non-null.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutRecurringPaymentMethodItemBinding implements ViewBinding {
  /**
   * CardView is named in full here with no import. rootView and lrpmiCard point at the same
   * object.
   */
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  /**
   * Set from the root view itself rather than by an ID lookup, so it cannot be missing once the
   * cast in bind succeeds.
   */
  @NonNull
  public final androidx.cardview.widget.CardView lrpmiCard;

  @NonNull
  public final AppCompatTextView lrpmiCardMaskTxt;

  @NonNull
  public final ConstraintLayout lrpmiContentLyt;

  @NonNull
  public final AppCompatImageView lrpmiDeleteBtn;

  @NonNull
  public final AppCompatImageView lrpmiLogoImg;

  @NonNull
  public final FrameLayout lrpmiLogoLyt;

  @NonNull
  public final AppCompatImageView lrpmiPrimaryImg;

  @NonNull
  public final AppCompatTextView lrpmiSubtitleTxt;

  @NonNull
  public final AppCompatTextView lrpmiTitleTxt;

  @NonNull
  public final AppCompatTextView lrpmiValidityErrorTxt;

  @NonNull
  public final AppCompatTextView lrpmiValidityTxt;

  /**
   * Takes rootView and lrpmiCard separately even though bind passes the same CardView for both.
   */
  private MscoLayoutRecurringPaymentMethodItemBinding(
      @NonNull androidx.cardview.widget.CardView rootView,
      @NonNull androidx.cardview.widget.CardView lrpmiCard,
      @NonNull AppCompatTextView lrpmiCardMaskTxt, @NonNull ConstraintLayout lrpmiContentLyt,
      @NonNull AppCompatImageView lrpmiDeleteBtn, @NonNull AppCompatImageView lrpmiLogoImg,
      @NonNull FrameLayout lrpmiLogoLyt, @NonNull AppCompatImageView lrpmiPrimaryImg,
      @NonNull AppCompatTextView lrpmiSubtitleTxt, @NonNull AppCompatTextView lrpmiTitleTxt,
      @NonNull AppCompatTextView lrpmiValidityErrorTxt, @NonNull AppCompatTextView lrpmiValidityTxt) {
    this.rootView = rootView;
    this.lrpmiCard = lrpmiCard;
    this.lrpmiCardMaskTxt = lrpmiCardMaskTxt;
    this.lrpmiContentLyt = lrpmiContentLyt;
    this.lrpmiDeleteBtn = lrpmiDeleteBtn;
    this.lrpmiLogoImg = lrpmiLogoImg;
    this.lrpmiLogoLyt = lrpmiLogoLyt;
    this.lrpmiPrimaryImg = lrpmiPrimaryImg;
    this.lrpmiSubtitleTxt = lrpmiSubtitleTxt;
    this.lrpmiTitleTxt = lrpmiTitleTxt;
    this.lrpmiValidityErrorTxt = lrpmiValidityErrorTxt;
    this.lrpmiValidityTxt = lrpmiValidityTxt;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutRecurringPaymentMethodItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutRecurringPaymentMethodItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. The view joins the parent
    // through addView, and only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.msco_layout_recurring_payment_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutRecurringPaymentMethodItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before a missing child could be reported. On success, this local is the
      // same object later passed as rootView.
      final androidx.cardview.widget.CardView lrpmiCard = (androidx.cardview.widget.CardView) rootView;

      // id is set before every search so a break leaves it naming the first view not found. If the
      // mask text and content layout are found but lrpmiDeleteBtn is not, the exception names
      // lrpmiDeleteBtn.
      id = R.id.lrpmiCardMaskTxt;
      AppCompatTextView lrpmiCardMaskTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpmiCardMaskTxt == null) {
        break missingId;
      }

      id = R.id.lrpmiContentLyt;
      ConstraintLayout lrpmiContentLyt = ViewBindings.findChildViewById(rootView, id);
      if (lrpmiContentLyt == null) {
        break missingId;
      }

      id = R.id.lrpmiDeleteBtn;
      AppCompatImageView lrpmiDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (lrpmiDeleteBtn == null) {
        break missingId;
      }

      id = R.id.lrpmiLogoImg;
      AppCompatImageView lrpmiLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (lrpmiLogoImg == null) {
        break missingId;
      }

      id = R.id.lrpmiLogoLyt;
      // Lookups search all descendants of the root, so lrpmiLogoImg resolves whether or not it
      // sits inside this frame.
      FrameLayout lrpmiLogoLyt = ViewBindings.findChildViewById(rootView, id);
      if (lrpmiLogoLyt == null) {
        break missingId;
      }

      id = R.id.lrpmiPrimaryImg;
      AppCompatImageView lrpmiPrimaryImg = ViewBindings.findChildViewById(rootView, id);
      if (lrpmiPrimaryImg == null) {
        break missingId;
      }

      id = R.id.lrpmiSubtitleTxt;
      AppCompatTextView lrpmiSubtitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpmiSubtitleTxt == null) {
        break missingId;
      }

      id = R.id.lrpmiTitleTxt;
      AppCompatTextView lrpmiTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpmiTitleTxt == null) {
        break missingId;
      }

      id = R.id.lrpmiValidityErrorTxt;
      AppCompatTextView lrpmiValidityErrorTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpmiValidityErrorTxt == null) {
        break missingId;
      }

      id = R.id.lrpmiValidityTxt;
      AppCompatTextView lrpmiValidityTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpmiValidityTxt == null) {
        break missingId;
      }

      // This cast repeats the one on lrpmiCard and cannot fail at this point.
      return new MscoLayoutRecurringPaymentMethodItemBinding((androidx.cardview.widget.CardView) rootView,
          lrpmiCard, lrpmiCardMaskTxt, lrpmiContentLyt, lrpmiDeleteBtn, lrpmiLogoImg, lrpmiLogoLyt,
          lrpmiPrimaryImg, lrpmiSubtitleTxt, lrpmiTitleTxt, lrpmiValidityErrorTxt,
          lrpmiValidityTxt);
    }
    // Reached only by a break. getResourceName turns the stored ID into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
