/*
 * Wraps the ingredient item layout. It inflates the layout, then looks up its five child views
 * once and keeps them in final fields, so callers can reach them without repeated findViewById
 * calls. Both inflate overloads lead into bind, which either returns a complete binding or throws,
 * so a binding never holds a null view. The constructor is private, so instances come only from
 * these static factories.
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

public final class MscoLayoutIngredientItemBinding {
  /**
   * Root of the inflated layout; bind casts the view to ConstraintLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView liiDescriptionTxt;

  @NonNull
  public final AppCompatImageView liiIconImg;

  @NonNull
  public final AppCompatTextView liiPerUnitTxt;

  @NonNull
  public final AppCompatTextView liiPriceTxt;

  @NonNull
  public final AppCompatTextView liiTitleTxt;

  private MscoLayoutIngredientItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView liiDescriptionTxt, @NonNull AppCompatImageView liiIconImg,
      @NonNull AppCompatTextView liiPerUnitTxt, @NonNull AppCompatTextView liiPriceTxt,
      @NonNull AppCompatTextView liiTitleTxt) {
    this.rootView = rootView;
    this.liiDescriptionTxt = liiDescriptionTxt;
    this.liiIconImg = liiIconImg;
    this.liiPerUnitTxt = liiPerUnitTxt;
    this.liiPriceTxt = liiPriceTxt;
    this.liiTitleTxt = liiTitleTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutIngredientItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutIngredientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent while the step below decides about attaching; if attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.msco_layout_ingredient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutIngredientItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.lii_description_txt;
      AppCompatTextView liiDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (liiDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.lii_icon_img;
      AppCompatImageView liiIconImg = ViewBindings.findChildViewById(rootView, id);
      if (liiIconImg == null) {
        break missingId;
      }

      id = R.id.lii_per_unit_txt;
      AppCompatTextView liiPerUnitTxt = ViewBindings.findChildViewById(rootView, id);
      if (liiPerUnitTxt == null) {
        break missingId;
      }

      id = R.id.lii_price_txt;
      AppCompatTextView liiPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (liiPriceTxt == null) {
        break missingId;
      }

      id = R.id.lii_title_txt;
      AppCompatTextView liiTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (liiTitleTxt == null) {
        break missingId;
      }

      return new MscoLayoutIngredientItemBinding((ConstraintLayout) rootView, liiDescriptionTxt,
          liiIconImg, liiPerUnitTxt, liiPriceTxt, liiTitleTxt);
    }
    // id still holds the last id tried, so the message names exactly the first missing view, in
    // the resource name form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
