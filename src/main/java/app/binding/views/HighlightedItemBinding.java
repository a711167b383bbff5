/*
 * Inflates the highlighted-item layout into a given parent, or binds an existing root, and holds
 * its image, divider, icon and highlighted text views. inflateInto attaches the layout under the
 * parent and then binds the parent itself, so the parent becomes the stored root. bind checks the
 * four ids in a fixed order and throws a NullPointerException naming the resource of the first one
 * not found.
 */
package app.binding.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.HighlightedTextView;
import de.mineto.app.style.view.image.SmartImageView;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class HighlightedItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final HighlightedTextView highlightedText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SmartImageView image;

  /**
   * Parameter order differs from field order; only bind calls this, and it passes arguments in
   * this order.
   */
  private HighlightedItemBinding(@NonNull View rootView, @NonNull SmartImageView image,
      @NonNull Divider divider, @NonNull ImageView icon,
      @NonNull HighlightedTextView highlightedText) {
    this.rootView = rootView;
    this.image = image;
    this.divider = divider;
    this.icon = icon;
    this.highlightedText = highlightedText;
  }

  @NonNull
  public static HighlightedItemBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the next line
    // binds parent rather than a returned view.
    inflater.inflate(LayoutIds.highlighted_item, parent);
    return bind(parent);
  }

  @NonNull
  public static HighlightedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.item_image;
      SmartImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        id = ViewIds.divider;
        Divider divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
          id = ViewIds.icon;
          ImageView icon = ViewBindings.findChildViewById(rootView, id);
          if (icon != null) {
            id = ViewIds.text;
            HighlightedTextView highlightedText = ViewBindings.findChildViewById(rootView, id);
            if (highlightedText != null) {
              return new HighlightedItemBinding(rootView, image, divider, icon,
                  highlightedText);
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
