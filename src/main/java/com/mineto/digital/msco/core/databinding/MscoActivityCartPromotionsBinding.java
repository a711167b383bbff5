/*
 * Binds the cart promotions layout, a CoordinatorLayout root holding a promotion list and a
 * toolbar, to typed fields. The inflate overloads inflate the layout and pass its root to bind.
 * bind either returns a fully populated instance or throws, naming the first view id it could not
 * find.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mineto.digital.msco.core.R;

public final class MscoActivityCartPromotionsBinding {
  private final CoordinatorLayout rootView;

  public final RecyclerView acpPromotionRv;

  public final Toolbar acpToolbar;

  private MscoActivityCartPromotionsBinding(CoordinatorLayout rootView,
      RecyclerView acpPromotionRv, Toolbar acpToolbar) {
    this.rootView = rootView;
    this.acpPromotionRv = acpPromotionRv;
    this.acpToolbar = acpToolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static MscoActivityCartPromotionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoActivityCartPromotionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.msco_activity_cart_promotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MscoActivityCartPromotionsBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // If acpPromotionRv is missing, the block is left at once and acpToolbar is never searched
    // for; the error names acpPromotionRv.
    missingId: {
      id = R.id.acpPromotionRv;
      RecyclerView acpPromotionRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (acpPromotionRv == null) {
        break missingId;
      }

      id = R.id.acpToolbar;
      Toolbar acpToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (acpToolbar == null) {
        break missingId;
      }

      // The cast of the root to CoordinatorLayout runs only after both lookups have succeeded.
      return new MscoActivityCartPromotionsBinding((CoordinatorLayout) rootView, acpPromotionRv, acpToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
