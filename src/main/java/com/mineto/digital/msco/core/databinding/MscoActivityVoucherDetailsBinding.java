/*
 * Binds the voucher details layout to typed fields: headlines, texts and separators for the
 * details, conditions and fine print sections, the expiry view, the image, the redeem button in
 * its footer, the scroll container and the toolbar. Callers inflate through either inflate
 * overload, which ends in bind, or call bind on an existing root. bind looks up each view by id in
 * a fixed order and builds the instance only if all of them are found, and otherwise throws,
 * naming the first absent id. The root is a CoordinatorLayout returned by getRoot.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.VoucherRedeemButton;
import com.mineto.digital.msco.core.voucher.VoucherExpirationView;

public final class MscoActivityVoucherDetailsBinding {
  private final CoordinatorLayout rootView;

  /**
   * The separators are typed as plain View, so any view class placed under these ids is accepted
   * without a cast.
   */
  public final View avdConditionsSeparator;

  public final AppCompatTextView avdConditionsText;

  public final AppCompatTextView avdDetailsHeadline;

  public final View avdDetailsSeparator;

  public final AppCompatTextView avdDetailsText;

  public final VoucherExpirationView avdExpireTxt;

  public final AppCompatTextView avdFinePrintHeadline;

  public final View avdFinePrintSeparator;

  public final AppCompatTextView avdFinePrintText;

  public final FrameLayout avdFooterLyt;

  public final AppCompatImageView avdImage;

  public final VoucherRedeemButton avdRedeemBtn;

  public final NestedScrollView avdScrollView;

  public final Toolbar avdToolbar;

  /**
   * Private, so an instance exists only after bind has found every one of the fourteen child
   * views.
   */
  private MscoActivityVoucherDetailsBinding(CoordinatorLayout rootView,
      View avdConditionsSeparator, AppCompatTextView avdConditionsText,
      AppCompatTextView avdDetailsHeadline, View avdDetailsSeparator,
      AppCompatTextView avdDetailsText, VoucherExpirationView avdExpireTxt,
      AppCompatTextView avdFinePrintHeadline, View avdFinePrintSeparator,
      AppCompatTextView avdFinePrintText, FrameLayout avdFooterLyt,
      AppCompatImageView avdImage, VoucherRedeemButton avdRedeemBtn,
      NestedScrollView avdScrollView, Toolbar avdToolbar) {
    this.rootView = rootView;
    this.avdConditionsSeparator = avdConditionsSeparator;
    this.avdConditionsText = avdConditionsText;
    this.avdDetailsHeadline = avdDetailsHeadline;
    this.avdDetailsSeparator = avdDetailsSeparator;
    this.avdDetailsText = avdDetailsText;
    this.avdExpireTxt = avdExpireTxt;
    this.avdFinePrintHeadline = avdFinePrintHeadline;
    this.avdFinePrintSeparator = avdFinePrintSeparator;
    this.avdFinePrintText = avdFinePrintText;
    this.avdFooterLyt = avdFooterLyt;
    this.avdImage = avdImage;
    this.avdRedeemBtn = avdRedeemBtn;
    this.avdScrollView = avdScrollView;
    this.avdToolbar = avdToolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static MscoActivityVoucherDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoActivityVoucherDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment is done below when asked;
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.msco_activity_voucher_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MscoActivityVoucherDetailsBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each missing view breaks out of this block with id set to its own id, skipping construction.
    // For example, if avdDetailsHeadline is absent after avdConditionsSeparator and
    // avdConditionsText were found, the exception names avdDetailsHeadline and no later view is
    // looked up.
    missingId: {
      id = R.id.avdConditionsSeparator;
      // No cast is needed for a plain View, so this lookup can fail only by returning null.
      View avdConditionsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (avdConditionsSeparator == null) {
        break missingId;
      }

      id = R.id.avdConditionsText;
      AppCompatTextView avdConditionsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (avdConditionsText == null) {
        break missingId;
      }

      id = R.id.avdDetailsHeadline;
      AppCompatTextView avdDetailsHeadline = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (avdDetailsHeadline == null) {
        break missingId;
      }

      id = R.id.avdDetailsSeparator;
      View avdDetailsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (avdDetailsSeparator == null) {
        break missingId;
      }

      id = R.id.avdDetailsText;
      AppCompatTextView avdDetailsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (avdDetailsText == null) {
        break missingId;
      }

      id = R.id.avdExpireTxt;
      // The layout must declare this exact custom view class under this id, or this cast throws a
      // ClassCastException instead of the missing-view exception.
      VoucherExpirationView avdExpireTxt = (VoucherExpirationView) ViewBindings.findChildViewById(rootView, id);
      if (avdExpireTxt == null) {
        break missingId;
      }

      id = R.id.avdFinePrintHeadline;
      AppCompatTextView avdFinePrintHeadline = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (avdFinePrintHeadline == null) {
        break missingId;
      }

      id = R.id.avdFinePrintSeparator;
      View avdFinePrintSeparator = ViewBindings.findChildViewById(rootView, id);
      if (avdFinePrintSeparator == null) {
        break missingId;
      }

      id = R.id.avdFinePrintText;
      AppCompatTextView avdFinePrintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (avdFinePrintText == null) {
        break missingId;
      }

      id = R.id.avdFooterLyt;
      FrameLayout avdFooterLyt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avdFooterLyt == null) {
        break missingId;
      }

      id = R.id.avdImage;
      AppCompatImageView avdImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avdImage == null) {
        break missingId;
      }

      id = R.id.avdRedeemBtn;
      VoucherRedeemButton avdRedeemBtn = (VoucherRedeemButton) ViewBindings.findChildViewById(rootView, id);
      if (avdRedeemBtn == null) {
        break missingId;
      }

      id = R.id.avdScrollView;
      NestedScrollView avdScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (avdScrollView == null) {
        break missingId;
      }

      id = R.id.avdToolbar;
      Toolbar avdToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (avdToolbar == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, and it fails if the top element
      // is not a CoordinatorLayout.
      return new MscoActivityVoucherDetailsBinding((CoordinatorLayout) rootView,
          avdConditionsSeparator, avdConditionsText, avdDetailsHeadline, avdDetailsSeparator,
          avdDetailsText, avdExpireTxt, avdFinePrintHeadline, avdFinePrintSeparator,
          avdFinePrintText, avdFooterLyt, avdImage, avdRedeemBtn, avdScrollView, avdToolbar);
    }
    // getResourceName gives the full resource name of the failed id, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
