/*
 * Wraps the receipt promotion item layout: a ConstraintLayout root with three AppCompatTextView
 * children for the description, the lrpiIconBtn view and the value. inflate builds the view and
 * delegates to bind, which resolves the children by ID and returns a binding only when all three
 * are present.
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

public final class MscoLayoutReceiptPromotionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView lrpiDescriptionTxt;

  /**
   * Declared as AppCompatTextView. bind assigns the view with ID lrpi_icon_btn to this type, so
   * that layout element must be a text view or a subclass, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView lrpiIconBtn;

  @NonNull
  public final AppCompatTextView lrpiValueTxt;

  private MscoLayoutReceiptPromotionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView lrpiDescriptionTxt, @NonNull AppCompatTextView lrpiIconBtn,
      @NonNull AppCompatTextView lrpiValueTxt) {
    this.rootView = rootView;
    this.lrpiDescriptionTxt = lrpiDescriptionTxt;
    this.lrpiIconBtn = lrpiIconBtn;
    this.lrpiValueTxt = lrpiValueTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutReceiptPromotionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutReceiptPromotionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params, but attaching is done separately below, so a null
    // parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.msco_layout_receipt_promotion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutReceiptPromotionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path reports the right view. For example, if
    // the description and icon are found but lrpi_value_txt is not, the message names
    // lrpi_value_txt.
    missingId: {
      id = R.id.lrpi_description_txt;
      AppCompatTextView lrpiDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpiDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.lrpi_icon_btn;
      AppCompatTextView lrpiIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (lrpiIconBtn == null) {
        break missingId;
      }

      id = R.id.lrpi_value_txt;
      AppCompatTextView lrpiValueTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpiValueTxt == null) {
        break missingId;
      }

      return new MscoLayoutReceiptPromotionItemBinding((ConstraintLayout) rootView,
          lrpiDescriptionTxt, lrpiIconBtn, lrpiValueTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
