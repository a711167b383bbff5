/*
 * Binds the price state of a cart item, a quantified price text and a total price text, whose
 * views inflate adds directly into a given parent. The parent then goes to bind, which finds both
 * texts by id and keeps the parent as the root. If either text is absent, bind throws an exception
 * naming the missing id.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutCartItemPriceStateBinding {
  @NonNull
  public final AppCompatTextView quantifiedPriceTxt;

  @NonNull
  public final AppCompatTextView totalPriceTxt;

  @NonNull
  private final View rootView;

  private MscoLayoutCartItemPriceStateBinding(@NonNull View rootView,
      @NonNull AppCompatTextView quantifiedPriceTxt, @NonNull AppCompatTextView totalPriceTxt) {
    this.rootView = rootView;
    this.quantifiedPriceTxt = quantifiedPriceTxt;
    this.totalPriceTxt = totalPriceTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartItemPriceStateBinding bind(@NonNull View rootView) {
    int id;
    // The quantified price is looked up before the total, so if both are missing, the message
    // names quantifiedPriceTxt.
    missingId: {
      id = R.id.quantifiedPriceTxt;
      AppCompatTextView quantifiedPriceTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (quantifiedPriceTxt == null) {
        break missingId;
      }

      id = R.id.totalPriceTxt;
      AppCompatTextView totalPriceTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTxt == null) {
        break missingId;
      }

      return new MscoLayoutCartItemPriceStateBinding(rootView, quantifiedPriceTxt, totalPriceTxt);
    }
    // The resource name is taken from id, which still holds the lookup that broke out of the block
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutCartItemPriceStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be null here: the inflated views become its children, and it is the view that
    // bind searches and returns from getRoot.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_cart_item_price_state, parent);
    return bind(parent);
  }
}
