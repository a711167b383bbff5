/*
 * Wraps a MaterialCardView whose only required child is a SmartImageView. inflate builds it from
 * LayoutIds.imageCard and delegates to bind, which throws a NullPointerException naming the image
 * ID when that child is missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.mineto.app.style.view.image.SmartImageView;
import app.resources.ids.LayoutIds;
import res.ViewIds;

public final class ImageCardBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final SmartImageView image;

  private ImageCardBinding(@NonNull MaterialCardView rootView, @NonNull SmartImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the card itself rather than
    // parent. The addView below does the attaching and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.imageCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.image;
      SmartImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast.
      return new ImageCardBinding((MaterialCardView) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
