/*
 * Binds the views of the waiting-for-payment-resolution layout, a progress bar and two text views,
 * to final fields. Unlike the other bindings, inflate takes a required parent, inflates the layout
 * into it and binds the parent itself, so getRoot returns that container. bind keeps the root as a
 * plain View with no cast. It throws naming the first of the three ids it cannot find.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutWaitingForPaymentResolutionBinding {
  /**
   * Plain View rather than a specific layout type, since bind stores whatever view it is given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar lwprLoadingPb;

  @NonNull
  public final AppCompatTextView lwprMessageTxt;

  @NonNull
  public final AppCompatTextView lwprTitleTxt;

  private MscoLayoutWaitingForPaymentResolutionBinding(@NonNull View rootView,
      @NonNull ProgressBar lwprLoadingPb, @NonNull AppCompatTextView lwprMessageTxt,
      @NonNull AppCompatTextView lwprTitleTxt) {
    this.rootView = rootView;
    this.lwprLoadingPb = lwprLoadingPb;
    this.lwprMessageTxt = lwprMessageTxt;
    this.lwprTitleTxt = lwprTitleTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutWaitingForPaymentResolutionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lwprLoadingPb;
      ProgressBar lwprLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (lwprLoadingPb == null) {
        break missingId;
      }

      id = R.id.lwprMessageTxt;
      AppCompatTextView lwprMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (lwprMessageTxt == null) {
        break missingId;
      }

      id = R.id.lwprTitleTxt;
      AppCompatTextView lwprTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (lwprTitleTxt == null) {
        break missingId;
      }

      return new MscoLayoutWaitingForPaymentResolutionBinding(rootView, lwprLoadingPb,
          lwprMessageTxt, lwprTitleTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutWaitingForPaymentResolutionBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Guards callers that ignore the annotation, failing with the message parent before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the layout's views to that parent.
    inflater.inflate(R.layout.msco_layout_waiting_for_payment_resolution, parent);
    // Children are looked up under parent, so the parent becomes the root of the binding.
    return bind(parent);
  }
}
