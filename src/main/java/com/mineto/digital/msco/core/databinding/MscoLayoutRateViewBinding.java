/*
 * Holds the six views of the rate layout, four rating image buttons, a success image and a title
 * text, under a ConstraintLayout root. The one-argument inflate delegates with a null parent and
 * no attaching. The three-argument form always inflates without attaching, adds the new root to
 * the parent by hand when asked, and then binds that new root. bind searches the six IDs in a
 * fixed order and casts the view it was given to ConstraintLayout, so it expects the layout's own
 * root view, not a container holding it.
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

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutRateViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView lrvExcellentButton;

  @NonNull
  public final AppCompatImageView lrvFairButton;

  @NonNull
  public final AppCompatImageView lrvGoodButton;

  @NonNull
  public final AppCompatImageView lrvPoorButton;

  @NonNull
  public final AppCompatImageView lrvSuccessImage;

  @NonNull
  public final AppCompatTextView lrvTitleTxt;

  private MscoLayoutRateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView lrvExcellentButton, @NonNull AppCompatImageView lrvFairButton,
      @NonNull AppCompatImageView lrvGoodButton, @NonNull AppCompatImageView lrvPoorButton,
      @NonNull AppCompatImageView lrvSuccessImage, @NonNull AppCompatTextView lrvTitleTxt) {
    this.rootView = rootView;
    this.lrvExcellentButton = lrvExcellentButton;
    this.lrvFairButton = lrvFairButton;
    this.lrvGoodButton = lrvGoodButton;
    this.lrvPoorButton = lrvPoorButton;
    this.lrvSuccessImage = lrvSuccessImage;
    this.lrvTitleTxt = lrvTitleTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutRateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's own
    // layout width and height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutRateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent only to make layout params for
    // the root, and keeps the returned view the new root rather than the parent.
    View root = inflater.inflate(R.layout.msco_layout_rate_view, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutRateViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, excellent, fair, good, poor, success image, title; a break
    // at any of them leaves id set to that view's ID for the message below.
    missingId: {
      id = R.id.lrvExcellentButton;
      AppCompatImageView lrvExcellentButton = ViewBindings.findChildViewById(rootView, id);
      if (lrvExcellentButton == null) {
        break missingId;
      }

      id = R.id.lrvFairButton;
      AppCompatImageView lrvFairButton = ViewBindings.findChildViewById(rootView, id);
      if (lrvFairButton == null) {
        break missingId;
      }

      id = R.id.lrvGoodButton;
      AppCompatImageView lrvGoodButton = ViewBindings.findChildViewById(rootView, id);
      if (lrvGoodButton == null) {
        break missingId;
      }

      id = R.id.lrvPoorButton;
      AppCompatImageView lrvPoorButton = ViewBindings.findChildViewById(rootView, id);
      if (lrvPoorButton == null) {
        break missingId;
      }

      id = R.id.lrvSuccessImage;
      AppCompatImageView lrvSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (lrvSuccessImage == null) {
        break missingId;
      }

      id = R.id.lrvTitleTxt;
      AppCompatTextView lrvTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrvTitleTxt == null) {
        break missingId;
      }

      // The cast runs only after all six children were found; a root that is not a
      // ConstraintLayout then fails with ClassCastException rather than the missing-view
      // exception.
      return new MscoLayoutRateViewBinding((ConstraintLayout) rootView, lrvExcellentButton,
          lrvFairButton, lrvGoodButton, lrvPoorButton, lrvSuccessImage, lrvTitleTxt);
    }
    // Reached only through a break, so id always holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
