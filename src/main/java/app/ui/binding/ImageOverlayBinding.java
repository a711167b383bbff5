/*
 * Wraps an already created FrameLayout that holds one ImageView. There is only bind, no inflate,
 * so the caller must supply a root it got elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageOverlayBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  private final FrameLayout rootView;

  private ImageOverlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOverlayBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.overlayImage;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when the image was found; a root of another type throws a ClassCastException.
      return new ImageOverlayBinding((FrameLayout) view, imageView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
