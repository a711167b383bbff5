/*
 * Binds a category item layout whose root is a ConstraintLayout holding two images, a
 * QuantityButton and two text views. Unlike the bindings that require a parent, inflate builds a
 * standalone root, optionally adds it to a parent, and binds that root, so getRoot returns the
 * ConstraintLayout. bind looks up the five views in field order and fails on the first one it
 * cannot find.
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
import com.mineto.digital.msco.core.views.quantity.QuantityButton;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutCategoryItemBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView lciAgeRestrictionImg;

  public final QuantityButton lciCartQuantityLyt;

  public final AppCompatTextView lciPriceTxt;

  public final AppCompatImageView lciProductImg;

  public final AppCompatTextView lciTitleTxt;

  private MscoLayoutCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView lciAgeRestrictionImg,
      @NonNull QuantityButton lciCartQuantityLyt, @NonNull AppCompatTextView lciPriceTxt,
      @NonNull AppCompatImageView lciProductImg, @NonNull AppCompatTextView lciTitleTxt) {
    this.rootView = rootView;
    this.lciAgeRestrictionImg = lciAgeRestrictionImg;
    this.lciCartQuantityLyt = lciCartQuantityLyt;
    this.lciPriceTxt = lciPriceTxt;
    this.lciProductImg = lciProductImg;
    this.lciTitleTxt = lciTitleTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds the root somewhere later if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for the root's layout
    // params without adding it; the add happens below only when asked.
    View root = inflater.inflate(R.layout.msco_layout_category_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutCategoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; if lciPriceTxt were the first absent view, id would be
      // R.id.lciPriceTxt at the break and the exception would name it.
      id = R.id.lciAgeRestrictionImg;
      AppCompatImageView lciAgeRestrictionImg = ViewBindings.findChildViewById(rootView, id);
      if (lciAgeRestrictionImg == null) {
        break missingId;
      }

      id = R.id.lciCartQuantityLyt;
      QuantityButton lciCartQuantityLyt = ViewBindings.findChildViewById(rootView, id);
      if (lciCartQuantityLyt == null) {
        break missingId;
      }

      id = R.id.lciPriceTxt;
      AppCompatTextView lciPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (lciPriceTxt == null) {
        break missingId;
      }

      id = R.id.lciProductImg;
      AppCompatImageView lciProductImg = ViewBindings.findChildViewById(rootView, id);
      if (lciProductImg == null) {
        break missingId;
      }

      id = R.id.lciTitleTxt;
      AppCompatTextView lciTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (lciTitleTxt == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout; it is reached only once all five views
      // were found.
      return new MscoLayoutCategoryItemBinding((ConstraintLayout) rootView, lciAgeRestrictionImg,
          lciCartQuantityLyt, lciPriceTxt, lciProductImg, lciTitleTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
