/*
 * Binds the image_text_item layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up the image and text children by ID and wraps them, with the root, in
 * a holder whose fields never change. The constructor is private, so instances come only from
 * these static methods. bind fails with a NullPointerException that names the first ID it cannot
 * find.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.view.image.SmartImageView;

import app.resources.ids.LayoutIds;
import res.ViewIds;

/**
 * The View Binding class for the image_text_item layout.
 */
public final class ImageTextItemBinding2 {
  @NonNull
  private final View rootView;

  @NonNull
  public final SmartImageView image;

  @NonNull
  public final TextView text;

  private ImageTextItemBinding2(@NonNull View rootView, @NonNull SmartImageView image,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds its views; the root is added to {@code container} when
   * {@code attachToParent} is set.
   */
  @NonNull
  public static ImageTextItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    // Inflating against container with attach set to false lets container supply layout params
    // without adding the view yet. The separate addView below does the attaching, so container
    // must not be null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.image_text_item, container, false);
    if (attachToParent) {
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.image;
      SmartImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ImageTextItemBinding2(rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
