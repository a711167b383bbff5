/*
 * Binds the available-product line item layout to typed fields: a ConstraintLayout root holding a
 * line item view and a remove side button. inflate creates the layout and hands its root to bind.
 * bind looks up each required child by id and, if one is absent, throws with that id's resource
 * name.
 */
package telnolix.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import basket.BasketLayouts;
import app.basket.overview.BasketViewIds;

import de.mineto.app.telnolix.customviews.AvailableProductLineItemView;
import de.mineto.app.telnolix.swipe.view.RemoveSideButtonView;

import androidx.viewbinding.ViewBindings;

public final class AvailableProductLineItemBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AvailableProductLineItemView lineItemView;

  @NonNull
  public final RemoveSideButtonView removeSideButton;

  @NonNull
  public final ConstraintLayout container;

  private AvailableProductLineItemBinding(@NonNull ConstraintLayout root,
      @NonNull AvailableProductLineItemView lineItemView,
      @NonNull RemoveSideButtonView removeSideButton, @NonNull ConstraintLayout container) {
    this.root = root;
    this.lineItemView = lineItemView;
    this.removeSideButton = removeSideButton;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvailableProductLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without attaching
    // the view. Attaching happens next, explicitly, and then parent must be non-null or addView
    // throws.
    View root = inflater.inflate(BasketLayouts.available_product_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableProductLineItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so leaving this block means that child was not found,
    // and its name goes into the exception.
    missingId: {
      id = BasketViewIds.line_item;
      AvailableProductLineItemView lineItemView = ViewBindings.findChildViewById(rootView, id);
      if (lineItemView != null) {
        id = BasketViewIds.remove_side_button;
        RemoveSideButtonView removeSideButton = ViewBindings.findChildViewById(rootView, id);
        if (removeSideButton != null) {
          // container is the root itself cast again, so both fields refer to the same view.
          ConstraintLayout container = (ConstraintLayout) rootView;

          return new AvailableProductLineItemBinding((ConstraintLayout) rootView, lineItemView,
              removeSideButton, container);
        }
      }
      else {
        break missingId;
      }
      break missingId;
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
