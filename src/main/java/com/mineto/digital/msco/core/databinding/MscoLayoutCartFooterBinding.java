/*
 * Wraps the cart footer, whose root is a LinearLayoutCompat that holds the pay button, the
 * discount summary and the total price views. Both inflate overloads build the view tree without
 * attaching it, then pass its root to bind. bind finds the three children by id and throws an
 * exception that names the first id it cannot find. Callers then reach the views through the
 * public fields and reach the root through getRoot.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.cart.footer.DiscountSummaryView;
import com.mineto.digital.msco.core.cart.footer.PayButton;
import com.mineto.digital.msco.core.cart.footer.TotalPriceView;

public final class MscoLayoutCartFooterBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final PayButton payButton;

  @NonNull
  public final DiscountSummaryView savingsLayout;

  @NonNull
  public final TotalPriceView totalLayout;

  private MscoLayoutCartFooterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull PayButton payButton, @NonNull DiscountSummaryView savingsLayout,
      @NonNull TotalPriceView totalLayout) {
    this.rootView = rootView;
    this.payButton = payButton;
    this.savingsLayout = savingsLayout;
    this.totalLayout = totalLayout;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a footer with no parent, so no parent supplies layout params; the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutCartFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always attaches nothing, so parent only supplies layout params and the attach
    // happens below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.msco_layout_cart_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutCartFooterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order pay button, savings, total; on an early break, id holds the lookup
    // that failed.
    missingId: {
      id = R.id.payButton;
      PayButton payButton = (PayButton) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.savingsLayout;
      DiscountSummaryView savingsLayout = (DiscountSummaryView) ViewBindings.findChildViewById(rootView, id);
      if (savingsLayout == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      TotalPriceView totalLayout = (TotalPriceView) ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all children are found, so binding a
      // root of another type throws ClassCastException at this point.
      return new MscoLayoutCartFooterBinding((LinearLayoutCompat) rootView, payButton, savingsLayout,
          totalLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
