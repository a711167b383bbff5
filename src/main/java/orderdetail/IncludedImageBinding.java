/*
 * Binds the views of layoutSecond after they are placed directly into a caller-supplied parent, so
 * the binding's root is that parent rather than a view of the layout itself. inflate attaches the
 * layout to parent and then binds against parent. bind finds the image, subtitle and title among
 * parent's descendants, in that order, and stores parent as the root.
 */
package orderdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import res.ViewIds;

/**
 * The View Binding class for the layoutSecond layout.
 */
public final class IncludedImageBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private IncludedImageBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout into {@code parent} and binds its views.
   */
  @NonNull
  public static IncludedImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // parent is required despite the annotation, because the views are attached into it and then
    // searched there; null is rejected before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added to parent, so they are looked up there.
    inflater.inflate(LayoutIds.layoutSecond, parent);
    // Lookups scan parent's children in order. If parent already held views with these IDs before
    // this inflate, those earlier views may be found in place of the new ones.
    return bind(parent);
  }

  @NonNull
  public static IncludedImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.layout_second_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.layout_second_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new IncludedImageBinding(rootView, imageView, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
