/*
 * Holds typed references to the views of the pay at cash register layout. These cover a close
 * button, QR code image, animation, progress bar, a group for the positive cart total case, and a
 * separate layout with headline, subline and warning icon for the negative total case. The inflate
 * overloads inflate R.layout.msco_fragment_pay_at_cash_register and pass the root to bind. bind
 * resolves eleven child ids in order and reuses the root itself for frpPayAtCashRegisterLyt. It
 * returns the binding when all ids are found; otherwise it throws, naming the first id that was
 * missing.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentPayAtCashRegisterBinding {
  /**
   * Returned by getRoot. It is the same object as frpPayAtCashRegisterLyt, so both references act
   * on one layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView explanationLabel;

  /**
   * Never looked up by id, so it can never be the cause of a missing-view exception from bind.
   */
  @NonNull
  public final ConstraintLayout frpPayAtCashRegisterLyt;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references in the
   * layout.
   */
  @NonNull
  public final Group groupPositiveCartTotal;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final AppCompatTextView negativeTotalHeadline;

  @NonNull
  public final ConstraintLayout negativeTotalLayout;

  @NonNull
  public final AppCompatTextView negativeTotalSubline;

  @NonNull
  public final LottieAnimationView payAtCashRegisterAnimationView;

  @NonNull
  public final AppCompatImageView qrCodeImageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatImageView warningIconImageView;

  /**
   * Private; bind supplies every argument after verifying none is null, passing the root twice, as
   * rootView and frpPayAtCashRegisterLyt.
   */
  private MscoFragmentPayAtCashRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView explanationLabel,
      @NonNull ConstraintLayout frpPayAtCashRegisterLyt, @NonNull Group groupPositiveCartTotal,
      @NonNull ProgressBar loadingProgressBar, @NonNull AppCompatTextView negativeTotalHeadline,
      @NonNull ConstraintLayout negativeTotalLayout, @NonNull AppCompatTextView negativeTotalSubline,
      @NonNull LottieAnimationView payAtCashRegisterAnimationView,
      @NonNull AppCompatImageView qrCodeImageView, @NonNull AppCompatTextView titleTextView,
      @NonNull AppCompatImageView warningIconImageView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.explanationLabel = explanationLabel;
    this.frpPayAtCashRegisterLyt = frpPayAtCashRegisterLyt;
    this.groupPositiveCartTotal = groupPositiveCartTotal;
    this.loadingProgressBar = loadingProgressBar;
    this.negativeTotalHeadline = negativeTotalHeadline;
    this.negativeTotalLayout = negativeTotalLayout;
    this.negativeTotalSubline = negativeTotalSubline;
    this.payAtCashRegisterAnimationView = payAtCashRegisterAnimationView;
    this.qrCodeImageView = qrCodeImageView;
    this.titleTextView = titleTextView;
    this.warningIconImageView = warningIconImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without parent-derived layout params.
   */
  @NonNull
  public static MscoFragmentPayAtCashRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentPayAtCashRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the addView below does, so parent must
    // not be null in that case.
    View root = inflater.inflate(R.layout.msco_fragment_pay_at_cash_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentPayAtCashRegisterBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.closeButton;
      // findChildViewById only looks below the root. That is why the root layout cannot be found
      // this way and is taken directly instead.
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.explanationLabel;
      AppCompatTextView explanationLabel = ViewBindings.findChildViewById(rootView, id);
      if (explanationLabel == null) {
        break missingId;
      }

      // The root view itself is the frpPayAtCashRegisterLyt layout
      ConstraintLayout frpPayAtCashRegisterLyt = (ConstraintLayout) rootView;

      // Uses the layout's snake_case id, not the field's camelCase name, so a missing group is
      // reported under group_positive_cart_total.
      id = R.id.group_positive_cart_total;
      Group groupPositiveCartTotal = ViewBindings.findChildViewById(rootView, id);
      if (groupPositiveCartTotal == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.negativeTotalHeadline;
      AppCompatTextView negativeTotalHeadline = ViewBindings.findChildViewById(rootView, id);
      if (negativeTotalHeadline == null) {
        break missingId;
      }

      // Both negativeTotalLayout and its headline and subline are required. Each is looked up
      // separately from the root, not from negativeTotalLayout.
      id = R.id.negativeTotalLayout;
      ConstraintLayout negativeTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (negativeTotalLayout == null) {
        break missingId;
      }

      id = R.id.negativeTotalSubline;
      AppCompatTextView negativeTotalSubline = ViewBindings.findChildViewById(rootView, id);
      if (negativeTotalSubline == null) {
        break missingId;
      }

      id = R.id.payAtCashRegisterAnimationView;
      LottieAnimationView payAtCashRegisterAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (payAtCashRegisterAnimationView == null) {
        break missingId;
      }

      id = R.id.qrCodeImageView;
      AppCompatImageView qrCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.warningIconImageView;
      AppCompatImageView warningIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningIconImageView == null) {
        break missingId;
      }

      // The root is cast again here. If it is not a ConstraintLayout, the earlier cast for
      // frpPayAtCashRegisterLyt already threw ClassCastException, before any later lookups.
      return new MscoFragmentPayAtCashRegisterBinding((ConstraintLayout) rootView, closeButton,
          explanationLabel, frpPayAtCashRegisterLyt, groupPositiveCartTotal, loadingProgressBar,
          negativeTotalHeadline, negativeTotalLayout, negativeTotalSubline,
          payAtCashRegisterAnimationView, qrCodeImageView, titleTextView, warningIconImageView);
    }
    // Turns the id that failed into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
