/*
 * Holds typed references to the views of the forced verification layout: the barcode image, its
 * background and container, three text views and a vertical guideline. The inflate overloads
 * inflate R.layout.msco_fragment_forced_verification and pass the root to bind. Callers with an
 * already inflated view can call bind directly. bind checks seven required ids one after another
 * and returns a binding only when all are present; otherwise it throws with the missing id's
 * resource name.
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
import androidx.constraintlayout.widget.Guideline;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentForcedVerificationBinding {
  /**
   * Kept private and reached through getRoot. bind casts the root to ConstraintLayout, so the
   * layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView forcedVerificationBarcodeImageView;

  @NonNull
  public final FrameLayout forcedVerificationBarcodeImageViewBackground;

  @NonNull
  public final ConstraintLayout forcedVerificationBarcodeLayout;

  @NonNull
  public final AppCompatTextView forcedVerificationDescriptionTextView;

  @NonNull
  public final AppCompatTextView forcedVerificationSubtitleTextView;

  @NonNull
  public final AppCompatTextView forcedVerificationTitleTextView;

  /**
   * The guideline is a ConstraintLayout helper that positions other views. It is still required
   * here, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineVerticalCenter;

  /**
   * Only bind calls this constructor, after checking each view is non-null. It just stores them.
   */
  private MscoFragmentForcedVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView forcedVerificationBarcodeImageView,
      @NonNull FrameLayout forcedVerificationBarcodeImageViewBackground,
      @NonNull ConstraintLayout forcedVerificationBarcodeLayout,
      @NonNull AppCompatTextView forcedVerificationDescriptionTextView,
      @NonNull AppCompatTextView forcedVerificationSubtitleTextView,
      @NonNull AppCompatTextView forcedVerificationTitleTextView,
      @NonNull Guideline guidelineVerticalCenter) {
    this.rootView = rootView;
    this.forcedVerificationBarcodeImageView = forcedVerificationBarcodeImageView;
    this.forcedVerificationBarcodeImageViewBackground = forcedVerificationBarcodeImageViewBackground;
    this.forcedVerificationBarcodeLayout = forcedVerificationBarcodeLayout;
    this.forcedVerificationDescriptionTextView = forcedVerificationDescriptionTextView;
    this.forcedVerificationSubtitleTextView = forcedVerificationSubtitleTextView;
    this.forcedVerificationTitleTextView = forcedVerificationTitleTextView;
    this.guidelineVerticalCenter = guidelineVerticalCenter;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root's layout params are not
   * derived from any container.
   */
  @NonNull
  public static MscoFragmentForcedVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentForcedVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent serves only to build layout params, and
    // attaching is done by the explicit addView. A null parent with attachToParent true would fail
    // at addView.
    View root = inflater.inflate(R.layout.msco_fragment_forced_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentForcedVerificationBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies the view that was missing.
    int id;
    missingId: {
      id = R.id.forcedVerificationBarcodeImageView;
      // findChildViewById looks only below the root, never at the root itself, and yields null if
      // nothing with that id exists.
      AppCompatImageView forcedVerificationBarcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (forcedVerificationBarcodeImageView == null) {
        break missingId;
      }

      id = R.id.forcedVerificationBarcodeImageViewBackground;
      FrameLayout forcedVerificationBarcodeImageViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (forcedVerificationBarcodeImageViewBackground == null) {
        break missingId;
      }

      id = R.id.forcedVerificationBarcodeLayout;
      ConstraintLayout forcedVerificationBarcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (forcedVerificationBarcodeLayout == null) {
        break missingId;
      }

      id = R.id.forcedVerificationDescriptionTextView;
      AppCompatTextView forcedVerificationDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedVerificationDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.forcedVerificationSubtitleTextView;
      AppCompatTextView forcedVerificationSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedVerificationSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.forcedVerificationTitleTextView;
      AppCompatTextView forcedVerificationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (forcedVerificationTitleTextView == null) {
        break missingId;
      }

      // Checked last, so a missing guideline is reported only when all six views before it were
      // found.
      id = R.id.guidelineVerticalCenter;
      Guideline guidelineVerticalCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalCenter == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even though
      // every child lookup succeeded.
      return new MscoFragmentForcedVerificationBinding((ConstraintLayout) rootView,
          forcedVerificationBarcodeImageView, forcedVerificationBarcodeImageViewBackground,
          forcedVerificationBarcodeLayout, forcedVerificationDescriptionTextView,
          forcedVerificationSubtitleTextView, forcedVerificationTitleTextView,
          guidelineVerticalCenter);
    }
    // Resolves the numeric id to its resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
