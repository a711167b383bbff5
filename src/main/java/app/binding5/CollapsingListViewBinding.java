/*
 * Gives callers typed references to the views of an inflated collapsing-list layout: app bar,
 * toolbar, list, refresh layout and the loading, error and skeleton views. The static bind method
 * is the only way to build an instance. It looks up each required child of the given root in a
 * fixed order, casts the root itself to CoordinatorLayout, and hands everything to the private
 * constructor. The first child that cannot be found ends the lookup, and a NullPointerException
 * reports it by its resource name.
 */
package app.binding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.style.view.ReweSwipeRefreshLayout;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;

public final class CollapsingListViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final LoadingErrorView loadingErrorView;

  @NonNull
  public final NetworkErrorView networkErrorView;

  @NonNull
  public final SkeletonProgressView skeletonProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ReweSwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind; it stores the references unchecked and relies on
   * bind to have rejected every null.
   */
  private CollapsingListViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout contentLayout, @NonNull LoadingErrorView loadingErrorView,
      @NonNull NetworkErrorView networkErrorView, @NonNull SkeletonProgressView skeletonProgress,
      @NonNull RecyclerView recyclerView, @NonNull ReweSwipeRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.contentLayout = contentLayout;
    this.loadingErrorView = loadingErrorView;
    this.networkErrorView = networkErrorView;
    this.skeletonProgress = skeletonProgress;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CollapsingListViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, for the message at the end.
    int id;
    missingId: {
      id = ViewIds.listAppBar;
      // findChildViewById searches the views below the root. Assigning its generic result to
      // AppBarLayout inserts a cast, so a view of another type under this ID throws
      // ClassCastException rather than giving null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.listCollapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a CoordinatorLayout throws
      // ClassCastException here, before the remaining IDs are checked.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = ViewIds.listLoadingErrorView;
      LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }

      id = ViewIds.listNetworkErrorView;
      NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = ViewIds.listSkeletonProgress;
      SkeletonProgressView skeletonProgress = ViewBindings.findChildViewById(rootView, id);
      if (skeletonProgress == null) {
        break missingId;
      }

      id = ViewIds.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.listRefreshLayout;
      ReweSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.listToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CollapsingListViewBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          contentLayout, loadingErrorView, networkErrorView, skeletonProgress, recyclerView,
          refreshLayout, toolbar);
    }
    // Reached only through a break. If the app bar is found but the collapsing toolbar is not, id
    // still equals ViewIds.listCollapsingToolbar, the message names that resource, and the later
    // IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
