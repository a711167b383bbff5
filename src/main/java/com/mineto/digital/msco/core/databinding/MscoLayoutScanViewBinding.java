/*
 * Holds typed references to all 28 views of the msco_layout_scan_view layout, so callers can reach
 * them without their own id lookups. Callers either inflate the layout into a non-null parent,
 * which then becomes the binding's root, or pass an existing view to bind. bind looks the ids up
 * in a fixed order and constructs a binding only when every one of them resolves. The first id
 * that does not resolve stops the lookups and is reported through a NullPointerException that
 * names its resource. The binding keeps no other state and does no lookups after construction.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mineto.digital.msco.core.R;

/**
 * Every public field is non-null once an instance exists, because the only constructor is private
 * and bind calls it only after all 28 lookups have returned a view; the fields are final, so they
 * keep pointing at the views found at bind time.
 */
public final class MscoLayoutScanViewBinding {
  /**
   * The view the lookups ran against: the parent passed to inflate, or whatever was passed to
   * bind; it is not itself one of the looked-up ids.
   */
  private final View rootView;

  public final LinearLayoutCompat actionButtonsParent;

  public final ConstraintLayout lsvBarcodeFrame;

  public final ConstraintLayout lsvBarcodeFrameContainer;

  public final AppCompatImageView lsvBarcodeFrameHighlightImageView;

  public final AppCompatImageView lsvBarcodeFrameImageView;

  public final AppCompatImageView lsvBarcodeImageView;

  public final AppCompatImageView lsvBarcodeLoadingImageView;

  public final ShimmerFrameLayout lsvBarcodeShimmerView;

  public final AppCompatImageView lsvCancelErrorButton;

  public final AppCompatImageView lsvCancelLoadingButton;

  /**
   * Declared only as View, so no widget-specific methods are available without a cast;
   * lsvScanPreviewBackgroundView below is typed the same way.
   */
  public final View lsvDarkeningView;

  public final ConstraintLayout lsvErrorLayout;

  public final AppCompatTextView lsvErrorTextView;

  public final AppCompatImageButton lsvFlashBtn;

  public final FrameLayout lsvInfoViewContainer;

  public final ProgressBar lsvLoadingPb;

  public final ConstraintLayout lsvLoadingProductView;

  public final FrameLayout lsvLoadingView;

  public final AppCompatImageView lsvProductImageView;

  public final ProgressBar lsvProductImageViewLoadingBar;

  public final AppCompatTextView lsvProductTitleTextView;

  public final AppCompatTextView lsvScanInfoTextView;

  public final View lsvScanPreviewBackgroundView;

  public final ConstraintLayout lsvScanPreviewContainer;

  public final FrameLayout lsvScannerContentLyt;

  public final AppCompatImageView lsvSquareCodeLoadingImageView;

  public final FrameLayout lsvTopContainer;

  public final AppCompatImageButton manualEanInputButton;

