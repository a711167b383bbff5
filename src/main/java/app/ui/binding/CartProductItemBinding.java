/*
 * Keeps typed references to every view of the cart product item layout: texts, image, amount
 * handler, loading overlay, progress view, compose host and nested recycler. A row is built either
 * by inflate, which creates the layout and passes its root to bind, or by calling bind directly on
 * an existing root. bind looks up each child by id in a fixed order and throws at the first one
 * that is absent, so every public field of a returned binding is non-null. The root LinearLayout
 * is held privately and exposed through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import de.mineto.app.style.view.image.SmartImageView;
import de.mineto.app.style.view.loading.BubbleLoadingWithMaskView;
import de.mineto.app.telnolix.customviews.ProductAmountHandlerView;
import de.mineto.app.telnolix.customviews.TextProgressView;
import androidx.viewbinding.ViewBindings;

public final class CartProductItemBinding {
  public final ProductAmountHandlerView productAmountHandler;

  public final BubbleLoadingWithMaskView bubbleLoading;

  public final TextView titleText;

  public final ComposeView composeView;

  public final ConstraintLayout contentLayout;

  public final TextView subtitleText;

  public final TextView detailText;

  public final SmartImageView smartImage;

  public final TextView priceText;

  public final TextView oldPriceText;

  public final TextView unitText;

  public final LinearLayout footerLayout;

  public final TextView quantityText;

  public final LinearLayout actionLayout;

  public final TextProgressView progressView;

  public final RecyclerView itemsRecycler;

  /**
   * Set from the view passed to bind after a cast, so the layout's top-level element must be a
   * LinearLayout or bind fails with a ClassCastException.
   */
  private final LinearLayout rootView;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views.
   */
  private CartProductItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull ProductAmountHandlerView productAmountHandler,
      @NonNull BubbleLoadingWithMaskView bubbleLoading,
      @NonNull TextView titleText,
      @NonNull ComposeView composeView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull TextView subtitleText,
      @NonNull TextView detailText,
      @NonNull SmartImageView smartImage,
      @NonNull TextView priceText,
      @NonNull TextView oldPriceText,
      @NonNull TextView unitText,
      @NonNull LinearLayout footerLayout,
      @NonNull TextView quantityText,
      @NonNull LinearLayout actionLayout,
      @NonNull TextProgressView progressView,
      @NonNull RecyclerView itemsRecycler
  ) {
    this.rootView = rootView;
    this.productAmountHandler = productAmountHandler;
    this.bubbleLoading = bubbleLoading;
    this.titleText = titleText;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.smartImage = smartImage;
    this.priceText = priceText;
    this.oldPriceText = oldPriceText;
    this.unitText = unitText;
    this.footerLayout = footerLayout;
    this.quantityText = quantityText;
    this.actionLayout = actionLayout;
    this.progressView = progressView;
    this.itemsRecycler = itemsRecycler;
  }

  /**
   * @param view The view to be bound.
   * @return The new {@link CartProductItemBinding} bound to the {@code view}.
   * @throws NullPointerException if there is a view that should have been in {@code view} and
   *     wasn't.
   */
  @NonNull
  public static CartProductItemBinding bind(@NonNull View view) {
    // Holds the id being looked up. When the labeled block is left early, it names the first view
    // that was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if both the loading
      // view and the cart image are absent, the exception names only the loading view's id,
      // because it is checked before the image.
      id = ViewIds.amountHandler;
      ProductAmountHandlerView productAmountHandler = ViewBindings.findChildViewById(view, id);
      if (productAmountHandler == null) {
        break missingId;
      }

      id = ViewIds.bubbleLoading;
      BubbleLoadingWithMaskView bubbleLoading = ViewBindings.findChildViewById(view, id);
      if (bubbleLoading == null) {
        break missingId;
      }

      // Field names and id names differ here: titleText is filled from the view with id
      // headerText. When you change the layout, go by the ids.
      id = ViewIds.headerText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(view, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      // subtitleText comes from the id cartSubtitleText, and below, smartImage comes from
      // cartImage and priceText from cartPriceText.
      id = ViewIds.cartSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(view, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.cartImage;
      SmartImageView smartImage = ViewBindings.findChildViewById(view, id);
      if (smartImage == null) {
        break missingId;
      }

      id = ViewIds.cartPriceText;
      TextView priceText = ViewBindings.findChildViewById(view, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.oldPriceText;
      TextView oldPriceText = ViewBindings.findChildViewById(view, id);
      if (oldPriceText == null) {
        break missingId;
      }

      id = ViewIds.unitText;
      TextView unitText = ViewBindings.findChildViewById(view, id);
      if (unitText == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(view, id);
      if (quantityText == null) {
        break missingId;
      }

      id = ViewIds.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(view, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ViewIds.progressView;
      TextProgressView progressView = ViewBindings.findChildViewById(view, id);
      if (progressView == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all fifteen children were found.
      id = ViewIds.cartItemsRecycler;
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(view, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded, so a layout with a missing
      // child reports that child first and not a cast error.
      return new CartProductItemBinding((LinearLayout) view, productAmountHandler, bubbleLoading,
          titleText, composeView, contentLayout, subtitleText, detailText, smartImage, priceText,
          oldPriceText, unitText, footerLayout, quantityText, actionLayout, progressView,
          itemsRecycler);
    }
    // Converts the failed id to its resource name for the message. The exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * @param inflater The inflater used to inflate the layout.
   * @param parent The {@link ViewGroup} whose layout parameters are used and to which the view is
   *     added when {@code attachToParent} is true.
   * @param attachToParent Whether the inflated view is added to {@code parent}.
   * @return The new inflated {@link CartProductItemBinding}.
   */
  @NonNull
  public static CartProductItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflates without attaching, so the returned view is the item's own root and can go straight
    // to bind. Attaching is done by hand just below.
    View view = inflater.inflate(LayoutIds.cartProductItem, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent together with true throws a
      // NullPointerException here, before bind runs.
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns the LinearLayout that bind cast from its argument, which is the same view inflate
   * produced.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
