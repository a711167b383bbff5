/*
 * Binds the image_text_row layout, whose root is a LinearLayout, to typed fields. inflate builds
 * the tree and passes its root to bind. bind finds the image and text children by their
 * row-specific IDs and returns a holder that exposes them and the root. bind checks the children
 * in a fixed order and reports only the first one that is missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.view.image.SmartImageView;

import app.resources.ids.LayoutIds;
import res.ViewIds;

/**
 * The View Binding class for the image_text_row layout.
 */
public final class ImageTextRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartImageView image;

  @NonNull
  public final TextView text;

  private ImageTextRowBinding(@NonNull LinearLayout rootView, @NonNull SmartImageView image,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds its views; the root is added to {@code container} when
   * {@code attachToParent} is set.
   */
  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.image_text_row, container, false);
    if (attachToParent) {
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it naming the missing
    // view. If both views are absent, the message names image_text_row_image because that ID is
    // checked first.
    missingId: {
      id = ViewIds.image_text_row_image;
      SmartImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.image_text_row_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with
      // ClassCastException, even after both children were found.
      return new ImageTextRowBinding((LinearLayout) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