  /**
   * Private so that bind is the only way to create a binding; it just stores the references in the
   * order bind passes them and does not check them.
   */
  private MscoLayoutScanViewBinding(View rootView, LinearLayoutCompat actionButtonsParent,
      ConstraintLayout lsvBarcodeFrame, ConstraintLayout lsvBarcodeFrameContainer,
      AppCompatImageView lsvBarcodeFrameHighlightImageView,
      AppCompatImageView lsvBarcodeFrameImageView, AppCompatImageView lsvBarcodeImageView,
      AppCompatImageView lsvBarcodeLoadingImageView, ShimmerFrameLayout lsvBarcodeShimmerView,
      AppCompatImageView lsvCancelErrorButton, AppCompatImageView lsvCancelLoadingButton,
      View lsvDarkeningView, ConstraintLayout lsvErrorLayout, AppCompatTextView lsvErrorTextView,
      AppCompatImageButton lsvFlashBtn, FrameLayout lsvInfoViewContainer, ProgressBar lsvLoadingPb,
      ConstraintLayout lsvLoadingProductView, FrameLayout lsvLoadingView,
      AppCompatImageView lsvProductImageView, ProgressBar lsvProductImageViewLoadingBar,
      AppCompatTextView lsvProductTitleTextView, AppCompatTextView lsvScanInfoTextView,
      View lsvScanPreviewBackgroundView, ConstraintLayout lsvScanPreviewContainer,
      FrameLayout lsvScannerContentLyt, AppCompatImageView lsvSquareCodeLoadingImageView,
      FrameLayout lsvTopContainer, AppCompatImageButton manualEanInputButton) {
    this.rootView = rootView;
    this.actionButtonsParent = actionButtonsParent;
    this.lsvBarcodeFrame = lsvBarcodeFrame;
    this.lsvBarcodeFrameContainer = lsvBarcodeFrameContainer;
    this.lsvBarcodeFrameHighlightImageView = lsvBarcodeFrameHighlightImageView;
    this.lsvBarcodeFrameImageView = lsvBarcodeFrameImageView;
    this.lsvBarcodeImageView = lsvBarcodeImageView;
    this.lsvBarcodeLoadingImageView = lsvBarcodeLoadingImageView;
    this.lsvBarcodeShimmerView = lsvBarcodeShimmerView;
    this.lsvCancelErrorButton = lsvCancelErrorButton;
    this.lsvCancelLoadingButton = lsvCancelLoadingButton;
    this.lsvDarkeningView = lsvDarkeningView;
    this.lsvErrorLayout = lsvErrorLayout;
    this.lsvErrorTextView = lsvErrorTextView;
    this.lsvFlashBtn = lsvFlashBtn;
    this.lsvInfoViewContainer = lsvInfoViewContainer;
    this.lsvLoadingPb = lsvLoadingPb;
    this.lsvLoadingProductView = lsvLoadingProductView;
    this.lsvLoadingView = lsvLoadingView;
    this.lsvProductImageView = lsvProductImageView;
    this.lsvProductImageViewLoadingBar = lsvProductImageViewLoadingBar;
    this.lsvProductTitleTextView = lsvProductTitleTextView;
    this.lsvScanInfoTextView = lsvScanInfoTextView;
    this.lsvScanPreviewBackgroundView = lsvScanPreviewBackgroundView;
    this.lsvScanPreviewContainer = lsvScanPreviewContainer;
    this.lsvScannerContentLyt = lsvScannerContentLyt;
    this.lsvSquareCodeLoadingImageView = lsvSquareCodeLoadingImageView;
    this.lsvTopContainer = lsvTopContainer;
    this.manualEanInputButton = manualEanInputButton;
  }

