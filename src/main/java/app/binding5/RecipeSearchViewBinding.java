/*
 * Gives callers typed references to the views of an inflated recipe search layout: search field,
 * header, results list and the views for loading, errors, no result, an empty term and a term that
 * is too short. The static bind method is the only way to build an instance. It finds each
 * required child by ID in a fixed order, casts the root itself to MotionLayout, and passes the
 * references to the private constructor. The first missing child ends the lookup with a
 * NullPointerException that names its resource.
 */
package app.binding5;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.recipes.search.view.customview.header.HeaderSearchView;
import de.mineto.app.recipes.search.view.customview.noresult.NoResultView;
import de.mineto.app.recipes.search.view.customview.termempty.TermEmptyView;
import de.mineto.app.recipes.search.view.customview.termtooshort.TermTooShortView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.style.view.searchview.SearchView2;

public final class RecipeSearchViewBinding {
  /**
   * The root given to bind; bind passes the same object as motionLayout, so both fields refer to
   * one view.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final SearchView2 searchView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LoadingErrorView loadingErrorView;

  @NonNull
  public final SkeletonProgressView skeletonProgress;

  @NonNull
  public final NetworkErrorView networkErrorView;

  @NonNull
  public final NoResultView noResultView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final HeaderSearchView headerSearchView;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final TermEmptyView termEmptyView;

  @NonNull
  public final TermTooShortView termTooShortView;

  /**
   * Private, so only bind creates instances; it stores the references without checking them,
   * relying on the null checks in bind.
   */
  private RecipeSearchViewBinding(@NonNull MotionLayout rootView, @NonNull SearchView2 searchView,
      @NonNull FrameLayout contentFrame, @NonNull LoadingErrorView loadingErrorView,
      @NonNull SkeletonProgressView skeletonProgress, @NonNull NetworkErrorView networkErrorView,
      @NonNull NoResultView noResultView, @NonNull MotionLayout motionLayout,
      @NonNull HeaderSearchView headerSearchView, @NonNull RecyclerView resultsList,
      @NonNull TermEmptyView termEmptyView, @NonNull TermTooShortView termTooShortView) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.contentFrame = contentFrame;
    this.loadingErrorView = loadingErrorView;
    this.skeletonProgress = skeletonProgress;
    this.networkErrorView = networkErrorView;
    this.noResultView = noResultView;
    this.motionLayout = motionLayout;
    this.headerSearchView = headerSearchView;
    this.resultsList = resultsList;
    this.termEmptyView = termEmptyView;
    this.termTooShortView = termTooShortView;
  }

  @NonNull
  public static RecipeSearchViewBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so its last value survives a break and identifies the
    // failing lookup.
    int id;
    missingId: {
      id = ViewIds.searchView;
      // findChildViewById searches below the root, not the root itself. The explicit cast throws
      // ClassCastException if this ID belongs to a view of another type.
      SearchView2 searchView = (SearchView2) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = ViewIds.searchContentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.searchLoadingErrorView;
      LoadingErrorView loadingErrorView = (LoadingErrorView) ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }

      id = ViewIds.searchSkeletonProgress;
      SkeletonProgressView skeletonProgress = (SkeletonProgressView) ViewBindings.findChildViewById(rootView, id);
      if (skeletonProgress == null) {
        break missingId;
      }

      id = ViewIds.searchNetworkErrorView;
      NetworkErrorView networkErrorView = (NetworkErrorView) ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = ViewIds.searchNoResultView;
      NoResultView noResultView = (NoResultView) ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      // The root is cast, not looked up, and only after the first six lookups. A root that is not
      // a MotionLayout therefore throws ClassCastException here, and the header, results and term
      // views are never checked.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds.searchHeaderView;
      HeaderSearchView headerSearchView = (HeaderSearchView) ViewBindings.findChildViewById(rootView, id);
      if (headerSearchView == null) {
        break missingId;
      }

      id = ViewIds.searchResultsList;
      RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = ViewIds.searchTermEmptyView;
      TermEmptyView termEmptyView = (TermEmptyView) ViewBindings.findChildViewById(rootView, id);
      if (termEmptyView == null) {
        break missingId;
      }

      id = ViewIds.searchTermTooShortView;
      TermTooShortView termTooShortView = (TermTooShortView) ViewBindings.findChildViewById(rootView, id);
      if (termTooShortView == null) {
        break missingId;
      }

      // The root is cast once more for the first argument; it is the same object as motionLayout.
      return new RecipeSearchViewBinding((MotionLayout) rootView, searchView, contentFrame,
          loadingErrorView, skeletonProgress, networkErrorView, noResultView, motionLayout,
          headerSearchView, resultsList, termEmptyView, termTooShortView);
    }
    // Reached only through a break. For example, if the search view is found but the content frame
    // is not, id still equals ViewIds.searchContentFrame, the message names that resource, and the
    // later IDs are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
