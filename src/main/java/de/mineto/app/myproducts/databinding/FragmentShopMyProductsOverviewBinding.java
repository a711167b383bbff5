/*
 * Binds the my-products overview screen to typed fields. bind looks up eleven views below the root
 * in a fixed order, wraps the anchor item view in ItemBinding and the recycler view in
 * BodyBinding, and hands everything to the private constructor. All lookups go through one
 * labelled block: the first id with no matching view breaks out, and a NullPointerException names
 * it. An instance therefore exists only when every view was found. The two nested holders are
 * created only by bind, and their fields, like the outer ones, are set once and never change.
 */
package de.mineto.app.myproducts.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.mineto.app.myproducts.R;
import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsEmptyView;
import de.mineto.app.myproducts.overview.view.customview.ShopMyProductsItemView;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;

/**
 * The View Binding class for the fragment_shop_my_products_overview layout; the purchased
 * products' row ({@link ItemBinding}) and the favourites lists ({@link BodyBinding}) sit in its
 * scroll view.
 */
public final class FragmentShopMyProductsOverviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final OrderModifyNotificationView notificationView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Wraps the view found under R.id.anchor, which is looked up from the root like the others
   * rather than from a root of its own.
   */
  @NonNull
  public final ItemBinding itemBinding;

  @NonNull
  public final BodyBinding bodyBinding;

  @NonNull
  public final NetworkErrorView errorNetwork;

  @NonNull
  public final LoadingErrorView errorLoading;

  @NonNull
  public final ShopMyProductsEmptyView emptyView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Private, so only bind builds a binding, and every argument has passed a null check first.
   */
  private FragmentShopMyProductsOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar, @NonNull OrderModifyNotificationView notificationView,
      @NonNull FrameLayout loadingView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull NestedScrollView scrollView, @NonNull ItemBinding itemBinding,
      @NonNull BodyBinding bodyBinding, @NonNull NetworkErrorView errorNetwork,
      @NonNull LoadingErrorView errorLoading, @NonNull ShopMyProductsEmptyView emptyView,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.notificationView = notificationView;
    this.loadingView = loadingView;
    this.swipeRefresh = swipeRefresh;
    this.scrollView = scrollView;
    this.itemBinding = itemBinding;
    this.bodyBinding = bodyBinding;
    this.errorNetwork = errorNetwork;
    this.errorLoading = errorLoading;
    this.emptyView = emptyView;
    this.fab = fab;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopMyProductsOverviewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. When a break leaves this block, it still holds the id that
    // was not found, which the message below reports.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.notificationView;
      OrderModifyNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) break missingId;
      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) break missingId;
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) break missingId;
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) break missingId;
      id = R.id.anchor;
      // anchor and recyclerView are found directly under the root, even though the fields group
      // them into ItemBinding and BodyBinding.
      ShopMyProductsItemView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) break missingId;
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missingId;
      id = R.id.errorNetwork;
      NetworkErrorView errorNetwork = ViewBindings.findChildViewById(rootView, id);
      if (errorNetwork == null) break missingId;
      id = R.id.errorLoading;
      LoadingErrorView errorLoading = ViewBindings.findChildViewById(rootView, id);
      if (errorLoading == null) break missingId;
      id = R.id.emptyView;
      ShopMyProductsEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) break missingId;
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) break missingId;
      // The ItemBinding and BodyBinding holders are made here, after all checks have passed. The
      // cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new FragmentShopMyProductsOverviewBinding((LinearLayout) rootView, toolbar,
          notificationView, loadingView, swipeRefresh, scrollView, new ItemBinding(anchor),
          new BodyBinding(recyclerView), errorNetwork, errorLoading, emptyView, fab);
    }
    // Example: if every view up to swipeRefresh exists but the scroll view is absent, id is
    // R.id.scrollView and the message ends with its resource name in package:id/scrollView form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The purchased products' row. */
  public static final class ItemBinding {
    @NonNull
    public final ShopMyProductsItemView anchor;

    /**
     * Package-private, so only code in this package, here bind, creates the holder.
     */
    ItemBinding(@NonNull ShopMyProductsItemView anchor) {
      this.anchor = anchor;
    }
  }

  /** The favourites lists. */
  public static final class BodyBinding {
    @NonNull
    public final RecyclerView recyclerView;

    BodyBinding(@NonNull RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }
  }
}
