/*
 * Binds the full list screen under a ConstraintLayout root. bind looks up a floating action
 * button, an app bar, a scroll view, the empty, loading, loading-error and network-error views, a
 * swipe-refresh layout, a toolbar, a notification view and a spacer. It also binds two nested
 * sections through DividerRecyclerBinding and ProductItemBinding. Lookups run in a fixed order,
 * and the first missing id ends the call with a NullPointerException; a nested bind can throw its
 * own exception first. getRoot hands back the root for callers.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsEmptyView;
import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsLoadingView;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.ReweSwipeRefreshLayout;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

import resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Built from the view at Ids.body. Its content layout is that same body view.
   */
  @NonNull
  public final DividerRecyclerBinding bodyBinding;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LoadingErrorView errorLoading;

  @NonNull
  public final NetworkErrorView errorNetwork;

  @NonNull
  public final OrderModifyNotificationView notificationView;

  @NonNull
  public final ShopMyProductsLoadingView loadingView;

  @NonNull
  public final ShopMyProductsEmptyView emptyView;

  /**
   * Built from the view at Ids.productItem, which must itself be a ConstraintLayout holding the
   * item view, the title and the divider.
   */
  @NonNull
  public final ProductItemBinding itemBinding;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ReweSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View spacer;

  /**
   * Parameter order is the lookup order in bind, not the field order. The call in bind must match
   * it position by position.
   */
  private ListScreenBinding(@NonNull ConstraintLayout root, @NonNull FloatingActionButton fab,
      @NonNull AppBarLayout appBar, @NonNull NestedScrollView scrollView,
      @NonNull ShopMyProductsEmptyView emptyView, @NonNull DividerRecyclerBinding bodyBinding,
      @NonNull LoadingErrorView errorLoading, @NonNull ShopMyProductsLoadingView loadingView,
      @NonNull ReweSwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull NetworkErrorView errorNetwork, @NonNull OrderModifyNotificationView notificationView,
      @NonNull ProductItemBinding itemBinding, @NonNull View spacer) {
    this.root = root;
    this.fab = fab;
    this.appBar = appBar;
    this.scrollView = scrollView;
    this.emptyView = emptyView;
    this.bodyBinding = bodyBinding;
    this.errorLoading = errorLoading;
    this.loadingView = loadingView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.errorNetwork = errorNetwork;
    this.notificationView = notificationView;
    this.itemBinding = itemBinding;
    this.spacer = spacer;
  }

  /**
   * Returns the ConstraintLayout passed to bind, the top of the bound hierarchy.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = Ids.listAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Other bindings in this package use Ids.contentView for a different view type. Here the
      // view found must be a NestedScrollView, or the implicit cast on assignment throws
      // ClassCastException.
      id = Ids.contentView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Ids.emptyView;
      ShopMyProductsEmptyView emptyView =
          ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = Ids.body;
      View bodyBinding = ViewBindings.findChildViewById(rootView, id);
      if (bodyBinding == null) {
        break missingId;
      }
      // Runs the nested lookups right away. A missing divider, list or title inside the body
      // throws from DividerRecyclerBinding before the remaining views here are checked.
      DividerRecyclerBinding binding_bodyBinding = DividerRecyclerBinding.bind(bodyBinding);

      id = Ids.errorLoading;
      LoadingErrorView errorLoading = ViewBindings.findChildViewById(rootView, id);
      if (errorLoading == null) {
        break missingId;
      }

      id = Ids.loadingView;
      ShopMyProductsLoadingView loadingView =
          ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = Ids.swipeRefresh;
      ReweSwipeRefreshLayout swipeRefresh =
          ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = Ids.listToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.errorNetwork;
      NetworkErrorView errorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (errorNetwork == null) {
        break missingId;
      }

      id = Ids.notificationView;
      OrderModifyNotificationView notificationView =
          ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = Ids.productItem;
      View itemBinding = ViewBindings.findChildViewById(rootView, id);
      if (itemBinding == null) {
        break missingId;
      }
      // The product item works the same way: its missing ids are reported before the spacer is
      // tried.
      ProductItemBinding binding_itemBinding = ProductItemBinding.bind(itemBinding);

      id = Ids.spacer;
      // The spacer is kept as a plain View, so any view type satisfies it.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new ListScreenBinding((ConstraintLayout) rootView, fab, appBar, scrollView, emptyView,
          binding_bodyBinding, errorLoading, loadingView, swipeRefresh, toolbar, errorNetwork,
          notificationView, binding_itemBinding, spacer);
    }
    // Reached only through a break, while id still holds the lookup that failed. For example, if
    // the toolbar is missing, id equals Ids.listToolbar and the message ends with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
