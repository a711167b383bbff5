/*
 * Binds a shimmer loading layout whose root is a ShimmerFrameLayout wrapping seven placeholder
 * views. inflate creates the layout and passes it to bind, or a caller binds an existing root
 * directly. bind finds the seven placeholders by id in order and throws with the name of the first
 * one absent. The root is stored twice, as the private shimmerRoot that getRoot returns and as the
 * public shimmerView, so both refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ShimmerLoadingBinding {
  /**
   * Placeholders are typed as plain View, so any view type carrying the matching id satisfies
   * bind; only presence is checked.
   */
  @NonNull
  public final View placeholderOne;

  @NonNull
  public final View placeholderTwo;

  @NonNull
  public final View placeholderThree;

  @NonNull
  public final View placeholderFour;

  @NonNull
  public final View placeholderFive;

  @NonNull
  public final View placeholderSix;

  @NonNull
  public final View placeholderSeven;

  /**
   * Same object as shimmerRoot: bind passes the cast root view for both.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  private final ShimmerFrameLayout shimmerRoot;

  private ShimmerLoadingBinding(@NonNull ShimmerFrameLayout shimmerRoot,
      @NonNull View placeholderOne, @NonNull View placeholderTwo,
      @NonNull View placeholderThree, @NonNull View placeholderFour,
      @NonNull View placeholderFive, @NonNull View placeholderSix,
      @NonNull View placeholderSeven, @NonNull ShimmerFrameLayout shimmerView) {
    this.shimmerRoot = shimmerRoot;
    this.placeholderOne = placeholderOne;
    this.placeholderTwo = placeholderTwo;
    this.placeholderThree = placeholderThree;
    this.placeholderFour = placeholderFour;
    this.placeholderFive = placeholderFive;
    this.placeholderSix = placeholderSix;
    this.placeholderSeven = placeholderSeven;
    this.shimmerView = shimmerView;
  }

  @NonNull
  public static ShimmerLoadingBinding bind(@NonNull View view) {
    // Tracks the id of the current lookup so the exception after a break names the missing
    // placeholder.
    int id;
    missingId: {
      // The placeholders are looked up with the product card's ids (addToCart, bookmarkButton,
      // nameText and so on), so this layout must use those same ids for binding to succeed.
      id = ViewIds.addToCart;
      View placeholderOne = ViewBindings.findChildViewById(view, id);
      if (placeholderOne == null) {
        break missingId;
      }

      id = ViewIds.bookmarkButton;
      View placeholderTwo = ViewBindings.findChildViewById(view, id);
      if (placeholderTwo == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      View placeholderThree = ViewBindings.findChildViewById(view, id);
      if (placeholderThree == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      View placeholderFour = ViewBindings.findChildViewById(view, id);
      if (placeholderFour == null) {
        break missingId;
      }

      id = ViewIds.unitPriceText;
      View placeholderFive = ViewBindings.findChildViewById(view, id);
      if (placeholderFive == null) {
        break missingId;
      }

      id = ViewIds.productImage;
      View placeholderSix = ViewBindings.findChildViewById(view, id);
      if (placeholderSix == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      View placeholderSeven = ViewBindings.findChildViewById(view, id);
      if (placeholderSeven == null) {
        break missingId;
      }

      // The root is cast once for each of its two uses; if it is not a ShimmerFrameLayout, the
      // first cast throws a ClassCastException.
      return new ShimmerLoadingBinding((ShimmerFrameLayout) view, placeholderOne, placeholderTwo,
          placeholderThree, placeholderFour, placeholderFive, placeholderSix, placeholderSeven,
          (ShimmerFrameLayout) view);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the shimmer root itself; with attachToParent true,
    // parent must be non-null for addView.
    View view = inflater.inflate(LayoutIds.shimmerLoading, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Returns the same ShimmerFrameLayout that is exposed as shimmerView.
   */
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return shimmerRoot;
  }
}
