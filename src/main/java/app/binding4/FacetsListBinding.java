/*
 * Binds a CoordinatorLayout root holding a button, a loading-error view, a RecyclerView and a
 * progress view. bind looks them up in that order, hands them to the private constructor and
 * throws a NullPointerException naming the first missing ID.
 */
package app.binding4;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.discovery.filter.view.customview.ShopFacetsConstraintsProgressView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import res.ViewIds;

public final class FacetsListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LoadingErrorView errorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShopFacetsConstraintsProgressView progressView;

  private FacetsListBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull LoadingErrorView errorView, @NonNull RecyclerView recyclerView,
      @NonNull ShopFacetsConstraintsProgressView progressView) {
    this.rootView = rootView;
    this.button = button;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.progressView = progressView;
  }

  @NonNull
  public static FacetsListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // On any break, id still names the lookup that failed; for example, a missing progress view
    // leaves id at ViewIds.facetsProgressView for the message below.
    missingId: {
      // facetsButton, facetsErrorView and facetsProgressView are the same IDs ProgressListBinding
      // looks up. The RecyclerView here comes from constraintsRecyclerView instead of
      // facetsRecyclerView.
      id = ViewIds.facetsButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.facetsErrorView;
      LoadingErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ViewIds.constraintsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.facetsProgressView;
      ShopFacetsConstraintsProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The CoordinatorLayout cast happens only after all four lookups succeed.
      return new FacetsListBinding((CoordinatorLayout) rootView, button, errorView, recyclerView,
          progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
