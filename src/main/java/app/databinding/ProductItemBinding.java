/*
 * Binds one product row: bind finds the item view, the title and the divider under a
 * ConstraintLayout root and uses the root itself as the content layout. ListScreenBinding calls it
 * on the view at Ids.productItem, so its failures surface from that outer bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsItemView;
import de.mineto.app.style.view.Divider;

import resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class ProductItemBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShopMyProductsItemView itemView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textTitle;

  /**
   * textTitle comes before divider here but after it in the field list. bind passes them in
   * parameter order.
   */
  private ProductItemBinding(@NonNull ConstraintLayout root,
      @NonNull ShopMyProductsItemView itemView, @NonNull TextView textTitle,
      @NonNull Divider divider, @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.itemView = itemView;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.textTitle = textTitle;
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.productItemView;
      ShopMyProductsItemView itemView =
          (ShopMyProductsItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = Ids.itemTitle;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = Ids.itemDivider;
      Divider divider = (Divider) ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // No lookup is needed because contentLayout and root are the same object, so this step
      // cannot fail.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ProductItemBinding((ConstraintLayout) rootView, itemView, textTitle, divider,
          contentLayout);
    }
    // At this point id is Ids.productItemView, Ids.itemTitle or Ids.itemDivider, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
