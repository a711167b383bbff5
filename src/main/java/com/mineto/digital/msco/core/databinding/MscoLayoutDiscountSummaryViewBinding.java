/*
 * Exposes the savings summary layout's arrow image, divider, label and amount text after inflating
 * it into a given parent, which serves as the root. bind looks up the four ids in the order arrow,
 * divider, label, price. Any absent view stops it with an exception whose message ends in that
 * id's resource name. The divider is kept as a plain View, so no cast is applied to it.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutDiscountSummaryViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView savingsArrowImageView;

  /**
   * Typed as plain View, so any widget under this id is accepted.
   */
  @NonNull
  public final View savingsDividerView;

  /**
   * Text view to display saving label
   */
  @NonNull
  public final AppCompatTextView savingsLabelTextView;

  /**
   * Text view to display saving amount
   */
  @NonNull
  public final AppCompatTextView savingsPriceTextView;

  private MscoLayoutDiscountSummaryViewBinding(@NonNull View rootView,
      @NonNull AppCompatImageView savingsArrowImageView, @NonNull View savingsDividerView,
      @NonNull AppCompatTextView savingsLabelTextView,
      @NonNull AppCompatTextView savingsPriceTextView) {
    this.rootView = rootView;
    this.savingsArrowImageView = savingsArrowImageView;
    this.savingsDividerView = savingsDividerView;
    this.savingsLabelTextView = savingsLabelTextView;
    this.savingsPriceTextView = savingsPriceTextView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutDiscountSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent with attachment; parent, not the inflated result, is then bound.
    inflater.inflate(R.layout.msco_layout_discount_summary_view, parent);
    return MscoLayoutDiscountSummaryViewBinding.bind(parent);
  }

  @NonNull
  public static MscoLayoutDiscountSummaryViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // For example, with the label present but the price view absent, the first three checks pass
    // and id holds R.id.savingsPriceTextView when the block is left.
    missingId: {
      id = R.id.savingsArrowImageView;
      AppCompatImageView savingsArrowImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (savingsArrowImageView == null) {
        break missingId;
      }

      id = R.id.savingsDividerView;
      View savingsDividerView = ViewBindings.findChildViewById(rootView, id);
      if (savingsDividerView == null) {
        break missingId;
      }

      id = R.id.savingsLabelTextView;
      AppCompatTextView savingsLabelTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (savingsLabelTextView == null) {
        break missingId;
      }

      id = R.id.savingsPriceTextView;
      AppCompatTextView savingsPriceTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (savingsPriceTextView == null) {
        break missingId;
      }

      return new MscoLayoutDiscountSummaryViewBinding(rootView, savingsArrowImageView,
          savingsDividerView, savingsLabelTextView, savingsPriceTextView);
    }
    // Maps the id to its resource name so the message identifies the view; callers receive the
    // absence as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
