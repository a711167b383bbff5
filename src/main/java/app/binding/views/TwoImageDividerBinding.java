/*
 * Inflates the two-image-divider item layout into a parent, or binds an existing root, and holds
 * its text, two images and divider. inflateInto attaches the layout under the parent and then
 * binds the parent itself, so the parent becomes the stored root. bind checks item_text,
 * first_image, second_image and divider in that order and throws a NullPointerException naming the
 * first id not found.
 */
package app.binding.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.mineto.app.style.view.Divider;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TwoImageDividerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView text;

  @NonNull
  public final Divider divider;

  @NonNull
  public final ImageView secondImage;

  /**
   * firstImage and secondImage share a type, so swapping their arguments here or in bind would
   * still compile but bind each field to the other image.
   */
  private TwoImageDividerBinding(@NonNull View rootView, @NonNull TextView text,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull Divider divider) {
    this.rootView = rootView;
    this.text = text;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.divider = divider;
  }

  @NonNull
  public static TwoImageDividerBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated views to parent, so bind searches from parent.
    inflater.inflate(LayoutIds.two_image_divider_item, parent);
    return bind(parent);
  }

  @NonNull
  public static TwoImageDividerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.item_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text != null) {
        id = ViewIds.first_image;
        ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
        if (firstImage != null) {
          id = ViewIds.second_image;
          ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
          if (secondImage != null) {
            id = ViewIds.divider;
            Divider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
              return new TwoImageDividerBinding(rootView, text, firstImage, secondImage,
                  divider);
            }
          }
        }
      }
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
