/*
 * Binds the supplemental costs state of a cart item, a supplemental costs text and a total price
 * text, into a parent that inflate fills directly with the layout's views. bind then finds both
 * texts by id inside that parent and keeps the parent as the root. A missing view makes bind throw
 * an exception naming its id, checking supplemental costs first.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutCartItemSupplementalCostsStateBinding {
  @NonNull
  public final AppCompatTextView supplementalCostsTxt;

  @NonNull
  public final AppCompatTextView totalPriceTxt;

  @NonNull
  private final View rootView;

  private MscoLayoutCartItemSupplementalCostsStateBinding(@NonNull View rootView,
      @NonNull AppCompatTextView supplementalCostsTxt, @NonNull AppCompatTextView totalPriceTxt) {
    this.rootView = rootView;
    this.supplementalCostsTxt = supplementalCostsTxt;
    this.totalPriceTxt = totalPriceTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartItemSupplementalCostsStateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup is followed by a null check that leaves the block, so the binding is only
    // created when both texts exist.
    missingId: {
      id = R.id.supplementalCostsTxt;
      AppCompatTextView supplementalCostsTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (supplementalCostsTxt == null) {
        break missingId;
      }

      // This shares the totalPriceTxt id name with the price state binding, but each binding
      // resolves it only within the root it is given.
      id = R.id.totalPriceTxt;
      AppCompatTextView totalPriceTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTxt == null) {
        break missingId;
      }

      return new MscoLayoutCartItemSupplementalCostsStateBinding(rootView, supplementalCostsTxt,
          totalPriceTxt);
    }
    // Builds the error message from the id that failed, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutCartItemSupplementalCostsStateBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, because the views are attached into parent and
    // parent is then passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_cart_item_supplemental_costs_state, parent);
    return bind(parent);
  }
}
