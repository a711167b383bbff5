/*
 * Binds a product row offered for deletion: a secondary button, title, subtitle and info texts, a
 * delete button, the product image, a price and a nested recycler, all under a ConstraintLayout
 * root. bind is the only entry point and needs a root the caller already has. Every child is
 * required: the lookups run in order and the first one that returns null ends binding with an
 * exception naming its id, so a returned binding has all eight fields non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;
import de.mineto.app.style.view.button.ButtonSecondary;
import de.mineto.app.style.view.image.SmartImageView;
import de.mineto.app.telnolix.customviews.ProductDeleteButton;
import androidx.viewbinding.ViewBindings;

/**
 * Always non-null on a returned binding even though the field has no annotation, because bind
 * rejects a missing secondary button.
 */
public final class ProductDeleteItemBinding {
  public final ButtonSecondary secondaryButton;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ProductDeleteButton deleteButton;

  public final TextView infoText;

  public final SmartImageView productImage;

  public final TextView priceText;

  public final RecyclerView itemsRecycler;

  /**
   * Holds the view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  private final ConstraintLayout rootView;

  private ProductDeleteItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ButtonSecondary secondaryButton,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull ProductDeleteButton deleteButton,
      @NonNull TextView infoText,
      @NonNull SmartImageView productImage,
      @NonNull TextView priceText,
      @NonNull RecyclerView itemsRecycler
  ) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.deleteButton = deleteButton;
    this.infoText = infoText;
    this.productImage = productImage;
    this.priceText = priceText;
    this.itemsRecycler = itemsRecycler;
  }

  /**
   * @param view The view to be bound.
   * @return The new {@link ProductDeleteItemBinding} bound to the {@code view}.
   * @throws NullPointerException if there is a view that should have been in {@code view} and
   *     wasn't.
   */
  @NonNull
  public static ProductDeleteItemBinding bind(@NonNull View view) {
    // Set before each lookup; when the labeled block is left, it still holds the id that failed.
    int id;
    missingId: {
      // The secondary button is checked first, so it is the one named when it and later children
      // are all missing.
      id = ViewIds.secondaryButton;
      ButtonSecondary secondaryButton = ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // titleText is filled from the view with id nameText, and subtitleText below from
      // subtitleText.
      id = ViewIds.nameText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.deleteButton;
      ProductDeleteButton deleteButton = ViewBindings.findChildViewById(view, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      TextView infoText = ViewBindings.findChildViewById(view, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.productImage;
      SmartImageView productImage = ViewBindings.findChildViewById(view, id);
      if (productImage == null) {
        break missingId;
      }

      // The priceText field is filled from the priceText id here, whereas ProductCardBinding maps
      // this same id to its badge field.
      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(view, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.itemsRecycler;
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(view, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed; a root that is not a ConstraintLayout throws a
      // ClassCastException here.
      return new ProductDeleteItemBinding((ConstraintLayout) view, secondaryButton, titleText,
          subtitleText, deleteButton, infoText, productImage, priceText, itemsRecycler);
    }
    // getResourceName turns the failed id into a readable name for the NullPointerException
    // message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the ConstraintLayout that bind received, so it is the same view the caller passed in.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
