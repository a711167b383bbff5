/*
 * Binds the full order detail screen, rooted at a CoordinatorLayout: the app bar, the toolbar, the
 * loading-error, network-error and skeleton views, and a nested OrderDetailBinding for the content
 * area. bind resolves each child by ID in order and binds the content subtree by delegating to
 * OrderDetailBinding.bind. The screen binding therefore succeeds only when both its own views and
 * every content view exist.
 */
package orderdetail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.progressview.SkeletonProgressView;

import res.ViewIds;

/**
 * The View Binding class for the order detail screen with its loading and error states.
 */
public final class ScreenStateBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A nested binding rather than a view; its root is the content view found by ID, and its fields
   * give typed access to that subtree.
   */
  @NonNull
  public final OrderDetailBinding contentBinding;

  @NonNull
  public final LoadingErrorView loadingErrorView;

  @NonNull
  public final NetworkErrorView networkErrorView;

  @NonNull
  public final SkeletonProgressView skeletonProgress;

  @NonNull
  public final Toolbar toolbar;

  private ScreenStateBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull OrderDetailBinding contentBinding, @NonNull LoadingErrorView loadingErrorView,
      @NonNull NetworkErrorView networkErrorView,
      @NonNull SkeletonProgressView skeletonProgress, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentBinding = contentBinding;
    this.loadingErrorView = loadingErrorView;
    this.networkErrorView = networkErrorView;
    this.skeletonProgress = skeletonProgress;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.content;
      // Looked up as a plain View because the nested bind does the typing; OrderDetailBinding.bind
      // casts it to LinearLayout.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // This call is not guarded by the label. If a content view is missing, OrderDetailBinding
      // throws its own NullPointerException naming that ID, and the checks for the error, skeleton
      // and toolbar views below never run.
      OrderDetailBinding contentBinding = OrderDetailBinding.bind(contentView);

      id = ViewIds.loading_error_view;
      LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }

      id = ViewIds.network_error_view;
      NetworkErrorView networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = ViewIds.skeleton_view;
      SkeletonProgressView skeletonProgress = ViewBindings.findChildViewById(rootView, id);
      if (skeletonProgress == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ScreenStateBinding((CoordinatorLayout) rootView, appBar, contentBinding, loadingErrorView, networkErrorView, skeletonProgress, toolbar);
    }
    // Reports only IDs checked in this method, such as appbar or toolbar; failures inside the
    // content subtree have already thrown from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
