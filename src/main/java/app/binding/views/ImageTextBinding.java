/*
 * Inflates or binds the image-text item layout and keeps its image, separator and text views
 * together with its ConstraintLayout root, which getRoot returns. Each inflate path ends in bind,
 * which looks up image, separator and text in that order. When one is absent, it throws a
 * NullPointerException carrying the resource name of the first one it cannot find.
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

public final class ImageTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartImageView image;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView text;

  private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull SmartImageView image,
      @NonNull View separator, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.separator = separator;
    this.text = text;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a root that is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so layout parameters still come from parent when one is given;
    // the addView below attaches only on request.
    View root = inflater.inflate(LayoutIds.image_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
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
            // A root that is not a ConstraintLayout gets past all three lookups and then throws
            // ClassCastException here.
            return new ImageTextBinding((ConstraintLayout) rootView, image, separator, text);
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
