/*
 * Exposes the RecyclerView and Toolbar of the msco_activity_receipt_promotions layout under its
 * CoordinatorLayout root. Inflating and binding are split: inflate creates the views, optionally
 * adds them to a parent, then defers to bind. bind throws before any instance exists if either
 * child is absent.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;

public final class MscoActivityReceiptPromotionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView apPromotionRv;

  @NonNull
  public final Toolbar apToolbar;

  private MscoActivityReceiptPromotionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView apPromotionRv, @NonNull Toolbar apToolbar) {
    this.rootView = rootView;
    this.apPromotionRv = apPromotionRv;
    this.apToolbar = apToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoActivityReceiptPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoActivityReceiptPromotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the addView below does that, and it throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.msco_activity_receipt_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoActivityReceiptPromotionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.ap_promotion_rv;
      RecyclerView apPromotionRv = ViewBindings.findChildViewById(rootView, id);
      if (apPromotionRv == null) {
        break missingId;
      }

      id = R.id.ap_toolbar;
      Toolbar apToolbar = ViewBindings.findChildViewById(rootView, id);
      if (apToolbar == null) {
        break missingId;
      }

      // The root cast assumes a CoordinatorLayout, so only a layout whose root has that type can
      // bind.
      return new MscoActivityReceiptPromotionsBinding((CoordinatorLayout) rootView, apPromotionRv,
          apToolbar);
    }
    // If ap_toolbar is missing, id is R.id.ap_toolbar, and the message ends with the resource name
    // package:id/ap_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
