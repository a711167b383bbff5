/*
 * Binds the payment loading layout: a Lottie animation view, three title text views and a
 * container constraint layout, all resolved once under a ConstraintLayout root. Both inflate
 * overloads end in bind, which checks the five children in a fixed order and returns a binding
 * only if every one is found; otherwise it throws, naming the first absent id. The fields are
 * final and set once, so a binding keeps pointing at the same views for its whole lifetime.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutPaymentLoadingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LottieAnimationView from the Lottie library; the lookup in bind needs the view with
   * this id to be that class, or the assignment throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lplAnimationView;

  @NonNull
  public final AppCompatTextView lplPreparingMethodsTitleTextView;

  @NonNull
  public final AppCompatTextView lplPreparingTitleTextView;

  @NonNull
  public final AppCompatTextView lplProcessingTitleTextView;

  @NonNull
  public final ConstraintLayout lplTitleContainer;

  private MscoLayoutPaymentLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lplAnimationView,
      @NonNull AppCompatTextView lplPreparingMethodsTitleTextView,
      @NonNull AppCompatTextView lplPreparingTitleTextView,
      @NonNull AppCompatTextView lplProcessingTitleTextView,
      @NonNull ConstraintLayout lplTitleContainer) {
    this.rootView = rootView;
    this.lplAnimationView = lplAnimationView;
    this.lplPreparingMethodsTitleTextView = lplPreparingMethodsTitleTextView;
    this.lplPreparingTitleTextView = lplPreparingTitleTextView;
    this.lplProcessingTitleTextView = lplProcessingTitleTextView;
    this.lplTitleContainer = lplTitleContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root is created with no parent, so no layout params are built for it
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutPaymentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under this method's control; when attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.msco_layout_payment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutPaymentLoadingBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    // The order of lookups sets which id is reported when several are missing: for example, if
    // both lplAnimationView and lplTitleContainer are absent, the break happens at the first, and
    // the message names lplAnimationView.
    missingId: {
      id = R.id.lplAnimationView;
      LottieAnimationView lplAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lplAnimationView == null) {
        break missingId;
      }

      id = R.id.lplPreparingMethodsTitleTextView;
      AppCompatTextView lplPreparingMethodsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lplPreparingMethodsTitleTextView == null) {
        break missingId;
      }

      id = R.id.lplPreparingTitleTextView;
      AppCompatTextView lplPreparingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lplPreparingTitleTextView == null) {
        break missingId;
      }

      id = R.id.lplProcessingTitleTextView;
      AppCompatTextView lplProcessingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lplProcessingTitleTextView == null) {
        break missingId;
      }

      id = R.id.lplTitleContainer;
      ConstraintLayout lplTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (lplTitleContainer == null) {
        break missingId;
      }

      // Every local here is non-null, having passed its check; the root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new MscoLayoutPaymentLoadingBinding((ConstraintLayout) rootView, lplAnimationView,
          lplPreparingMethodsTitleTextView, lplPreparingTitleTextView, lplProcessingTitleTextView,
          lplTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
