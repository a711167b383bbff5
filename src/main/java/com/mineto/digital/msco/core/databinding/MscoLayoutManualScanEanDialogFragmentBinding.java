/*
 * Binds the manual EAN entry dialog's layout to typed fields for its input, texts, animation,
 * product preview and buttons. This layout has its own FrameLayout root. The one-argument inflate
 * leaves that root detached, and the three-argument inflate can add it to a parent. Either way,
 * bind looks up twelve child views in a fixed order, fails on the first missing one, and only then
 * casts the root to FrameLayout.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.mineto.digital.msco.core.views.StyleableLoadingButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mineto.digital.msco.core.R;

/**
 * Holds the views of msco_layout_manual_scan_ean_dialog_fragment that its callers use.
 */
public final class MscoLayoutManualScanEanDialogFragmentBinding {
  /**
   * Typed as FrameLayout because bind casts the root to one, so getRoot hands it back without a
   * further cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * manualEanInputBackground and backgroundProtectionView are plain View fields, so any view type
   * with these ids passes the lookup.
   */
  @NonNull
  public final View manualEanInputBackground;

  @NonNull
  public final View backgroundProtectionView;

  @NonNull
  public final StyleableLoadingButton submitButton;

  @NonNull
  public final AppCompatTextView productPreviewText;

  @NonNull
  public final AppCompatImageView productPreviewImage;

  @NonNull
  public final ConstraintLayout productPreviewContainer;

  @NonNull
  public final AppCompatEditText eanInputEditText;

  @NonNull
  public final LottieAnimationView manualEanInputAnimation;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView eanInputMessageText;

  @NonNull
  public final AppCompatTextView eanInputTitleText;

  private MscoLayoutManualScanEanDialogFragmentBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout contentContainer, @NonNull View manualEanInputBackground, @NonNull View backgroundProtectionView, @NonNull StyleableLoadingButton submitButton, @NonNull AppCompatTextView productPreviewText, @NonNull AppCompatImageView productPreviewImage, @NonNull ConstraintLayout productPreviewContainer, @NonNull AppCompatEditText eanInputEditText, @NonNull LottieAnimationView manualEanInputAnimation, @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView eanInputMessageText, @NonNull AppCompatTextView eanInputTitleText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.manualEanInputBackground = manualEanInputBackground;
    this.backgroundProtectionView = backgroundProtectionView;
    this.submitButton = submitButton;
    this.productPreviewText = productPreviewText;
    this.productPreviewImage = productPreviewImage;
    this.productPreviewContainer = productPreviewContainer;
    this.eanInputEditText = eanInputEditText;
    this.manualEanInputAnimation = manualEanInputAnimation;
    this.closeButton = closeButton;
    this.eanInputMessageText = eanInputMessageText;
    this.eanInputTitleText = eanInputTitleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutManualScanEanDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false yields a detached root whose layout_
    // attributes are not turned into layout params; the caller adds it wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutManualScanEanDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given. The parent still supplies
    // layout params, and inflate returns the layout's own root instead of parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.msco_layout_manual_scan_ean_dialog_fragment, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutManualScanEanDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and the first null breaks out to the throw. For example, if both
    // closeButton and eanInputTitleText are absent, closeButton is checked first, so the message
    // names closeButton, and eanInputMessageText and eanInputTitleText are never looked up.
    missingId: {
      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.manualEanInputBackground;
      View manualEanInputBackground = ViewBindings.findChildViewById(rootView, id);
      if (manualEanInputBackground == null) {
        break missingId;
      }

      id = R.id.backgroundProtectionView;
      View backgroundProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundProtectionView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      StyleableLoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.productPreviewText;
      AppCompatTextView productPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (productPreviewText == null) {
        break missingId;
      }

      id = R.id.productPreviewImage;
      AppCompatImageView productPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (productPreviewImage == null) {
        break missingId;
      }

      id = R.id.productPreviewContainer;
      ConstraintLayout productPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (productPreviewContainer == null) {
        break missingId;
      }

      id = R.id.eanInputEditText;
      AppCompatEditText eanInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (eanInputEditText == null) {
        break missingId;
      }

      id = R.id.manualEanInputAnimation;
      LottieAnimationView manualEanInputAnimation = ViewBindings.findChildViewById(rootView, id);
      if (manualEanInputAnimation == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.eanInputMessageText;
      AppCompatTextView eanInputMessageText = ViewBindings.findChildViewById(rootView, id);
      if (eanInputMessageText == null) {
        break missingId;
      }

      id = R.id.eanInputTitleText;
      AppCompatTextView eanInputTitleText = ViewBindings.findChildViewById(rootView, id);
      if (eanInputTitleText == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after every lookup succeeds; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new MscoLayoutManualScanEanDialogFragmentBinding((FrameLayout) rootView, contentContainer, manualEanInputBackground, backgroundProtectionView, submitButton, productPreviewText, productPreviewImage, productPreviewContainer, eanInputEditText, manualEanInputAnimation, closeButton, eanInputMessageText, eanInputTitleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
