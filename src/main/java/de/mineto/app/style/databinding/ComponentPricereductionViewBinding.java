/*
 * Binds the price reduction component: an action text, a LinearLayout and a price text, both texts
 * typed as AppCompatTextView. bind resolves the three IDs in that order and stops at the first one
 * absent with a NullPointerException carrying its resource name. inflate adds the layout's views
 * to a required parent and binds against it. The fields are final, so a binding stays tied to the
 * views it found.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentPricereductionViewBinding {
  /**
   * Root passed to bind; after inflate it is the parent, so getRoot hands back the caller's own
   * container.
   */
  private final View rootView;

  public final AppCompatTextView actionView;

  public final LinearLayout priceReductionLayout;

  public final AppCompatTextView priceView;

  private ComponentPricereductionViewBinding(View rootView, AppCompatTextView actionView,
      LinearLayout priceReductionLayout, AppCompatTextView priceView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.priceReductionLayout = priceReductionLayout;
    this.priceView = priceView;
  }

  public static ComponentPricereductionViewBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.actionView;
      AppCompatTextView actionView =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      id = R.id.priceReductionLayout;
      LinearLayout priceReductionLayout =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceReductionLayout == null) {
        break missingId;
      }

      // The same priceView ID is bound as a plain TextView by the price component, but here the
      // result must be an AppCompatTextView or the cast fails.
      id = R.id.priceView;
      AppCompatTextView priceView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      return new ComponentPricereductionViewBinding(rootView, actionView, priceReductionLayout,
          priceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ComponentPricereductionViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent, and bind then uses parent as the search root,
    // so parent cannot be null.
    inflater.inflate(R.layout.component_pricereduction_view, parent);
    return bind(parent);
  }

  public View getRoot() {
    return rootView;
  }
}
