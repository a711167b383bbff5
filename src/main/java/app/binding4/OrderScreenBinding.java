/*
 * Binds a NestedScrollView screen with fifteen children looked up by ID: three RecyclerViews,
 * three ComposeViews, a container, a divider, an info layout, a search preview, a tertiary button,
 * a notification view, a skeleton view and two error views. bind looks them up one at a time and
 * throws a NullPointerException naming the first missing ID. contentScrollView is not looked up;
 * it is the root itself cast, so it and the private scrollView hold the same object, and it is the
 * public way to reach the root.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.button.ButtonTertiaryCentered;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.style.view.searchview.SearchView2Preview;
import res.ViewIds;

public final class OrderScreenBinding {
  /**
   * Holds the root; bind passes the same view here and to contentScrollView.
   */
  @NonNull
  private final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView filtersRecyclerView;

  @NonNull
  public final ComposeView bottomCompose;

  /**
   * Same object as scrollView, since bind fills it by casting rootView rather than by an ID
   * lookup.
   */
  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final LoadingErrorView errorView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final NetworkErrorView networkErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView2Preview searchView;

  @NonNull
  public final ButtonTertiaryCentered tertiaryButton;

  @NonNull
  public final ComposeView footerCompose;

  @NonNull
  public final ComposeView headerCompose;

  @NonNull
  public final SkeletonProgressView skeletonView;

  @NonNull
  public final OrderModifyNotificationView notificationView;

  /**
   * Seventeen parameters in lookup order, with three RecyclerView and three ComposeView slots. An
   * argument swapped between same-typed slots still compiles and binds the wrong view, so keep
   * this order and the call in bind in step.
   */
  private OrderScreenBinding(@NonNull NestedScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout container,
      @NonNull LoadingErrorView errorView, @NonNull SkeletonProgressView skeletonView,
      @NonNull NetworkErrorView networkErrorView, @NonNull RecyclerView itemsRecyclerView,
      @NonNull OrderModifyNotificationView notificationView, @NonNull ComposeView headerCompose,
      @NonNull Divider divider, @NonNull ButtonTertiaryCentered tertiaryButton,
      @NonNull NestedScrollView contentScrollView, @NonNull SearchView2Preview searchView,
      @NonNull ComposeView footerCompose, @NonNull LinearLayout infoLayout,
      @NonNull RecyclerView filtersRecyclerView, @NonNull ComposeView bottomCompose) {
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.container = container;
    this.errorView = errorView;
    this.skeletonView = skeletonView;
    this.networkErrorView = networkErrorView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.notificationView = notificationView;
    this.headerCompose = headerCompose;
    this.divider = divider;
    this.tertiaryButton = tertiaryButton;
    this.contentScrollView = contentScrollView;
    this.searchView = searchView;
    this.footerCompose = footerCompose;
    this.infoLayout = infoLayout;
    this.filtersRecyclerView = filtersRecyclerView;
    this.bottomCompose = bottomCompose;
  }

  @NonNull
  public static OrderScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Every break leaves id at the lookup that failed; if everything up to infoLayout exists but
    // filtersRecyclerView does not, id is ViewIds.filtersRecyclerView and the message names it.
    missingId: {
      id = ViewIds.orderRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.orderContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // These three error and progress IDs are shared with MotivationScreenBinding.
      id = ViewIds.loadingErrorView;
      LoadingErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.skeletonProgressView;
      SkeletonProgressView skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      id = ViewIds.networkErrorView;
      NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = ViewIds.orderItemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      // Uses orderScreenNotificationView, not the notificationView ID that MotivationScreenBinding
      // and OrderNotifyBinding look up.
      id = ViewIds.orderScreenNotificationView;
      OrderModifyNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      // headerCompose, footerCompose and bottomCompose are ComposeView hosts found by ID like any
      // other view; bind does not set their content.
      id = ViewIds.headerCompose;
      ComposeView headerCompose = ViewBindings.findChildViewById(rootView, id);
      if (headerCompose == null) {
        break missingId;
      }

      id = ViewIds.orderDivider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.tertiaryButton;
      ButtonTertiaryCentered tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      // The cast happens mid-sequence, after the tertiary button is found. A root of the wrong
      // type therefore throws ClassCastException before searchView and the later children are
      // checked, while a child missing earlier is still reported as a NullPointerException.
      NestedScrollView contentScrollView = (NestedScrollView) rootView;

      id = ViewIds.searchView;
      SearchView2Preview searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ViewIds.footerCompose;
      ComposeView footerCompose = ViewBindings.findChildViewById(rootView, id);
      if (footerCompose == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.filtersRecyclerView;
      RecyclerView filtersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.bottomCompose;
      ComposeView bottomCompose = ViewBindings.findChildViewById(rootView, id);
      if (bottomCompose == null) {
        break missingId;
      }

      // The root is cast a second time for scrollView, and contentScrollView is passed alongside
      // it; both name the same view.
      return new OrderScreenBinding((NestedScrollView) rootView, recyclerView, container,
          errorView, skeletonView, networkErrorView, itemsRecyclerView, notificationView,
          headerCompose, divider, tertiaryButton, contentScrollView, searchView, footerCompose,
          infoLayout, filtersRecyclerView, bottomCompose);
    }
    // getResourceName produces the full resource name used in the message; if id is not a known
    // resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
