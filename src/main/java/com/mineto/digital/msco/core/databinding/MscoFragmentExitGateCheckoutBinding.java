/*
 * Holds typed references to the views of the exit gate checkout screen layout, so callers can
 * reach them without looking up ids themselves. An instance comes either from an inflate overload,
 * which inflates R.layout.msco_fragment_exit_gate_checkout and hands the result to bind, or from
 * bind on a view that is already inflated. bind looks up nine required child views by id in a
 * fixed order. It either builds the binding from them or throws, naming the first id it could not
 * find. Once built, the binding keeps the root and those views in final fields.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.util.view.RateLimitedButton;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentExitGateCheckoutBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. bind casts it to ConstraintLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView aegvAnimationView;

  @NonNull
  public final AppCompatImageView aegvBarcodeImg;

  @NonNull
  public final ConstraintLayout aegvBarcodeImgBackground;

  @NonNull
  public final RateLimitedButton completeCheckoutButton;

  @NonNull
  public final ConstraintLayout completeCheckoutLayout;

  @NonNull
  public final AppCompatTextView completeCheckoutMessageTextView;

  @NonNull
  public final AppCompatTextView completeCheckoutTitleTextView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so instances exist only after bind has found every view. It stores its arguments and
   * does nothing else.
   */
  private MscoFragmentExitGateCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView aegvAnimationView, @NonNull AppCompatImageView aegvBarcodeImg,
      @NonNull ConstraintLayout aegvBarcodeImgBackground,
      @NonNull RateLimitedButton completeCheckoutButton,
      @NonNull ConstraintLayout completeCheckoutLayout,
      @NonNull AppCompatTextView completeCheckoutMessageTextView,
      @NonNull AppCompatTextView completeCheckoutTitleTextView,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.aegvAnimationView = aegvAnimationView;
    this.aegvBarcodeImg = aegvBarcodeImg;
    this.aegvBarcodeImgBackground = aegvBarcodeImgBackground;
    this.completeCheckoutButton = completeCheckoutButton;
    this.completeCheckoutLayout = completeCheckoutLayout;
    this.completeCheckoutMessageTextView = completeCheckoutMessageTextView;
    this.completeCheckoutTitleTextView = completeCheckoutTitleTextView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static MscoFragmentExitGateCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentExitGateCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies the root's layout params and
    // the addView below does the attaching. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.msco_fragment_exit_gate_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentExitGateCheckoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress. When a lookup returns null and control
    // breaks out of the labelled block, the message below names exactly that view.
    int id;
    // Lookups stop at the first missing view. For example, if both aegvBarcodeImg and title are
    // absent, only aegvBarcodeImg is reported.
    missingId: {
      id = R.id.aegvAnimationView;
      // findChildViewById searches the root's child subtrees, not the root itself. It returns null
      // when the id is absent, or when the root is not a ViewGroup.
      LottieAnimationView aegvAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (aegvAnimationView == null) {
        break missingId;
      }

      id = R.id.aegvBarcodeImg;
      AppCompatImageView aegvBarcodeImg = ViewBindings.findChildViewById(rootView, id);
      if (aegvBarcodeImg == null) {
        break missingId;
      }

      id = R.id.aegvBarcodeImgBackground;
      ConstraintLayout aegvBarcodeImgBackground = ViewBindings.findChildViewById(rootView, id);
      if (aegvBarcodeImgBackground == null) {
        break missingId;
      }

      id = R.id.completeCheckoutButton;
      RateLimitedButton completeCheckoutButton = ViewBindings.findChildViewById(rootView, id);
      if (completeCheckoutButton == null) {
        break missingId;
      }

      id = R.id.completeCheckoutLayout;
      ConstraintLayout completeCheckoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeCheckoutLayout == null) {
        break missingId;
      }

      id = R.id.completeCheckoutMessageTextView;
      AppCompatTextView completeCheckoutMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeCheckoutMessageTextView == null) {
        break missingId;
      }

      id = R.id.completeCheckoutTitleTextView;
      AppCompatTextView completeCheckoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeCheckoutTitleTextView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new MscoFragmentExitGateCheckoutBinding((ConstraintLayout) rootView,
          aegvAnimationView, aegvBarcodeImg, aegvBarcodeImgBackground, completeCheckoutButton,
          completeCheckoutLayout, completeCheckoutMessageTextView, completeCheckoutTitleTextView,
          subtitle, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
