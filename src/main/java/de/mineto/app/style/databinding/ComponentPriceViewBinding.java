/*
 * Wraps the price component's single TextView. bind finds it under a root by ID and throws a
 * NullPointerException naming that ID if it is absent. inflate puts the layout into a required
 * parent and binds against that parent, which getRoot then returns.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentPriceViewBinding {
  private final View rootView;

  public final TextView priceView;

  private ComponentPriceViewBinding(View rootView, TextView priceView) {
    this.rootView = rootView;
    this.priceView = priceView;
  }

  public static ComponentPriceViewBinding bind(View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.priceView;
      // If a view exists under this ID but is not a TextView, the cast throws ClassCastException
      // instead.
      TextView priceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      return new ComponentPriceViewBinding(rootView, priceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ComponentPriceViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views now sit under parent, so the lookup in bind runs over parent's children.
    inflater.inflate(R.layout.component_price_view, parent);
    return bind(parent);
  }

  public View getRoot() {
    return rootView;
  }
}
