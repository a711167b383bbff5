/*
 * Binds a product detail screen whose root must be a CoordinatorLayout. The static bind method
 * looks up each child view by an id from app.discovery.resources.ViewIds in a fixed order, and the
 * private constructor stores the results in final fields. Thirteen lookups are required: a null
 * result breaks out of a labeled block and ends in a NullPointerException naming that id. Three
 * lookups, for contentLayout, divider and scrollView, are optional and may leave their fields
 * null.
 */
package ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.ProductThumbnailView;
import de.mineto.app.style.view.image.SmartImageView;

import androidx.viewbinding.ViewBindings;

public final class ProductDetailBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * Nullable because bind stores the lookup result without checking it; code using this field,
   * divider or scrollView must handle null.
   */
  @Nullable
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager2 pager;

  @Nullable
  public final Divider divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProductThumbnailView thumbnailFirst;

  @NonNull
  public final ProductThumbnailView thumbnailSecond;

  @NonNull
  public final ProductThumbnailView thumbnailThird;

  @Nullable
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartImageView imageFirst;

  @NonNull
  public final SmartImageView imageSecond;

  @NonNull
  public final SmartImageView imageThird;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind; the nullable parameters match the three unchecked
   * lookups, and the rest are already non-null.
   */
  private ProductDetailBinding(@NonNull CoordinatorLayout rootLayout,
      @Nullable ConstraintLayout contentLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull ViewPager2 pager, @Nullable Divider divider, @NonNull TextView titleText,
      @NonNull TextView priceText, @NonNull TextView detailText, @NonNull TextView infoText,
      @NonNull ProductThumbnailView thumbnailFirst, @NonNull ProductThumbnailView thumbnailSecond,
      @NonNull ProductThumbnailView thumbnailThird, @Nullable NestedScrollView scrollView,
      @NonNull SmartImageView imageFirst, @NonNull SmartImageView imageSecond,
      @NonNull SmartImageView imageThird, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.appBarLayout = appBarLayout;
    this.pager = pager;
    this.divider = divider;
    this.titleText = titleText;
    this.priceText = priceText;
    this.detailText = detailText;
    this.infoText = infoText;
    this.thumbnailFirst = thumbnailFirst;
    this.thumbnailSecond = thumbnailSecond;
    this.thumbnailThird = thumbnailThird;
    this.scrollView = scrollView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Only a break reaches the code after this block, since the block otherwise returns. For
    // example, if appBarLayout is found but pager is not, id holds ViewIds.pager at the break and
    // its name is reported.
    missingId: {
      // No null check here: if this view is absent the lookup yields null, and the next assignment
      // to id overwrites this one, so it can never appear in the exception.
      id = app.discovery.resources.ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);

      id = app.discovery.resources.ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = app.discovery.resources.ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Optional like contentLayout; a missing divider is stored as null and bind continues.
      id = app.discovery.resources.ViewIds.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);

      // The id names carry a product prefix that the field names drop, so match fields to the
      // layout through productTitleText and its siblings.
      id = app.discovery.resources.ViewIds.productTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = app.discovery.resources.ViewIds.productPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = app.discovery.resources.ViewIds.productDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = app.discovery.resources.ViewIds.productInfoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = app.discovery.resources.ViewIds.productThumbnailFirst;
      ProductThumbnailView thumbnailFirst = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailFirst == null) {
        break missingId;
      }

      id = app.discovery.resources.ViewIds.productThumbnailSecond;
      ProductThumbnailView thumbnailSecond = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailSecond == null) {
        break missingId;
      }

      id = app.discovery.resources.ViewIds.productThumbnailThird;
      ProductThumbnailView thumbnailThird = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailThird == null) {
        break missingId;
      }

      // Optional as well; a null scrollView does not stop the remaining lookups.
      id = app.discovery.resources.ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);

      id = app.discovery.resources.ViewIds.imageFirst;
      SmartImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = app.discovery.resources.ViewIds.imageSecond;
      SmartImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = app.discovery.resources.ViewIds.imageThird;
      SmartImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = app.discovery.resources.ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout comes after every lookup, so a missing required view is
      // reported before a wrongly typed root raises ClassCastException.
      return new ProductDetailBinding((CoordinatorLayout) rootView, contentLayout, appBarLayout,
          pager, divider, titleText, priceText, detailText, infoText, thumbnailFirst,
          thumbnailSecond, thumbnailThird, scrollView, imageFirst, imageSecond, imageThird,
          toolbar);
    }
    // Resolves the last id assigned before the break, which is always one of the required views
    // because optional lookups never break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
