/*
 * Holds typed references to the price tag component's views: two guidelines, the old-price
 * reduction view, the current price view and a spacer. bind looks each one up by resource ID under
 * a root and fails on the first one absent. inflate adds the price tag layout straight into a
 * parent and then binds against that parent, so the parent becomes the root.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.constraintlayout.widget.Guideline;

import de.mineto.app.style.R;
import de.mineto.app.style.view.PriceReductionView;
import de.mineto.app.style.view.PriceView;

import androidx.viewbinding.ViewBindings;

public final class ComponentPriceTagViewBinding {
  /**
   * The view the children were found under; after inflate it is the caller's parent, not a view
   * created from the layout.
   */
  private final View rootView;

  public final Guideline priceTagFillerEnd;

  public final Guideline priceTagFillerStart;

  public final PriceReductionView priceTagOldPriceView;

  public final PriceView priceTagPriceView;

  public final Space priceTagSpace;

  private ComponentPriceTagViewBinding(View rootView, Guideline priceTagFillerEnd,
      Guideline priceTagFillerStart, PriceReductionView priceTagOldPriceView,
      PriceView priceTagPriceView, Space priceTagSpace) {
    this.rootView = rootView;
    this.priceTagFillerEnd = priceTagFillerEnd;
    this.priceTagFillerStart = priceTagFillerStart;
    this.priceTagOldPriceView = priceTagOldPriceView;
    this.priceTagPriceView = priceTagPriceView;
    this.priceTagSpace = priceTagSpace;
  }

  /**
   * IDs are checked in a fixed order, so when several views are absent the message names the
   * earliest, priceTagFillerEnd first.
   */
  public static ComponentPriceTagViewBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.priceTagFillerEnd;
      // A view found under this ID but of another class makes the cast throw ClassCastException
      // instead of the missing-view error.
      Guideline priceTagFillerEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (priceTagFillerEnd == null) {
        break missingId;
      }

      id = R.id.priceTagFillerStart;
      Guideline priceTagFillerStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (priceTagFillerStart == null) {
        break missingId;
      }

      id = R.id.priceTagOldPriceView;
      PriceReductionView priceTagOldPriceView =
          (PriceReductionView) ViewBindings.findChildViewById(rootView, id);
      if (priceTagOldPriceView == null) {
        break missingId;
      }

      id = R.id.priceTagPriceView;
      PriceView priceTagPriceView = (PriceView) ViewBindings.findChildViewById(rootView, id);
      if (priceTagPriceView == null) {
        break missingId;
      }

      id = R.id.priceTagSpace;
      Space priceTagSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (priceTagSpace == null) {
        break missingId;
      }

      return new ComponentPriceTagViewBinding(rootView, priceTagFillerEnd, priceTagFillerStart,
          priceTagOldPriceView, priceTagPriceView, priceTagSpace);
    }
    // Reached only through a break, with id still set to the lookup that returned null;
    // getResourceName turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ComponentPriceTagViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout's views to parent, which is why a null parent
    // is rejected above.
    inflater.inflate(R.layout.component_price_tag_view, parent);
    return bind(parent);
  }

  public View getRoot() {
    return rootView;
  }
}
