/*
 * Binds the basket overview layout. inflate creates the layout and hands its root to bind, which
 * finds twenty-seven child views by ID and stores them in final fields of a binding around a
 * LinearLayout root. The lookups run in field order inside a labeled block. The first null breaks
 * out, and the ID being sought becomes a resource name in a NullPointerException. Only when all
 * lookups succeed is the private constructor called, so the loading, error and empty-state views
 * are required together with the scroll view and buttons.
 */
package de.mineto.app.basket.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.basket.R;
import de.mineto.app.basket.view.customview.BasketSummaryProgressView;
import de.mineto.app.basket.view.customview.BasketTimeSlotView;
import de.mineto.app.basket.view.customview.ShopEmptyStateView;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import de.mineto.app.style.view.ReweSwipeRefreshLayout;
import de.mineto.app.style.view.button.ButtonTertiaryCentered;
import de.mineto.app.style.view.button.SubtitleButton;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceRalviDorView;

/**
 * The View Binding class for the fragment_basket_overview layout.
 */
public final class FragmentBasketOverviewBinding {
  /**
   * The root given to bind, cast to LinearLayout there, and handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * orderModifyTitle and orderModifySubtitle are plain TextViews, and the cancel button and link
   * below are separate views; bind requires all four in every case.
   */
  @NonNull
  public final TextView orderModifyTitle;

  @NonNull
  public final TextView orderModifySubtitle;

  @NonNull
  public final ButtonTertiaryCentered cancelModifyButton;

  @NonNull
  public final ButtonTertiaryCentered cancelModifyLink;

  @NonNull
  public final ButtonTertiaryCentered serviceTypeButton;

  @NonNull
  public final ButtonTertiaryCentered groceriesInfoButton;

  @NonNull
  public final ButtonTertiaryCentered vouchersInfoButton;

  @NonNull
  public final PriceRalviDorView priceRalviDor;

  @NonNull
  public final OrderModifyNotificationView orderNotification;

  /**
   * The swipe-refresh layout is found from the root like every other view. Views nested inside it
   * are also looked up from the root, so bind does not depend on how deep they sit.
   */
  @NonNull
  public final ReweSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SkeletonProgressView skeletonView;

  @NonNull
  public final NetworkErrorView networkErrorView;

  @NonNull
  public final LoadingErrorView loadingErrorView;

  @NonNull
  public final ShopEmptyStateView emptyStateView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * This and the other ComposeView fields are only held here; bind sets no content on them.
   */
  @NonNull
  public final ComposeView basketNotification;

  @NonNull
  public final ComposeView lorneRexExceededNotification;

  @NonNull
  public final ComposeView maximumLineItemsReachedNotification;

  @NonNull
  public final BasketTimeSlotView timeSlotView;

  /**
   * There are two checkout buttons, top and bottom, of the same type, and bind needs both to
   * exist.
   */
  @NonNull
  public final SubtitleButton checkoutButtonTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BasketSummaryProgressView summaryProgressView;

  @NonNull
  public final ComposeView summary;

  @NonNull
  public final SubtitleButton checkoutButtonBottom;

