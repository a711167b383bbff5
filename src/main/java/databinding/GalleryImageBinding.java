/*
 * Binds a gallery image layout whose root FrameLayout doubles as the frameLayout field and
 * contains a SmartImageView. inflate inflates the layout without a parent and passes its root to
 * bind, which throws naming imageView if that child is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
import de.mineto.app.style.view.image.SmartImageView;

/**
 * The View Binding class for the gallery_image layout.
 */
public final class GalleryImageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SmartImageView imageView;

  private GalleryImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull SmartImageView imageView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied, so whoever adds the view
    // to a container must set them.
    return bind(inflater.inflate(R.layout.gallery_image, null, false));
  }

  @NonNull
  public static GalleryImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      SmartImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // rootView fills both the root and frameLayout slots, so both fields refer to one object; a
      // root that is not a FrameLayout fails the cast.
      return new GalleryImageBinding((FrameLayout) rootView, (FrameLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