  /**
   * Returns the same rootView for the life of the binding; after inflate this is the caller's
   * parent, not a view created by the inflation.
   */
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout directly into parent and binds against parent, so parent gains the
   * layout's views and becomes getRoot(); no overload here leaves the views detached.
   */
  public static MscoLayoutScanViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // parent is required because the inflated views are attached to it and all lookups run under
    // it; a null parent fails here with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent because parent is non-null; its
    // return value is not needed, since bind searches from parent.
    inflater.inflate(R.layout.msco_layout_scan_view, parent);
    return bind(parent);
  }

  /**
   * Resolves the 28 ids under rootView in declaration order and returns a binding only when each
   * one is found. Lookups stop at the first missing view, so only one missing id is reported even
   * if several are absent. If the layout declared a different class under one of these ids, the
   * implicit cast at that assignment would throw ClassCastException instead.
   */
  public static MscoLayoutScanViewBinding bind(View rootView) {
      // Each lookup stores its id first, so a missing view can be reported by resource name.
      int id;
      // A missing view leaves this block through break, which skips the constructor call and lands
      // on the error path with id still holding the failing resource id.
      missingId:
      {
        // The order of these lookups decides which id is named when several are missing: if both
        // actionButtonsParent and manualEanInputButton are absent, only actionButtonsParent is
        // reported.
        id = R.id.actionButtonsParent;
        LinearLayoutCompat actionButtonsParent = ViewBindings.findChildViewById(rootView, id);
        if (actionButtonsParent == null) {
          break missingId;
        }

        id = R.id.lsvBarcodeFrame;
        ConstraintLayout lsvBarcodeFrame = ViewBindings.findChildViewById(rootView, id);
        if (lsvBarcodeFrame == null) {
          break missingId;
        }

        id = R.id.lsvBarcodeFrameContainer;
        ConstraintLayout lsvBarcodeFrameContainer = ViewBindings.findChildViewById(rootView, id);
        if (lsvBarcodeFrameContainer == null) {
          break missingId;
        }

        id = R.id.lsvBarcodeFrameHighlightImageView;
        AppCompatImageView lsvBarcodeFrameHighlightImageView = ViewBindings.findChildViewById(rootView, id);
        if (lsvBarcodeFrameHighlightImageView == null) {
          break missingId;
        }

        id = R.id.lsvBarcodeFrameImageView;
        AppCompatImageView lsvBarcodeFrameImageView = ViewBindings.findChildViewById(rootView, id);
        if (lsvBarcodeFrameImageView == null) {
          break missingId;
        }

        id = R.id.lsvBarcodeImageView;
        AppCompatImageView lsvBarcodeImageView = ViewBindings.findChildViewById(rootView, id);
        if (lsvBarcodeImageView == null) {
          break missingId;
        }

        id = R.id.lsvBarcodeLoadingImageView;
        AppCompatImageView lsvBarcodeLoadingImageView = ViewBindings.findChildViewById(rootView, id);
        if (lsvBarcodeLoadingImageView == null) {
          break missingId;
        }

        id = R.id.lsvBarcodeShimmerView;
        ShimmerFrameLayout lsvBarcodeShimmerView = ViewBindings.findChildViewById(rootView, id);
        if (lsvBarcodeShimmerView == null) {
          break missingId;
        }

        id = R.id.lsvCancelErrorButton;
        AppCompatImageView lsvCancelErrorButton = ViewBindings.findChildViewById(rootView, id);
        if (lsvCancelErrorButton == null) {
          break missingId;
        }

        id = R.id.lsvCancelLoadingButton;
        AppCompatImageView lsvCancelLoadingButton = ViewBindings.findChildViewById(rootView, id);
        if (lsvCancelLoadingButton == null) {
          break missingId;
        }

        id = R.id.lsvDarkeningView;
        View lsvDarkeningView = ViewBindings.findChildViewById(rootView, id);
        if (lsvDarkeningView == null) {
          break missingId;
        }

        id = R.id.lsvErrorLayout;
        ConstraintLayout lsvErrorLayout = ViewBindings.findChildViewById(rootView, id);
        if (lsvErrorLayout == null) {
          break missingId;
        }

        id = R.id.lsvErrorTextView;
        AppCompatTextView lsvErrorTextView = ViewBindings.findChildViewById(rootView, id);
        if (lsvErrorTextView == null) {
          break missingId;
        }

        id = R.id.lsvFlashBtn;
        AppCompatImageButton lsvFlashBtn = ViewBindings.findChildViewById(rootView, id);
        if (lsvFlashBtn == null) {
          break missingId;
        }

        id = R.id.lsvInfoViewContainer;
        FrameLayout lsvInfoViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (lsvInfoViewContainer == null) {
          break missingId;
        }

        id = R.id.lsvLoadingPb;
        ProgressBar lsvLoadingPb = ViewBindings.findChildViewById(rootView, id);
        if (lsvLoadingPb == null) {
          break missingId;
        }

        id = R.id.lsvLoadingProductView;
        ConstraintLayout lsvLoadingProductView = ViewBindings.findChildViewById(rootView, id);
        if (lsvLoadingProductView == null) {
          break missingId;
        }

        id = R.id.lsvLoadingView;
        FrameLayout lsvLoadingView = ViewBindings.findChildViewById(rootView, id);
        if (lsvLoadingView == null) {
          break missingId;
        }

        id = R.id.lsvProductImageView;
        AppCompatImageView lsvProductImageView = ViewBindings.findChildViewById(rootView, id);
        if (lsvProductImageView == null) {
          break missingId;
        }

        id = R.id.lsvProductImageViewLoadingBar;
        ProgressBar lsvProductImageViewLoadingBar = ViewBindings.findChildViewById(rootView, id);
        if (lsvProductImageViewLoadingBar == null) {
          break missingId;
        }

        id = R.id.lsvProductTitleTextView;
        AppCompatTextView lsvProductTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (lsvProductTitleTextView == null) {
          break missingId;
        }

        id = R.id.lsvScanInfoTextView;
        AppCompatTextView lsvScanInfoTextView = ViewBindings.findChildViewById(rootView, id);
        if (lsvScanInfoTextView == null) {
          break missingId;
        }

        id = R.id.lsvScanPreviewBackgroundView;
        View lsvScanPreviewBackgroundView = ViewBindings.findChildViewById(rootView, id);
        if (lsvScanPreviewBackgroundView == null) {
          break missingId;
        }

        id = R.id.lsvScanPreviewContainer;
        ConstraintLayout lsvScanPreviewContainer = ViewBindings.findChildViewById(rootView, id);
        if (lsvScanPreviewContainer == null) {
          break missingId;
        }

        id = R.id.lsvScannerContentLyt;
        FrameLayout lsvScannerContentLyt = ViewBindings.findChildViewById(rootView, id);
        if (lsvScannerContentLyt == null) {
          break missingId;
        }

        id = R.id.lsvSquareCodeLoadingImageView;
        AppCompatImageView lsvSquareCodeLoadingImageView = ViewBindings.findChildViewById(rootView, id);
        if (lsvSquareCodeLoadingImageView == null) {
          break missingId;
        }

        id = R.id.lsvTopContainer;
        FrameLayout lsvTopContainer = ViewBindings.findChildViewById(rootView, id);
        if (lsvTopContainer == null) {
          break missingId;
        }

        // This is the last lookup; once it succeeds, id is not read again and the block can only
        // end through the return below.
        id = R.id.manualEanInputButton;
        AppCompatImageButton manualEanInputButton = ViewBindings.findChildViewById(rootView, id);
        if (manualEanInputButton == null) {
          break missingId;
        }

        // Reached only when all 28 locals are non-null. The arguments must follow the
        // constructor's parameter order, because several neighbouring parameters share a type and
        // a swap would still compile but wire views to the wrong fields.
        return new MscoLayoutScanViewBinding(rootView, actionButtonsParent, lsvBarcodeFrame,
            lsvBarcodeFrameContainer, lsvBarcodeFrameHighlightImageView, lsvBarcodeFrameImageView,
            lsvBarcodeImageView, lsvBarcodeLoadingImageView, lsvBarcodeShimmerView,
            lsvCancelErrorButton, lsvCancelLoadingButton, lsvDarkeningView, lsvErrorLayout,
            lsvErrorTextView, lsvFlashBtn, lsvInfoViewContainer, lsvLoadingPb,
            lsvLoadingProductView, lsvLoadingView, lsvProductImageView, lsvProductImageViewLoadingBar,
            lsvProductTitleTextView, lsvScanInfoTextView, lsvScanPreviewBackgroundView,
            lsvScanPreviewContainer, lsvScannerContentLyt, lsvSquareCodeLoadingImageView,
            lsvTopContainer, manualEanInputButton);
      }
      // Runs only after a break. With lsvFlashBtn missing, the thirteen lookups before it succeed,
      // id holds R.id.lsvFlashBtn, and getResourceName turns it into a name of the form
      // package:id/lsvFlashBtn.
      String missingId = rootView.getResources().getResourceName(id);
      // The message joins the fixed prefix with that name, reading "Missing required view with ID:
      // package:id/lsvFlashBtn", and the NullPointerException reaches the caller of bind or
      // inflate.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
