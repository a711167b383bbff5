/*
 * Binds an already inflated product card view to typed fields. Its LinearLayout root holds a
 * secondary button, a loading overlay, a label, a delete button, a subtitle, an image and a
 * quantity text. Callers pass in a view they already hold, as ProductLineItemBinding does with its
 * nested card. bind looks the seven children up one after another and throws a
 * NullPointerException naming the first id that is not found.
 */
package telnolix.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.basket.overview.BasketViewIds;

import de.mineto.app.style.view.button.ButtonSecondary;
import de.mineto.app.style.view.image.SmartImageView;
import de.mineto.app.style.view.loading.BubbleLoadingWithMaskView;
import de.mineto.app.telnolix.customviews.ProductDeleteButton;

import androidx.viewbinding.ViewBindings;

public final class ProductCardBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ButtonSecondary secondaryButton;

  @NonNull
  public final BubbleLoadingWithMaskView loadingView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final ProductDeleteButton deleteButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final SmartImageView imageView;

  @NonNull
  public final TextView quantityView;

  private ProductCardBinding(@NonNull LinearLayout root,
      @NonNull ButtonSecondary secondaryButton,
      @NonNull BubbleLoadingWithMaskView loadingView, @NonNull TextView labelView,
      @NonNull ProductDeleteButton deleteButton, @NonNull TextView subtitleView,
      @NonNull SmartImageView imageView, @NonNull TextView quantityView) {
    this.root = root;
    this.secondaryButton = secondaryButton;
    this.loadingView = loadingView;
    this.labelView = labelView;
    this.deleteButton = deleteButton;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.quantityView = quantityView;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, cast to LinearLayout.
    return root;
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it always names the view being searched when the chain
    // stops.
    int id;
    missingId: {
      id = BasketViewIds.secondary_button;
      ButtonSecondary secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton != null) {
        id = BasketViewIds.loading_view;
        // Each lookup runs only if all earlier ones succeeded. If the button is found but the
        // loading view is missing, id is loading_view and only that name is reported.
        BubbleLoadingWithMaskView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
          id = BasketViewIds.label_view;
          TextView labelView = ViewBindings.findChildViewById(rootView, id);
          if (labelView != null) {
            id = BasketViewIds.delete_button;
            ProductDeleteButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton != null) {
              id = BasketViewIds.subtitle_view;
              TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
              if (subtitleView != null) {
                id = BasketViewIds.image_view;
                SmartImageView imageView = ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                  id = BasketViewIds.quantity_view;
                  TextView quantityView = ViewBindings.findChildViewById(rootView, id);
                  if (quantityView != null) {
                    // Constructed only when all seven views exist. The root must be a
                    // LinearLayout, or the cast throws ClassCastException.
                    return new ProductCardBinding((LinearLayout) rootView, secondaryButton,
                        loadingView, labelView, deleteButton, subtitleView, imageView,
                        quantityView);
                  }
                }
              }
            }
          }
        }
      }
      else {
        break missingId;
      }
      // Control reaches here when any inner view is missing; the else branch above covers a failed
      // first lookup.
      break missingId;
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
