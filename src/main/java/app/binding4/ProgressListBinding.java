/*
 * Binds a CoordinatorLayout root with a button, a scroll view, a loading-error view, a
 * RecyclerView, a progress view, a title and a divider. bind checks each ID in that order, stops
 * at the first missing one and throws a NullPointerException naming it; otherwise it passes the
 * views, in the same order, to the private constructor.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.discovery.filter.view.customview.ShopFacetsProgressView;
import de.mineto.app.style.view.Divider;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import res.ViewIds;

public final class ProgressListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LoadingErrorView errorView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Divider divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShopFacetsProgressView progressView;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow bind's lookup order, not the field order; the constructor call in bind must
   * match them.
   */
  private ProgressListBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull NestedScrollView scrollView, @NonNull LoadingErrorView errorView,
      @NonNull RecyclerView recyclerView, @NonNull ShopFacetsProgressView progressView,
      @NonNull TextView title, @NonNull Divider divider) {
    this.rootView = rootView;
    this.button = button;
    this.scrollView = scrollView;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.progressView = progressView;
    this.title = title;
    this.divider = divider;
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // A break keeps id at the lookup that failed; if the title is missing, id is
    // ViewIds.facetsTitle and the divider is never searched for.
    missingId: {
      // Shares facetsButton, facetsErrorView and facetsProgressView with FacetsListBinding, but
      // the progress view here is a ShopFacetsProgressView rather than a
      // ShopFacetsConstraintsProgressView.
      id = ViewIds.facetsButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.facetsScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.facetsErrorView;
      LoadingErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.facetsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.facetsProgressView;
      ShopFacetsProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.facetsTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.facetsDivider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only once all seven children are found.
      return new ProgressListBinding((CoordinatorLayout) rootView, button, scrollView, errorView,
          recyclerView, progressView, title, divider);
    }
    // getResourceName turns id into the resource name for the message and throws
    // Resources.NotFoundException if id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
