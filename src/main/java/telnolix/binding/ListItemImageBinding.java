/*
 * Binds the image list item layout to a typed field; its ConstraintLayout root must contain a
 * ListItemImageView. inflate creates the layout and delegates to bind.
 */
package telnolix.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import basket.BasketLayouts;
import app.basket.overview.BasketViewIds;

import de.mineto.app.style.view.listitem.image.ListItemImageView;

import androidx.viewbinding.ViewBindings;

public final class ListItemImageBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ListItemImageView imageView;

  private ListItemImageBinding(@NonNull ConstraintLayout root,
      @NonNull ListItemImageView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @NonNull
  public static ListItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added explicitly; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(BasketLayouts.list_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = BasketViewIds.list_item_image;
      ListItemImageView imageView = ViewBindings.findChildViewById(rootView, id);
      // With only one required child there is no nesting. A missing view exits the block with id
      // still naming list_item_image for the error.
      if (imageView == null) {
        break missingId;
      }

      return new ListItemImageBinding((ConstraintLayout) rootView, imageView);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
