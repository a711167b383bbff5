/*
 * Binds the product line item layout: a ConstraintLayout wrapping a nested product card and a
 * remove side button. bind finds the card's root by id and delegates the card's children to
 * ProductCardBinding.bind, then finds the side button. A missing view of this layout raises a
 * NullPointerException naming its id.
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

import de.mineto.app.telnolix.swipe.view.RemoveSideButtonView;

import androidx.viewbinding.ViewBindings;

public final class ProductLineItemBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ProductCardBinding productBinding;

  @NonNull
  public final RemoveSideButtonView removeSideButton;

  @NonNull
  public final ConstraintLayout container;

  private ProductLineItemBinding(@NonNull ConstraintLayout root,
      @NonNull ProductCardBinding productBinding, @NonNull RemoveSideButtonView removeSideButton,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.productBinding = productBinding;
    this.removeSideButton = removeSideButton;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(BasketLayouts.product_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductLineItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = BasketViewIds.line_item;
      // Kept as a plain View because it is handed on to ProductCardBinding.bind rather than
      // stored.
      View productView = ViewBindings.findChildViewById(rootView, id);
      if (productView != null) {
        // Throws on its own if the card lacks a child. This happens before the side button is
        // checked, so the card's missing id is reported first.
        ProductCardBinding productBinding = ProductCardBinding.bind(productView);
        id = BasketViewIds.remove_side_button;
        RemoveSideButtonView removeSideButton = ViewBindings.findChildViewById(rootView, id);
        if (removeSideButton != null) {
          // Same object as the root, exposed under a second name.
          ConstraintLayout container = (ConstraintLayout) rootView;

          return new ProductLineItemBinding((ConstraintLayout) rootView, productBinding,
              removeSideButton, container);
        }
      }
      else {
        break missingId;
      }
      break missingId;
    }
    // Only ids of this layout reach here; card failures have already thrown inside
    // ProductCardBinding.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
