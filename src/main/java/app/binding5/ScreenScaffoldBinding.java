/*
 * Gives typed access to a full screen built on a coordinator layout: app bar, toolbar, list,
 * refresh layout, and empty, error and skeleton progress views. Only bind is provided, so the
 * caller supplies an already inflated root, which must be a CoordinatorLayout. bind looks up the
 * seven children in order and throws naming the first missing one. The root itself is not looked
 * up; it is cast and stored twice.
 */
package app.binding5;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.style.view.ReweSwipeRefreshLayout;
import de.mineto.app.style.view.emptyview.EmptyView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ScreenScaffoldBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final EmptyView emptyView;

  public final LoadingErrorView errorView;

  public final RecyclerView recyclerView;

  public final SkeletonProgressView progressView;

  public final ReweSwipeRefreshLayout refreshLayout;

  public final Toolbar toolbar;

  /**
   * Holds the same object as rootView. Both come from the cast root, so this is not a separate
   * child view.
   */
  public final CoordinatorLayout coordinator;

  private ScreenScaffoldBinding(
      CoordinatorLayout rootView,
      AppBarLayout appBar,
      EmptyView emptyView,
      LoadingErrorView errorView,
      RecyclerView recyclerView,
      SkeletonProgressView progressView,
      ReweSwipeRefreshLayout refreshLayout,
      Toolbar toolbar,
      CoordinatorLayout coordinator
  ) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.progressView = progressView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.coordinator = coordinator;
  }

  public static ScreenScaffoldBinding bind(View rootView) {
    int id;
    // All seven lookups come before the casts below, so a missing child is reported even when the
    // root has the wrong type.
    missingId:
    {
      id = ViewIds.scaffoldAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = ViewIds.scaffoldEmptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = ViewIds.scaffoldErrorView;
      LoadingErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      id = ViewIds.scaffoldRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = ViewIds.scaffoldProgressView;
      SkeletonProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      id = ViewIds.scaffoldRefreshLayout;
      ReweSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = ViewIds.scaffoldToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every child is found. If it is not a CoordinatorLayout, a
      // ClassCastException is thrown instead of the missing-view error.
      return new ScreenScaffoldBinding((CoordinatorLayout) rootView, appBar, emptyView, errorView,
          recyclerView, progressView, refreshLayout, toolbar, (CoordinatorLayout) rootView);
    }
    // id holds whichever scaffold ID failed. For example, it is ViewIds.scaffoldProgressView when
    // the first four searches succeed and the fifth does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
