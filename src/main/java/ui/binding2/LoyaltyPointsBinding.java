/*
 * Binds a loyalty points screen whose root must be a SwipeRefreshLayout. The static bind method
 * looks up each required child view by id in a fixed order, and the private constructor stores the
 * results in final fields. The lookups sit inside a labeled block: the first one that comes back
 * null breaks out, and the id of that view is turned into its resource name and reported in a
 * NullPointerException. The root itself fills both the private rootView field and the public
 * swipeRefresh field, so they refer to one object. Nothing changes after construction.
 */
package ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.mineto.app.loyaltypoints.loyaltypoints.view.custom.LoyaltyPointsContentView;
import de.mineto.app.loyaltypoints.loyaltypoints.view.custom.LoyaltyPointsEmptyView;
import de.mineto.app.loyaltypoints.loyaltypoints.view.custom.LoyaltyPointsProgressView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar;
import de.mineto.app.style.view.image.SmartImageView;
import de.mineto.app.style.view.loyalty.floatingcode.view.LoyaltyFloatingCodeView;

import androidx.viewbinding.ViewBindings;

public final class LoyaltyPointsBinding {
  /**
   * Root passed to bind; the public swipeRefresh field holds the same object, since bind casts the
   * root for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LoyaltyPointsContentView contentView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LoyaltyPointsEmptyView emptyView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Declared as plain View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View placeholderView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SmartImageView headerImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final SmartImageView logoImage;

  /**
   * Looked up through loyaltyTitleText rather than an id matching the field name; subtitleText
   * likewise uses loyaltySubtitleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LoadingErrorView loadingErrorView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LoyaltyFloatingCodeView floatingCodeButton;

  @NonNull
  public final CollapsibleImageHeaderAppBar headerAppBar;

  /**
   * Never looked up by id: bind fills it with the root view itself, so it can never be the missing
   * view named in the exception.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NetworkErrorView networkErrorView;

  @NonNull
  public final LoyaltyPointsProgressView progressView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * constructor just stores each argument.
   */
  private LoyaltyPointsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LoyaltyPointsContentView contentView, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LoyaltyPointsEmptyView emptyView, @NonNull ImageView backgroundImage,
      @NonNull View placeholderView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull SmartImageView headerImage, @NonNull CardView cardView,
      @NonNull SmartImageView logoImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull LoadingErrorView loadingErrorView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LoyaltyFloatingCodeView floatingCodeButton,
      @NonNull CollapsibleImageHeaderAppBar headerAppBar, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull NetworkErrorView networkErrorView, @NonNull LoyaltyPointsProgressView progressView,
      @NonNull NestedScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.collapsingToolbar = collapsingToolbar;
    this.emptyView = emptyView;
    this.backgroundImage = backgroundImage;
    this.placeholderView = placeholderView;
    this.shimmerLayout = shimmerLayout;
    this.headerImage = headerImage;
    this.cardView = cardView;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.loadingErrorView = loadingErrorView;
    this.coordinatorLayout = coordinatorLayout;
    this.floatingCodeButton = floatingCodeButton;
    this.headerAppBar = headerAppBar;
    this.swipeRefresh = swipeRefresh;
    this.networkErrorView = networkErrorView;
    this.progressView = progressView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static LoyaltyPointsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The block ends in a return, so the code after it runs only through a break. For example, if
    // contentView and collapsingToolbar are found but emptyView is not, the break happens with id
    // equal to res.ViewIds.emptyView, and that name appears in the message.
    missingId: {
      // id is assigned before every lookup so that at any break it still names the view that
      // failed; reordering these pairs changes which missing view gets reported first.
      id = res.ViewIds.contentView;
      // findChildViewById searches the children of the root rather than the root itself and
      // returns null when nothing matches; a match of a different class fails the implicit cast
      // with ClassCastException instead of breaking.
      LoyaltyPointsContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = res.ViewIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = res.ViewIds.emptyView;
      LoyaltyPointsEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = res.ViewIds.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = res.ViewIds.placeholderView;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = res.ViewIds.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = res.ViewIds.headerImage;
      SmartImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = res.ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = res.ViewIds.logoImage;
      SmartImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = res.ViewIds.loyaltyTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = res.ViewIds.loyaltySubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = res.ViewIds.loadingErrorView;
      LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }

      id = res.ViewIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = res.ViewIds.floatingCodeButton;
      LoyaltyFloatingCodeView floatingCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingCodeButton == null) {
        break missingId;
      }

      id = res.ViewIds.headerAppBar;
      CollapsibleImageHeaderAppBar headerAppBar = ViewBindings.findChildViewById(rootView, id);
      if (headerAppBar == null) {
        break missingId;
      }

      // Casting here, after headerAppBar and before networkErrorView, means a root that is not a
      // SwipeRefreshLayout throws ClassCastException only once the first fifteen lookups have
      // succeeded; a missing earlier view is reported instead.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = res.ViewIds.networkErrorView;
      NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = res.ViewIds.progressView;
      LoyaltyPointsProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = res.ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = res.ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views; the root is cast again and passed
      // both as rootView and, through swipeRefresh, as the same object.
      return new LoyaltyPointsBinding((SwipeRefreshLayout) rootView, contentView, collapsingToolbar,
          emptyView, backgroundImage, placeholderView, shimmerLayout, headerImage, cardView,
          logoImage, titleText, subtitleText, loadingErrorView, coordinatorLayout,
          floatingCodeButton, headerAppBar, swipeRefresh, networkErrorView, progressView, scrollView,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; an id
    // unknown to the resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore receive either a fully populated binding or this exception, never a
    // partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
