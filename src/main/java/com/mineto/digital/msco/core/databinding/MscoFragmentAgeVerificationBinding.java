/*
 * Gives typed references to the views of msco_fragment_age_verification: a LinearLayout root, a
 * close image and a code image, two text views, two Lottie animation views and a
 * RateLimitedButton. Both inflate overloads inflate the layout and hand the root to bind, which
 * can also be called on a root inflated elsewhere. bind resolves seven child views in a fixed
 * order and builds the binding only when all of them are found; otherwise it throws, naming the
 * first id that was missing. Unlike the other bindings here, getRoot returns the LinearLayout type
 * rather than View.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.util.view.RateLimitedButton;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentAgeVerificationBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind casts the root into this field instead of looking up a
   * child.
   */
  @NonNull
  public final LinearLayout ageVerificationParent;

  @NonNull
  public final AppCompatImageView lavCloseButton;

  @NonNull
  public final AppCompatImageView lavCode;

  @NonNull
  public final AppCompatTextView lavInitialText;

  @NonNull
  public final LottieAnimationView lavLoopingAnimation;

  @NonNull
  public final LottieAnimationView lavOneTimeAnimation;

  @NonNull
  public final RateLimitedButton lavPayNowButton;

  @NonNull
  public final AppCompatTextView lavStateText;

  /**
   * Private; only bind calls it, after every child argument has been checked for null.
   */
  private MscoFragmentAgeVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ageVerificationParent, @NonNull AppCompatImageView lavCloseButton,
      @NonNull AppCompatImageView lavCode, @NonNull AppCompatTextView lavInitialText,
      @NonNull LottieAnimationView lavLoopingAnimation,
      @NonNull LottieAnimationView lavOneTimeAnimation, @NonNull RateLimitedButton lavPayNowButton,
      @NonNull AppCompatTextView lavStateText) {
    this.rootView = rootView;
    this.ageVerificationParent = ageVerificationParent;
    this.lavCloseButton = lavCloseButton;
    this.lavCode = lavCode;
    this.lavInitialText = lavInitialText;
    this.lavLoopingAnimation = lavLoopingAnimation;
    this.lavOneTimeAnimation = lavOneTimeAnimation;
    this.lavPayNowButton = lavPayNowButton;
    this.lavStateText = lavStateText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MscoFragmentAgeVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes in the XML produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentAgeVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the parent only supplies layout params; attaching is done
    // in addView below, and that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.msco_fragment_age_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentAgeVerificationBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast directly rather than searched, so a root that is not a LinearLayout fails
      // here with ClassCastException before any child lookup runs.
      LinearLayout ageVerificationParent = (LinearLayout) rootView;

      // The order of these lookups decides which id is reported. For example, if both lavCode and
      // lavStateText are absent, the block exits at lavCode and only that id appears in the
      // message.
      id = R.id.lavCloseButton;
      AppCompatImageView lavCloseButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lavCloseButton == null) {
        break missingId;
      }

      id = R.id.lavCode;
      AppCompatImageView lavCode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lavCode == null) {
        break missingId;
      }

      id = R.id.lavInitialText;
      AppCompatTextView lavInitialText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lavInitialText == null) {
        break missingId;
      }

      id = R.id.lavLoopingAnimation;
      LottieAnimationView lavLoopingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavLoopingAnimation == null) {
        break missingId;
      }

      id = R.id.lavOneTimeAnimation;
      LottieAnimationView lavOneTimeAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavOneTimeAnimation == null) {
        break missingId;
      }

      id = R.id.lavPayNowButton;
      RateLimitedButton lavPayNowButton = (RateLimitedButton) ViewBindings.findChildViewById(rootView, id);
      if (lavPayNowButton == null) {
        break missingId;
      }

      id = R.id.lavStateText;
      AppCompatTextView lavStateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lavStateText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views, so every field of the new instance is
      // non-null.
      return new MscoFragmentAgeVerificationBinding((LinearLayout) rootView, ageVerificationParent,
          lavCloseButton, lavCode, lavInitialText, lavLoopingAnimation, lavOneTimeAnimation,
          lavPayNowButton, lavStateText);
    }
    // Reached only through a break. id still holds the failing view's id, and getResourceName
    // turns that int into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
