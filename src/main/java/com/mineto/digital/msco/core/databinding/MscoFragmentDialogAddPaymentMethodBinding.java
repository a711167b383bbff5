/*
 * Gives typed references to the views of msco_fragment_dialog_add_payment_method: a FrameLayout
 * root, a close image, a divider, a ProcessingPaymentView and a title text view. Both inflate
 * overloads inflate the layout and hand the root to bind, which can also be called on a root
 * inflated elsewhere. bind looks up the four children in a fixed order and constructs the binding
 * only when all of them are present, so callers never see a null field. If a child is missing,
 * bind throws with that child's resource name.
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

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.payment.processing.ProcessingPaymentView;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentDialogAddPaymentMethodBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView fdapmCloseImg;

  @NonNull
  public final View fdapmDividerView;

  @NonNull
  public final ProcessingPaymentView fdapmProcessingView;

  @NonNull
  public final AppCompatTextView fdapmTitleTxt;

  /**
   * Private; instances are made only in bind, after each view lookup has succeeded.
   */
  private MscoFragmentDialogAddPaymentMethodBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView fdapmCloseImg, @NonNull View fdapmDividerView,
      @NonNull ProcessingPaymentView fdapmProcessingView, @NonNull AppCompatTextView fdapmTitleTxt) {
    this.rootView = rootView;
    this.fdapmCloseImg = fdapmCloseImg;
    this.fdapmDividerView = fdapmDividerView;
    this.fdapmProcessingView = fdapmProcessingView;
    this.fdapmTitleTxt = fdapmTitleTxt;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MscoFragmentDialogAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are built from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentDialogAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only supplies layout params; attaching happens
    // through addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.msco_fragment_dialog_add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentDialogAddPaymentMethodBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // The block is left at the first null lookup, so with several absent views only the earliest
    // in this order is reported.
    missingId: {
      id = R.id.fdapmCloseImg;
      AppCompatImageView fdapmCloseImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fdapmCloseImg == null) {
        break missingId;
      }

      id = R.id.fdapmDividerView;
      // Kept as a plain View with no cast, so a view of any type with this id is accepted.
      View fdapmDividerView = ViewBindings.findChildViewById(rootView, id);
      if (fdapmDividerView == null) {
        break missingId;
      }

      id = R.id.fdapmProcessingView;
      ProcessingPaymentView fdapmProcessingView = (ProcessingPaymentView) ViewBindings.findChildViewById(rootView, id);
      if (fdapmProcessingView == null) {
        break missingId;
      }

      id = R.id.fdapmTitleTxt;
      AppCompatTextView fdapmTitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fdapmTitleTxt == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException.
      return new MscoFragmentDialogAddPaymentMethodBinding((FrameLayout) rootView, fdapmCloseImg,
          fdapmDividerView, fdapmProcessingView, fdapmTitleTxt);
    }
    // Only a break reaches this point; getResourceName turns the id that was left set into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
