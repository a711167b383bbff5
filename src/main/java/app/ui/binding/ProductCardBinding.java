/*
 * Binds a product card whose ConstraintLayout root holds add-to-cart and bookmark controls,
 * several text lines, the product image, a label, a nested recycler and an advertisement label.
 * bind is the only way in: it is given an existing root, looks up the required children in a fixed
 * order and throws at the first absent one. Two children, the ComposeView and the overlay
 * FrameLayout, are looked up without a check, so those two fields can be null while all other
 * fields are always set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;
import de.mineto.app.style.view.image.SmartImageView;
import de.mineto.app.telnolix.customviews.ProductAddToCartView;
import de.mineto.app.telnolix.customviews.ProductBookmarkButton;
import androidx.viewbinding.ViewBindings;

public final class ProductCardBinding {
  public final ProductAddToCartView addToCartView;

  public final ProductBookmarkButton bookmarkButton;

  public final TextView titleText;

  /**
   * Null when the bound view has no child with the composeView id; bind stores the result without
   * checking it, so callers must null-check.
   */
  public final ComposeView composeView;

  public final TextView nameText;

  public final TextView brandText;

  public final TextView sizeText;

  public final TextView priceText;

  public final TextView unitPriceText;

  /**
   * Like composeView, filled without a check and null when the overlayContainer id is not found.
   */
  public final FrameLayout overlayContainer;

  public final SmartImageView productImageView;

  public final TextView badgeText;

  public final TextView labelText;

  public final RecyclerView itemsRecycler;

  public final TextView advertisementLabel;

  private final ConstraintLayout rootView;

  private ProductCardBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ProductAddToCartView addToCartView,
      @NonNull ProductBookmarkButton bookmarkButton,
      @NonNull TextView titleText,
      @Nullable ComposeView composeView,
      @NonNull TextView nameText,
      @NonNull TextView brandText,
      @NonNull TextView sizeText,
      @NonNull TextView priceText,
      @NonNull TextView unitPriceText,
      @Nullable FrameLayout overlayContainer,
      @NonNull SmartImageView productImage,
      @NonNull TextView badgeText,
      @NonNull TextView labelText,
      @NonNull RecyclerView itemsRecycler,
      @NonNull TextView advertisementLabel
  ) {
    this.rootView = rootView;
    this.addToCartView = addToCartView;
    this.bookmarkButton = bookmarkButton;
    this.titleText = titleText;
    this.composeView = composeView;
    this.nameText = nameText;
    this.brandText = brandText;
    this.sizeText = sizeText;
    this.priceText = priceText;
    this.unitPriceText = unitPriceText;
    this.overlayContainer = overlayContainer;
    this.productImageView = productImage;
    this.advertisementLabel = advertisementLabel;
    this.badgeText = badgeText;
    this.labelText = labelText;
    this.itemsRecycler = itemsRecycler;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View view) {
    // Holds the id of the required lookup in progress. The two optional lookups pass their id
    // directly, so they never change it and never end up in an error message.
    int id;
    missingId: {
      id = ViewIds.addToCart;
      ProductAddToCartView addToCartView = ViewBindings.findChildViewById(view, id);
      if (addToCartView == null) {
        break missingId;
      }

      id = ViewIds.bookmarkButton;
      ProductBookmarkButton bookmarkButton = ViewBindings.findChildViewById(view, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = ViewIds.cardTitleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      // Optional view, may be absent from the layout.
      ComposeView composeView = ViewBindings.findChildViewById(view, ViewIds.composeView);

      id = ViewIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(view, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.brandText;
      TextView brandText = ViewBindings.findChildViewById(view, id);
      if (brandText == null) {
        break missingId;
      }

      id = ViewIds.sizeText;
      TextView sizeText = ViewBindings.findChildViewById(view, id);
      if (sizeText == null) {
        break missingId;
      }

      // priceText is filled from the view with id subtitleText. Field names do not follow the ids
      // here, so go by the id when editing the layout.
      id = ViewIds.subtitleText;
      TextView priceText = ViewBindings.findChildViewById(view, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.unitPriceText;
      TextView unitPriceText = ViewBindings.findChildViewById(view, id);
      if (unitPriceText == null) {
        break missingId;
      }

      // Optional view, may be absent from the layout.
      FrameLayout overlayContainer = ViewBindings.findChildViewById(view, ViewIds.overlayContainer);

      id = ViewIds.productImage;
      SmartImageView productImage = ViewBindings.findChildViewById(view, id);
      if (productImage == null) {
        break missingId;
      }

      // badgeText comes from the view with id priceText, while the priceText field above comes
      // from subtitleText.
      id = ViewIds.priceText;
      TextView badgeText = ViewBindings.findChildViewById(view, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.itemsRecycler;
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(view, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is read from resources.R.id and not from ViewIds.
      // getResourceName can still name it in the message if it is missing.
      id = resources.R.id.advertisementLabel;
      TextView advertisementLabel = ViewBindings.findChildViewById(view, id);
      if (advertisementLabel == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, so a missing required child is reported before any
      // type mismatch of the root.
      return new ProductCardBinding((ConstraintLayout) view, addToCartView, bookmarkButton,
          titleText, composeView, nameText, brandText, sizeText, priceText, unitPriceText,
          overlayContainer, productImage, badgeText, labelText, itemsRecycler, advertisementLabel);
    }
    // Only required children reach this point; for example, a missing bookmark button produces a
    // message ending in its resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
