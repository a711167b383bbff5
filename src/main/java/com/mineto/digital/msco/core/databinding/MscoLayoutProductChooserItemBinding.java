/*
 * Inflates the product chooser row layout and binds six of its children, together with the root
 * ConstraintLayout, into one holder: a check image, a product image, title, unit description and
 * price texts, and an age verification badge. The inflate overloads create the tree and add it to
 * a parent only on request. bind then resolves the six ids one after another and returns a holder
 * only when every one is found. A missing child ends bind with a NullPointerException that names
 * it, so a layout edit that drops or renames one of these ids fails as soon as a row is bound.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mineto.digital.msco.core.R;

/**
 * Holds the views of msco_layout_product_chooser_item that its callers use.
 */
public final class MscoLayoutProductChooserItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkImageView;

  @NonNull
  public final AppCompatImageView productImageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView unitDescriptionTextView;

  @NonNull
  public final AppCompatTextView priceTextView;

  @NonNull
  public final AppCompatImageView ageVerificationBadge;

  private MscoLayoutProductChooserItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView checkImageView, @NonNull AppCompatImageView productImageView, @NonNull AppCompatTextView titleTextView, @NonNull AppCompatTextView unitDescriptionTextView, @NonNull AppCompatTextView priceTextView, @NonNull AppCompatImageView ageVerificationBadge) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.productImageView = productImageView;
    this.titleTextView = titleTextView;
    this.unitDescriptionTextView = unitDescriptionTextView;
    this.priceTextView = priceTextView;
    this.ageVerificationBadge = ageVerificationBadge;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutProductChooserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the row comes back detached and the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutProductChooserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the parent supply the row's layout params without
    // adding it. addView attaches the row only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.msco_layout_product_chooser_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutProductChooserItemBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried in declaration order and the block is left at the first null. If both
    // titleTextView and priceTextView are missing, the message names only titleTextView.
    missingId: {
      id = R.id.checkImageView;
      AppCompatImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.productImageView;
      AppCompatImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.unitDescriptionTextView;
      AppCompatTextView unitDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (unitDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      AppCompatTextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.ageVerificationBadge;
      AppCompatImageView ageVerificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (ageVerificationBadge == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new MscoLayoutProductChooserItemBinding((ConstraintLayout) rootView, checkImageView, productImageView, titleTextView, unitDescriptionTextView, priceTextView, ageVerificationBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
