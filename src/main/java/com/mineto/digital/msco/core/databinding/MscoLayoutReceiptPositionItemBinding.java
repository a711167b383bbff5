/*
 * Wraps the receipt position item layout, holding six views found under a ConstraintLayout root:
 * amount label and amount texts, a BaseListItemLayout, a divider View and two price texts. inflate
 * builds the view tree and hands it to bind. bind resolves every field in a fixed order and either
 * returns a binding with all fields set or throws, so no field is null after construction.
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
import com.mineto.digital.msco.core.views.list_items.BaseListItemLayout;

public final class MscoLayoutReceiptPositionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView lrpiAmountLabelTxt;

  @NonNull
  public final AppCompatTextView lrpiAmountTxt;

  @NonNull
  public final BaseListItemLayout lrpiBaseLyt;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lrpiDividerView;

  @NonNull
  public final AppCompatTextView lrpiPriceTxt;

  @NonNull
  public final AppCompatTextView lrpiQuantityPriceTxt;

  private MscoLayoutReceiptPositionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView lrpiAmountLabelTxt, @NonNull AppCompatTextView lrpiAmountTxt,
      @NonNull BaseListItemLayout lrpiBaseLyt, @NonNull View lrpiDividerView,
      @NonNull AppCompatTextView lrpiPriceTxt, @NonNull AppCompatTextView lrpiQuantityPriceTxt) {
    this.rootView = rootView;
    this.lrpiAmountLabelTxt = lrpiAmountLabelTxt;
    this.lrpiAmountTxt = lrpiAmountTxt;
    this.lrpiBaseLyt = lrpiBaseLyt;
    this.lrpiDividerView = lrpiDividerView;
    this.lrpiPriceTxt = lrpiPriceTxt;
    this.lrpiQuantityPriceTxt = lrpiQuantityPriceTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutReceiptPositionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutReceiptPositionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the view is added to it below,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.msco_layout_receipt_position_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutReceiptPositionItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is
    // assigned before each search, it names the first missing view; if the amount label is found
    // but lrpi_amount_txt is not, the message reports lrpi_amount_txt.
    missingId: {
      id = R.id.lrpi_amount_label_txt;
      AppCompatTextView lrpiAmountLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpiAmountLabelTxt == null) {
        break missingId;
      }

      id = R.id.lrpi_amount_txt;
      AppCompatTextView lrpiAmountTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpiAmountTxt == null) {
        break missingId;
      }

      id = R.id.lrpi_base_lyt;
      // findChildViewById is generic, so the result is typed by this assignment. A view with this
      // ID that is not a BaseListItemLayout throws ClassCastException here.
      BaseListItemLayout lrpiBaseLyt = ViewBindings.findChildViewById(rootView, id);
      if (lrpiBaseLyt == null) {
        break missingId;
      }

      id = R.id.lrpi_divider_view;
      View lrpiDividerView = ViewBindings.findChildViewById(rootView, id);
      if (lrpiDividerView == null) {
        break missingId;
      }

      id = R.id.lrpi_price_txt;
      AppCompatTextView lrpiPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpiPriceTxt == null) {
        break missingId;
      }

      id = R.id.lrpi_quantity_price_txt;
      AppCompatTextView lrpiQuantityPriceTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrpiQuantityPriceTxt == null) {
        break missingId;
      }

      return new MscoLayoutReceiptPositionItemBinding((ConstraintLayout) rootView,
          lrpiAmountLabelTxt, lrpiAmountTxt, lrpiBaseLyt, lrpiDividerView, lrpiPriceTxt,
          lrpiQuantityPriceTxt);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. This
    // line is reached only through a break, when id holds the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
