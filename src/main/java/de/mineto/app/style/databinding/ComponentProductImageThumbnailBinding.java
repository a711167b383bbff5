/*
 * Holds the views of a product image thumbnail: two Divider views under the productImageActive and
 * productImageInactive IDs and a SmartImageView for the image. bind fetches all three by ID under
 * a root, in that order, and throws a NullPointerException with the resource name of the first one
 * not found. inflate adds the thumbnail layout to a required parent and then binds against that
 * parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.mineto.app.style.R;
import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.image.SmartImageView;

import androidx.viewbinding.ViewBindings;

public final class ComponentProductImageThumbnailBinding {
  /**
   * The view given to bind; after inflate this is the parent, not a view from the layout.
   */
  private final View rootView;

  public final Divider productImageActive;

  public final Divider productImageInactive;

  public final SmartImageView productImageThumbnail;

  private ComponentProductImageThumbnailBinding(View rootView, Divider productImageActive,
      Divider productImageInactive, SmartImageView productImageThumbnail) {
    this.rootView = rootView;
    this.productImageActive = productImageActive;
    this.productImageInactive = productImageInactive;
    this.productImageThumbnail = productImageThumbnail;
  }

  public static ComponentProductImageThumbnailBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.productImageActive;
      // Both dividers are cast to Divider; a view of another class under either ID throws
      // ClassCastException instead of the missing-view error.
      Divider productImageActive = (Divider) ViewBindings.findChildViewById(rootView, id);
      if (productImageActive == null) {
        break missingId;
      }

      id = R.id.productImageInactive;
      Divider productImageInactive = (Divider) ViewBindings.findChildViewById(rootView, id);
      if (productImageInactive == null) {
        break missingId;
      }

      id = R.id.productImageThumbnail;
      SmartImageView productImageThumbnail =
          (SmartImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImageThumbnail == null) {
        break missingId;
      }

      return new ComponentProductImageThumbnailBinding(rootView, productImageActive,
          productImageInactive, productImageThumbnail);
    }
    // id holds the lookup that failed, so the message names exactly one view even if later ones
    // are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ComponentProductImageThumbnailBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views join parent, which is why the null check above is needed before bind
    // searches parent.
    inflater.inflate(R.layout.component_product_image_thumbnail, parent);
    return bind(parent);
  }

  public View getRoot() {
    return rootView;
  }
}
