/*
 * Wraps the receipt item layout, whose root is a ConstraintLayout, and keeps its three text views
 * as final fields so callers can fill in the date, description and price without searching the
 * tree again. Both inflate overloads end in bind. bind is the one place where the views are looked
 * up by ID, and it throws as soon as one is absent.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutReceiptItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView lriDateTxt;

  @NonNull
  public final AppCompatTextView lriDescriptionTxt;

  @NonNull
  public final AppCompatTextView lriPriceTxt;

  private MscoLayoutReceiptItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView lriDateTxt, @NonNull AppCompatTextView lriDescriptionTxt,
      @NonNull AppCompatTextView lriPriceTxt) {
    this.rootView = rootView;
    this.lriDateTxt = lriDateTxt;
    this.lriDescriptionTxt = lriDescriptionTxt;
    this.lriPriceTxt = lriPriceTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutReceiptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the inflater uses it to build
    // layout params without adding the view. The add below happens only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.msco_layout_receipt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutReceiptItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // not found. For example, if the date text is found but the description is not, the message
    // names lri_description_txt.
    missingId: {
      id = R.id.lri_date_txt;
      AppCompatTextView lriDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (lriDateTxt == null) {
        break missingId;
      }

      id = R.id.lri_description_txt;
      AppCompatTextView lriDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (lriDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.lri_price_txt;
      AppCompatTextView lriPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (lriPriceTxt == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new MscoLayoutReceiptItemBinding((ConstraintLayout) rootView, lriDateTxt,
          lriDescriptionTxt, lriPriceTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
