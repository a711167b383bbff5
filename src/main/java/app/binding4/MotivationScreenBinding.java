/*
 * Binds a CoordinatorLayout screen made of an app bar, a toolbar, a content RecyclerView and
 * layout, a skeleton progress view, loading and network error views, a notification view and a
 * price view. bind looks up each child in turn and throws a NullPointerException naming the first
 * missing ID; getRoot returns the root. The coordinatorLayout field is not a separate child: bind
 * fills it with the root itself, so it and getRoot refer to the same object.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;
import res.ViewIds;

public final class MotivationScreenBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as rootLayout; it is not looked up by ID.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NetworkErrorView networkErrorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingErrorView errorView;

  @NonNull
  public final OrderModifyNotificationView notificationView;

  @NonNull
  public final PriceRalviDorView ralviDor;

  @NonNull
  public final SkeletonProgressView skeletonView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order follows the lookup order in bind rather than the field order; the root appears
   * twice, as rootLayout and as coordinatorLayout.
   */
  private MotivationScreenBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull RecyclerView recyclerView, @NonNull LoadingErrorView errorView,
      @NonNull SkeletonProgressView skeletonView, @NonNull NetworkErrorView networkErrorView,
      @NonNull LinearLayout contentLayout, @NonNull OrderModifyNotificationView notificationView,
      @NonNull PriceRalviDorView ralviDor, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.errorView = errorView;
    this.skeletonView = skeletonView;
    this.networkErrorView = networkErrorView;
    this.contentLayout = contentLayout;
    this.notificationView = notificationView;
    this.ralviDor = ralviDor;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MotivationScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // A break leaves id at the lookup that just failed; for instance, if every view exists except
    // the toolbar, id is ViewIds.toolbar when the block is left.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // This cast runs after the app bar is found but before the other lookups. A root that is not
      // a CoordinatorLayout therefore throws ClassCastException once the app bar exists, even if
      // later children are missing.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // contentRecyclerView and toolbar are IDs that OrderNotifyBinding also looks up, along with
      // appBar and notificationView.
      id = ViewIds.contentRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // loadingErrorView, skeletonProgressView and networkErrorView are the same IDs that
      // OrderScreenBinding binds.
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

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.notificationView;
      OrderModifyNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = ViewIds.ralviDor;
      PriceRalviDorView ralviDor = ViewBindings.findChildViewById(rootView, id);
      if (ralviDor == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast once more and passed as rootLayout, next to the coordinatorLayout
      // variable that holds the same view.
      return new MotivationScreenBinding((CoordinatorLayout) rootView, appBar, coordinatorLayout,
          recyclerView, errorView, skeletonView, networkErrorView, contentLayout, notificationView,
          ralviDor, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
