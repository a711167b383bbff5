/*
 * Collects the seven child views of an inflated fragment_shop_category_overview layout into final
 * fields: the empty, loading, loading-error and network-error views, the order-modify
 * notification, the list and the toolbar. bind searches for them under the root in one fixed
 * order. Each find is followed by a null check that leaves the labeled block, so a binding is
 * built only when every view is present. getRoot returns the LinearLayout that bind received.
 */
package de.mineto.app.discovery.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.discovery.R;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

/**
 * The View Binding class for the fragment_shop_category_overview layout.
 */
public final class FragmentShopCategoryOverviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final LoadingErrorView loadingErrorView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final NetworkErrorView networkErrorView;

  @NonNull
  public final OrderModifyNotificationView orderModifyNotificationView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentShopCategoryOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout emptyView, @NonNull LoadingErrorView loadingErrorView,
      @NonNull FrameLayout loadingView, @NonNull NetworkErrorView networkErrorView,
      @NonNull OrderModifyNotificationView orderModifyNotificationView,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingErrorView = loadingErrorView;
    this.loadingView = loadingView;
    this.networkErrorView = networkErrorView;
    this.orderModifyNotificationView = orderModifyNotificationView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopCategoryOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from emptyView to toolbar, so when several views are absent the exception
      // reports the earliest in this order, for example emptyView rather than toolbar.
      id = R.id.emptyView;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loadingErrorView;
      LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.networkErrorView;
      NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = R.id.orderModifyNotificationView;
      OrderModifyNotificationView orderModifyNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (orderModifyNotificationView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast holds only when the layout's root is a LinearLayout; another root type throws
      // ClassCastException here.
      return new FragmentShopCategoryOverviewBinding((LinearLayout) rootView, emptyView,
          loadingErrorView, loadingView, networkErrorView, orderModifyNotificationView,
          recyclerView, toolbar);
    }
    // getResourceName turns the failed id into its package:type/entry form, which is appended to
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
