/*
 * Binds a list screen variant built around a RecyclerView under a ConstraintLayout root. bind
 * looks up a button, an app bar, the list, a toolbar, the empty, loading-error and network-error
 * views, a skeleton progress view, a notification view and a price view. Each lookup is cast to
 * its declared type and checked for null in a fixed order. The first missing id ends the call with
 * a NullPointerException naming it. getRoot exposes the root to callers.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsEmptyView;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;

import resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class ToolbarRecyclerBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShopMyProductsEmptyView emptyView;

  @NonNull
  public final LoadingErrorView errorLoading;

  @NonNull
  public final NetworkErrorView errorNetwork;

  @NonNull
  public final SkeletonProgressView progressSkeleton;

  @NonNull
  public final OrderModifyNotificationView notificationView;

  @NonNull
  public final PriceRalviDorView priceRalviDor;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Constructor parameters follow the lookup order in bind, not the field order. Because arguments
   * are positional, moving a lookup means moving its argument too.
   */
  private ToolbarRecyclerBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton button,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView recyclerView,
      @NonNull ShopMyProductsEmptyView emptyView, @NonNull Toolbar toolbar,
      @NonNull LoadingErrorView errorLoading, @NonNull SkeletonProgressView progressSkeleton,
      @NonNull NetworkErrorView errorNetwork, @NonNull OrderModifyNotificationView notificationView,
      @NonNull PriceRalviDorView priceRalviDor) {
    this.root = root;
    this.button = button;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.errorLoading = errorLoading;
    this.errorNetwork = errorNetwork;
    this.progressSkeleton = progressSkeleton;
    this.notificationView = notificationView;
    this.priceRalviDor = priceRalviDor;
    this.toolbar = toolbar;
  }

  /**
   * Returns the ConstraintLayout that bind received, which every bound child sits under.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.recyclerButton;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.recyclerAppBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Here Ids.contentView must resolve to a RecyclerView. ListScreenBinding expects a
      // NestedScrollView at the same id and AppBarListBinding an included section, so each layout
      // decides the type.
      id = Ids.contentView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.emptyView;
      ShopMyProductsEmptyView emptyView =
          (ShopMyProductsEmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = Ids.recyclerToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.errorLoading;
      LoadingErrorView errorLoading = (LoadingErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorLoading == null) {
        break missingId;
      }

      // The skeleton progress view is found under Ids.loadingView, the id ListScreenBinding uses
      // for its own loading view type. The cast checks that this layout holds a
      // SkeletonProgressView there.
      id = Ids.loadingView;
      SkeletonProgressView progressSkeleton =
          (SkeletonProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressSkeleton == null) {
        break missingId;
      }

      id = Ids.errorNetwork;
      NetworkErrorView errorNetwork = (NetworkErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorNetwork == null) {
        break missingId;
      }

      id = Ids.notificationView;
      OrderModifyNotificationView notificationView =
          (OrderModifyNotificationView) ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      // This is the last lookup. Only when it succeeds is the root cast and the binding built, so
      // any returned instance has all ten children present.
      id = Ids.priceRalviDor;
      PriceRalviDorView priceRalviDor =
          (PriceRalviDorView) ViewBindings.findChildViewById(rootView, id);
      if (priceRalviDor == null) {
        break missingId;
      }

      return new ToolbarRecyclerBinding((ConstraintLayout) rootView, button, appBar, recyclerView,
          emptyView, toolbar, errorLoading, progressSkeleton, errorNetwork, notificationView,
          priceRalviDor);
    }
    // id still holds the failed lookup, for example Ids.errorNetwork when only the network error
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
