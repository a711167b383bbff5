/*
 * Resolves six views of a search-results screen from an already inflated root and holds them with
 * that root, which must be a ConstraintLayout. bind looks them up in a fixed order, each under the
 * success of the one before, and calls the private constructor only when all are found. Otherwise
 * the id of the first absent view is turned into its resource name and thrown as a
 * NullPointerException.
 */
package app.binding.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import de.mineto.app.style.view.searchview.SearchView2;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SearchResultsBinding {
  /**
   * Set from the root passed to bind, which is cast to ConstraintLayout only after all six lookups
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SearchView2 searchView;

  @NonNull
  public final View separator;

  private SearchResultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull View separator, @NonNull ProgressBar progress,
      @NonNull NestedScrollView scrollView, @NonNull SearchView2 searchView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.container = container;
    this.separator = separator;
    this.progress = progress;
    this.scrollView = scrollView;
    this.searchView = searchView;
    this.list = list;
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    // Updated before every lookup. If both progress and search_view are absent, progress is
    // checked first and is the one named in the exception.
    int id;
    missingId: {
      id = ViewIds.results_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container != null) {
        id = ViewIds.results_separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator != null) {
          id = ViewIds.progress;
          ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
          if (progress != null) {
            id = ViewIds.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView != null) {
              id = ViewIds.search_view;
              SearchView2 searchView = ViewBindings.findChildViewById(rootView, id);
              if (searchView != null) {
                // The list field is filled from search_results_list, not from an id named list.
                id = ViewIds.search_results_list;
                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                  return new SearchResultsBinding((ConstraintLayout) rootView, container, separator, progress,
                      scrollView, searchView, list);
                }
              }
            }
          }
        }
      }
      // Reached only when a lookup returned null.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
