/*
 * Inflates or binds the image-separator item layout and holds its image, separator and text views
 * under a ConstraintLayout root. Both inflate overloads end in bind on the inflated view. bind
 * checks image, separator and text in that order and throws a NullPointerException that names the
 * first missing id. The one-argument inflate produces a detached view.
 */
package app.binding.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.mineto.app.style.view.image.SmartImageView;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageSeparatorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartImageView image;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView text;

  private ImageSeparatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartImageView image, @NonNull View separator, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.separator = separator;
    this.text = text;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the returned root has no parent.
   */
  @NonNull
  public static ImageSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters here; attaching is left to the
    // next step and happens only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.image_separator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSeparatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.image;
      SmartImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        id = ViewIds.separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator != null) {
          id = ViewIds.text;
          TextView text = ViewBindings.findChildViewById(rootView, id);
          if (text != null) {
            // The root is cast to ConstraintLayout only after every lookup succeeds.
            return new ImageSeparatorBinding((ConstraintLayout) rootView, image, separator, text);
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
