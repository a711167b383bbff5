/*
 * Binds and inflates a product detail block under a ConstraintLayout root: a title, a divider, two
 * images, a label, a content layout and three plain views. inflate builds Layouts.productDetail
 * and passes it to bind. bind checks nine ids in a fixed order and stops with a
 * NullPointerException at the first one not found. Unlike the list body bindings, the content
 * layout here is its own child, looked up by id rather than taken from the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.mineto.app.style.view.Divider;

import resources.Ids;
import resources.Layouts;
import androidx.viewbinding.ViewBindings;

public final class ProductDetailBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Divider divider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewSpacer;

  @NonNull
  public final View productControl;

  @NonNull
  public final View productControlAnchor;

  /**
   * Several parameters share a type: two ImageViews, two TextViews and three Views. bind must pass
   * arguments in exactly this order, because a swap compiles and binds the wrong view without any
   * error.
   */
  private ProductDetailBinding(@NonNull ConstraintLayout root, @NonNull TextView textTitle,
      @NonNull Divider divider, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull View viewSpacer, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView textLabel, @NonNull View productControl,
      @NonNull View productControlAnchor) {
    this.root = root;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.textLabel = textLabel;
    this.textTitle = textTitle;
    this.viewSpacer = viewSpacer;
    this.productControl = productControl;
    this.productControlAnchor = productControlAnchor;
  }

  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.detailTitle;
      // These explicit casts are checked at runtime and throw ClassCastException if the layout has
      // a different view type at that id.
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = Ids.detailDivider;
      Divider divider = (Divider) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Ids.imageFirst;
      ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = Ids.imageSecond;
      ImageView imageSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = Ids.viewSpacer;
      // viewSpacer, productControl and productControlAnchor are kept as plain Views, so only their
      // presence is checked, not their type.
      View viewSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewSpacer == null) {
        break missingId;
      }

      id = Ids.detailContent;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Ids.textLabel;
      TextView textLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = Ids.productControl;
      View productControl = ViewBindings.findChildViewById(rootView, id);
      if (productControl == null) {
        break missingId;
      }

      id = Ids.productControlAnchor;
      View productControlAnchor = ViewBindings.findChildViewById(rootView, id);
      if (productControlAnchor == null) {
        break missingId;
      }

      return new ProductDetailBinding((ConstraintLayout) rootView, textTitle, divider, imageFirst,
          imageSecond, viewSpacer, contentLayout, textLabel, productControl,
          productControlAnchor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Always inflates without attaching, then adds the view to parent by hand when asked.
   * attachToParent set to true therefore requires a non-null parent.
   */
  @NonNull
  public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.productDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the newly inflated root means a layout that lacks any of the nine ids fails here, at
    // inflation time.
    return bind(root);
  }
}
