/*
 * Binds a handout image layout: a FrameLayout root holding a SmartTouchImageView. inflate inflates
 * the layout with no parent and passes the root to bind. bind throws naming handoutImage when that
 * child is absent and otherwise returns the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.R;
import de.mineto.app.style.view.image.SmartTouchImageView;

/**
 * The View Binding class for the handout_image layout.
 */
public final class HandoutImageBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartTouchImageView handoutImage;

  private HandoutImageBinding(@NonNull FrameLayout rootView, @NonNull SmartTouchImageView handoutImage) {
    this.rootView = rootView;
    this.handoutImage = handoutImage;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandoutImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root and supplies its layout params.
    return bind(inflater.inflate(R.layout.handout_image, null, false));
  }

  @NonNull
  public static HandoutImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.handoutImage;
      SmartTouchImageView handoutImage = ViewBindings.findChildViewById(rootView, id);
      if (handoutImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new HandoutImageBinding((FrameLayout) rootView, handoutImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