  private FragmentBasketOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull Toolbar toolbar,
      @NonNull TextView titleText,
      @NonNull TextView orderModifyTitle,
      @NonNull TextView orderModifySubtitle,
      @NonNull ButtonTertiaryCentered cancelModifyButton,
      @NonNull ButtonTertiaryCentered cancelModifyLink,
      @NonNull ButtonTertiaryCentered serviceTypeButton,
      @NonNull ButtonTertiaryCentered groceriesInfoButton,
      @NonNull ButtonTertiaryCentered vouchersInfoButton,
      @NonNull PriceRalviDorView priceRalviDor,
      @NonNull OrderModifyNotificationView orderNotification,
      @NonNull ReweSwipeRefreshLayout swipeRefresh,
      @NonNull SkeletonProgressView skeletonView,
      @NonNull NetworkErrorView networkErrorView,
      @NonNull LoadingErrorView loadingErrorView,
      @NonNull ShopEmptyStateView emptyStateView,
      @NonNull NestedScrollView scrollView,
      @NonNull ComposeView basketNotification,
      @NonNull ComposeView lorneRexExceededNotification,
      @NonNull ComposeView maximumLineItemsReachedNotification,
      @NonNull BasketTimeSlotView timeSlotView,
      @NonNull SubtitleButton checkoutButtonTop,
      @NonNull RecyclerView recyclerView,
      @NonNull BasketSummaryProgressView summaryProgressView,
      @NonNull ComposeView summary,
      @NonNull SubtitleButton checkoutButtonBottom) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.orderModifyTitle = orderModifyTitle;
    this.orderModifySubtitle = orderModifySubtitle;
    this.cancelModifyButton = cancelModifyButton;
    this.cancelModifyLink = cancelModifyLink;
    this.serviceTypeButton = serviceTypeButton;
    this.groceriesInfoButton = groceriesInfoButton;
    this.vouchersInfoButton = vouchersInfoButton;
    this.priceRalviDor = priceRalviDor;
    this.orderNotification = orderNotification;
    this.swipeRefresh = swipeRefresh;
    this.skeletonView = skeletonView;
    this.networkErrorView = networkErrorView;
    this.loadingErrorView = loadingErrorView;
    this.emptyStateView = emptyStateView;
    this.scrollView = scrollView;
    this.basketNotification = basketNotification;
    this.lorneRexExceededNotification = lorneRexExceededNotification;
    this.maximumLineItemsReachedNotification = maximumLineItemsReachedNotification;
    this.timeSlotView = timeSlotView;
    this.checkoutButtonTop = checkoutButtonTop;
    this.recyclerView = recyclerView;
    this.summaryProgressView = summaryProgressView;
    this.summary = summary;
    this.checkoutButtonBottom = checkoutButtonBottom;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToParent false and then added by hand. Inflating with
   * true would return the parent, and bind would then look inside the wrong view. When
   * attachToParent is true, parent must not be null.
   */
  @NonNull
  public static FragmentBasketOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_basket_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasketOverviewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so it still holds the last ID tried after a break.
    int id;
    // Each break missingId jumps past the return to the throw, so the lookup order decides which
    // ID is reported when several views are missing. Example: if both toolbar and summary are
    // absent, the message names toolbar, because it is looked up first.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.orderModifyTitle;
      TextView orderModifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderModifyTitle == null) {
        break missingId;
      }

      id = R.id.orderModifySubtitle;
      TextView orderModifySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (orderModifySubtitle == null) {
        break missingId;
      }

      id = R.id.cancelModifyButton;
      ButtonTertiaryCentered cancelModifyButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelModifyButton == null) {
        break missingId;
      }

      id = R.id.cancelModifyLink;
      ButtonTertiaryCentered cancelModifyLink = ViewBindings.findChildViewById(rootView, id);
      if (cancelModifyLink == null) {
        break missingId;
      }

      id = R.id.serviceTypeButton;
      ButtonTertiaryCentered serviceTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeButton == null) {
        break missingId;
      }

      id = R.id.groceriesInfoButton;
      ButtonTertiaryCentered groceriesInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (groceriesInfoButton == null) {
        break missingId;
      }

      id = R.id.vouchersInfoButton;
      ButtonTertiaryCentered vouchersInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (vouchersInfoButton == null) {
        break missingId;
      }

      id = R.id.priceRalviDor;
      PriceRalviDorView priceRalviDor = ViewBindings.findChildViewById(rootView, id);
      if (priceRalviDor == null) {
        break missingId;
      }

      id = R.id.orderNotification;
      OrderModifyNotificationView orderNotification = ViewBindings.findChildViewById(rootView, id);
      if (orderNotification == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      ReweSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.skeletonView;
      SkeletonProgressView skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      id = R.id.networkErrorView;
      NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = R.id.loadingErrorView;
      LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }

      id = R.id.emptyStateView;
      ShopEmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.basketNotification;
      ComposeView basketNotification = ViewBindings.findChildViewById(rootView, id);
      if (basketNotification == null) {
        break missingId;
      }

      id = R.id.lorneRexExceededNotification;
      ComposeView lorneRexExceededNotification = ViewBindings.findChildViewById(rootView, id);
      if (lorneRexExceededNotification == null) {
        break missingId;
      }

      id = R.id.maximumLineItemsReachedNotification;
      ComposeView maximumLineItemsReachedNotification = ViewBindings.findChildViewById(rootView, id);
      if (maximumLineItemsReachedNotification == null) {
        break missingId;
      }

      id = R.id.timeSlotView;
      BasketTimeSlotView timeSlotView = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotView == null) {
        break missingId;
      }

      id = R.id.checkoutButtonTop;
      SubtitleButton checkoutButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButtonTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.summaryProgressView;
      BasketSummaryProgressView summaryProgressView = ViewBindings.findChildViewById(rootView, id);
      if (summaryProgressView == null) {
        break missingId;
      }

      id = R.id.summary;
      ComposeView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.checkoutButtonBottom;
      SubtitleButton checkoutButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButtonBottom == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups found a view. The cast throws
      // ClassCastException if the given root is not a LinearLayout.
      return new FragmentBasketOverviewBinding((LinearLayout) rootView, appBarLayout, toolbar, titleText, orderModifyTitle, orderModifySubtitle, cancelModifyButton, cancelModifyLink, serviceTypeButton, groceriesInfoButton, vouchersInfoButton, priceRalviDor, orderNotification, swipeRefresh, skeletonView, networkErrorView, loadingErrorView, emptyStateView, scrollView, basketNotification, lorneRexExceededNotification, maximumLineItemsReachedNotification, timeSlotView, checkoutButtonTop, recyclerView, summaryProgressView, summary, checkoutButtonBottom);
    }
    // getResourceName gives the full package:type/entry name of the ID that failed, which the
    // exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
