/*
 * Resolves the views of a search-list screen from an already inflated LinearLayout root and holds
 * them as final fields, two of which are nested bindings. bind performs the lookups in a fixed
 * order, each nested under the success of the one before, and builds the holder only after all
 * succeed. The footer and filter-bar views are found by id and then passed to their own binding
 * classes. A missing id at this level ends in a NullPointerException carrying that id's resource
 * name.
 */
package app.binding.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.style.databinding.ComponentListFooterBinding;
import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.emptyview.EmptyView;
import de.mineto.app.style.view.searchview.SearchView2Preview;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Same object as the root; bind assigns the cast root rather than looking it up.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Wraps the view found under filter_bar. Its divider and text are resolved by
   * DividerTextBinding.bind, so that view must be a FrameLayout.
   */
  @NonNull
  public final DividerTextBinding filterBar;

  @NonNull
  public final ComponentListFooterBinding footerBinding;

  @NonNull
  public final Divider divider;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SearchView2Preview searchView;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * With two RecyclerView and two LinearLayout parameters, swapping list with resultList, or
   * content with bottomBar, still compiles; bind's argument order has to match this list.
   */
  private SearchListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView list, @NonNull LinearLayout content, @NonNull EmptyView emptyView,
      @NonNull SearchView2Preview searchView, @NonNull RecyclerView resultList,
      @NonNull Divider divider, @NonNull ComponentListFooterBinding footerBinding,
      @NonNull DividerTextBinding filterBar, @NonNull ConstraintLayout contentContainer,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout bottomBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.list = list;
    this.content = content;
    this.emptyView = emptyView;
    this.searchView = searchView;
    this.resultList = resultList;
    this.divider = divider;
    this.footerBinding = footerBinding;
    this.filterBar = filterBar;
    this.contentContainer = contentContainer;
    this.scrollView = scrollView;
    this.bottomBar = bottomBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
        id = ViewIds.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list != null) {
          // Taken from the root by cast with no id check, so a root of another type throws
          // ClassCastException here before the remaining lookups run.
          LinearLayout content = (LinearLayout) rootView;
          id = ViewIds.empty_view;
          EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
          if (emptyView != null) {
            id = ViewIds.search_preview;
            SearchView2Preview searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView != null) {
              id = ViewIds.result_list;
              RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
              if (resultList != null) {
                id = ViewIds.list_divider;
                Divider divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                  id = ViewIds.list_footer;
                  View footerView = ViewBindings.findChildViewById(rootView, id);
                  if (footerView != null) {
                    // Binding of the footer's content is left to ComponentListFooterBinding; only
                    // the footer view itself is checked here.
                    ComponentListFooterBinding footerBinding = ComponentListFooterBinding.bind(footerView);
                    id = ViewIds.filter_bar;
                    View filterBar = ViewBindings.findChildViewById(rootView, id);
                    if (filterBar != null) {
                      // DividerTextBinding.bind does its own lookups and throws its own
                      // NullPointerException, so a missing filter_divider or filter_text surfaces
                      // from this call, not from the throw at the end of this method.
                      DividerTextBinding filterBar_ = DividerTextBinding.bind(filterBar);
                      id = ViewIds.content_container;
                      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
                      if (contentContainer != null) {
                        id = ViewIds.scroll_view;
                        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                        if (scrollView != null) {
                          id = ViewIds.bottom_bar;
                          LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
                          if (bottomBar != null) {
                            id = ViewIds.toolbar;
                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                              return new SearchListBinding((LinearLayout) rootView, appBar, list, content, emptyView,
                                  searchView, resultList, divider, footerBinding, filterBar_, contentContainer, scrollView,
                                  bottomBar, toolbar);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when a lookup at this level returned null. Because id is set just before each
      // search, it still holds the failed id, for example empty_view when the empty view is
      // absent.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
