/*
 * Finds the four child views of the fragment_handout_overview layout under an inflated root and
 * keeps them in final fields: a toolbar, the list and the two error views. bind walks the ids in
 * declared order and stops at the first one that is absent, reporting it in a
 * NullPointerException. Otherwise it casts the root to LinearLayout and builds the holder.
 */
package de.mineto.app.offers.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.offers.R;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

/**
 * The View Binding class for the fragment_handout_overview layout.
 */
public final class FragmentHandoutOverviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView handoutOverviewListView;

  @NonNull
  public final NetworkErrorView handoutNetworkErrorView;

  @NonNull
  public final LoadingErrorView loadingErrorView;

  private FragmentHandoutOverviewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView handoutOverviewListView, @NonNull NetworkErrorView handoutNetworkErrorView,
      @NonNull LoadingErrorView loadingErrorView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.handoutOverviewListView = handoutOverviewListView;
    this.handoutNetworkErrorView = handoutNetworkErrorView;
    this.loadingErrorView = loadingErrorView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHandoutOverviewBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it names the view that failed.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.handoutOverviewListView;
      RecyclerView handoutOverviewListView = ViewBindings.findChildViewById(rootView, id);
      if (handoutOverviewListView == null) {
        break missingId;
      }

      id = R.id.handoutNetworkErrorView;
      NetworkErrorView handoutNetworkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (handoutNetworkErrorView == null) {
        break missingId;
      }

      id = R.id.loadingErrorView;
      LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast requires the layout's root to be
      // a LinearLayout.
      return new FragmentHandoutOverviewBinding((LinearLayout) rootView, toolbar, handoutOverviewListView,
          handoutNetworkErrorView, loadingErrorView);
    }
    // For example, a layout without the list leaves id at R.id.handoutOverviewListView, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
