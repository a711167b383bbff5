/*
 * Finds the views of the payment success layout, a background, containers, a done button, a
 * confetti view, a badge, the success card and the rate view, and keeps them as final fields. bind
 * looks the IDs up in a fixed order and throws naming the first one not found. The success card is
 * not stored as a view: the view found under its ID is passed to that card's own bind, and the
 * binding returned is kept. inflate requires a parent, inflates the layout into it and binds the
 * parent, so the parent becomes the root.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.user.feedback.UserFeedbackView;

import androidx.viewbinding.ViewBindings;

import nl.dionsegijn.konfetti.KonfettiView;

public final class MscoLayoutPaymentSuccessViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View lpsvBackground;

  @NonNull
  public final LinearLayout lpsvCardAndDoneButtonContainer;

  @NonNull
  public final FrameLayout lpsvContentContainer;

  @NonNull
  public final AppCompatButton lpsvDoneButton;

  @NonNull
  public final KonfettiView lpsvKonfettiView;

  @NonNull
  public final AppCompatImageView lpsvPaymentSuccessBadge;

  /**
   * Holds the binding returned for the card view, not the card view itself.
   */
  @NonNull
  public final MscoLayoutPaymentSuccessCardBinding lpsvPaymentSuccessCard;

  /**
   * Found under the lpsv_rate_view ID and typed as UserFeedbackView, so that view must be of that
   * type.
   */
  @NonNull
  public final UserFeedbackView lpsvRateView;

  private MscoLayoutPaymentSuccessViewBinding(@NonNull View rootView, @NonNull View lpsvBackground,
      @NonNull LinearLayout lpsvCardAndDoneButtonContainer,
      @NonNull FrameLayout lpsvContentContainer, @NonNull AppCompatButton lpsvDoneButton,
      @NonNull KonfettiView lpsvKonfettiView, @NonNull AppCompatImageView lpsvPaymentSuccessBadge,
      @NonNull MscoLayoutPaymentSuccessCardBinding lpsvPaymentSuccessCard,
      @NonNull UserFeedbackView lpsvRateView) {
    this.rootView = rootView;
    this.lpsvBackground = lpsvBackground;
    this.lpsvCardAndDoneButtonContainer = lpsvCardAndDoneButtonContainer;
    this.lpsvContentContainer = lpsvContentContainer;
    this.lpsvDoneButton = lpsvDoneButton;
    this.lpsvKonfettiView = lpsvKonfettiView;
    this.lpsvPaymentSuccessBadge = lpsvPaymentSuccessBadge;
    this.lpsvPaymentSuccessCard = lpsvPaymentSuccessCard;
    this.lpsvRateView = lpsvRateView;
  }

  @NonNull
  public static MscoLayoutPaymentSuccessViewBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so a break from this block leaves it naming the first
    // missing view for the message after the block.
    missingId: {
      id = R.id.lpsv_background;
      View lpsvBackground = ViewBindings.findChildViewById(rootView, id);
      if (lpsvBackground == null) {
        break missingId;
      }

      id = R.id.lpsv_card_and_done_button_container;
      LinearLayout lpsvCardAndDoneButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (lpsvCardAndDoneButtonContainer == null) {
        break missingId;
      }

      id = R.id.lpsv_content_container;
      FrameLayout lpsvContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (lpsvContentContainer == null) {
        break missingId;
      }

      id = R.id.lpsv_done_button;
      AppCompatButton lpsvDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (lpsvDoneButton == null) {
        break missingId;
      }

      id = R.id.lpsv_konfetti_view;
      KonfettiView lpsvKonfettiView = ViewBindings.findChildViewById(rootView, id);
      if (lpsvKonfettiView == null) {
        break missingId;
      }

      id = R.id.lpsv_payment_success_badge;
      AppCompatImageView lpsvPaymentSuccessBadge = ViewBindings.findChildViewById(rootView, id);
      if (lpsvPaymentSuccessBadge == null) {
        break missingId;
      }

      id = R.id.lpsv_payment_success_card;
      // Taken as a plain View because it is only handed on to the card binding below.
      View lpsvPaymentSuccessCard = ViewBindings.findChildViewById(rootView, id);
      if (lpsvPaymentSuccessCard == null) {
        break missingId;
      }
      // The card binding is built before the rate view is checked; anything this call throws
      // leaves bind at this point, before lpsv_rate_view is searched.
      MscoLayoutPaymentSuccessCardBinding binding_lpsvPaymentSuccessCard = MscoLayoutPaymentSuccessCardBinding.bind(lpsvPaymentSuccessCard);

      id = R.id.lpsv_rate_view;
      // Last lookup; a null here breaks out with id set to the rate view's ID.
      UserFeedbackView lpsvRateView = ViewBindings.findChildViewById(rootView, id);
      if (lpsvRateView == null) {
        break missingId;
      }

      // Passes the card's binding, not the card view, to the constructor; the root is stored
      // uncast as a View.
      return new MscoLayoutPaymentSuccessViewBinding((View) rootView, lpsvBackground,
          lpsvCardAndDoneButtonContainer, lpsvContentContainer, lpsvDoneButton, lpsvKonfettiView,
          lpsvPaymentSuccessBadge, binding_lpsvPaymentSuccessCard, lpsvRateView);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutPaymentSuccessViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The layout is inflated into the parent and the parent is bound, so a null parent leaves
    // nothing to work on and fails at once.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_payment_success_view, parent);
    // The inflater's return value is not used; the views are found by searching the parent that
    // now contains the inflated layout.
    return bind(parent);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}
