/*
 * Gives callers typed references to the many views of an inflated recipe detail layout: header
 * image and app bar, toolbar and buttons, text views, ingredient and step lists, footer, and the
 * progress, empty and error views. The static bind method builds every instance. It looks up each
 * required child of the root by its ID in a fixed order, casts the root itself to the refresh
 * layout type, and passes all thirty-one references to the private constructor. A lookup that
 * returns null stops the process, and the failing ID's resource name is reported in a
 * NullPointerException.
 */
package app.binding5;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;
import de.mineto.app.recipes.common.customview.difficulty.RecipeDifficultyView;
import de.mineto.app.style.view.ProgressView;
import de.mineto.app.style.view.ReweSwipeRefreshLayout;
import de.mineto.app.style.view.button.BookmarkButton;
import de.mineto.app.style.view.button.ButtonTertiaryCentered;
import de.mineto.app.style.view.emptyview.EmptyView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView;
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar;
import de.mineto.app.style.view.image.SmartImageView;

public final class RecipeDetailViewBinding {
  /**
   * The root given to bind; bind passes the same object as refreshLayout, so the two fields always
   * name one view.
   */
  @NonNull
  private final ReweSwipeRefreshLayout rootView;

  @NonNull
  public final BookmarkButton bookmarkButton;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView imageView;

  /**
   * progressView and loadingProgress share a type and differ only by the ID they were found under,
   * so the type alone cannot tell them apart.
   */
  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final ButtonTertiaryCentered tertiaryButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * backButton and closeButton are both ImageButtons, found under different IDs.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecipeDifficultyView difficultyView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressView loadingProgress;

  @NonNull
  public final ImageButton closeButton;

  /**
   * ingredientsList and stepsList are separate RecyclerViews; each is found by its own ID.
   */
  @NonNull
  public final RecyclerView ingredientsList;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final RecyclerView stepsList;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final SmartImageView headerImage;

  @NonNull
  public final CollapsibleImageHeaderAppBar headerAppBar;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * A CoordinatorLayout found by ID below the root, not the root itself, which here is the refresh
   * layout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LoadingErrorView loadingErrorView;

  @NonNull
  public final NetworkErrorView networkErrorView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ReweSwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so only bind creates instances. The parameter order must match the argument order at
   * the end of bind. Several parameters share a type, so a misordered call still compiles and
   * silently wires one view to another's field.
   */
  private RecipeDetailViewBinding(@NonNull ReweSwipeRefreshLayout rootView,
      @NonNull BookmarkButton bookmarkButton, @NonNull FrameLayout contentFrame,
      @NonNull ImageView imageView, @NonNull ProgressView progressView,
      @NonNull ButtonTertiaryCentered tertiaryButton,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageButton backButton,
      @NonNull RecipeDifficultyView difficultyView, @NonNull TextView titleText,
      @NonNull ProgressView loadingProgress, @NonNull ImageButton closeButton,
      @NonNull RecyclerView ingredientsList, @NonNull TextView subtitleText,
      @NonNull TextView descriptionText, @NonNull TextView noteText,
      @NonNull RecyclerView stepsList, @NonNull ConstraintLayout bodyLayout,
      @NonNull SmartImageView headerImage, @NonNull CollapsibleImageHeaderAppBar headerAppBar,
      @NonNull MaterialCardView cardView, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout bottomLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LoadingErrorView loadingErrorView, @NonNull NetworkErrorView networkErrorView,
      @NonNull EmptyView emptyView, @NonNull ReweSwipeRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar, @NonNull LinearLayout footerLayout, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.bookmarkButton = bookmarkButton;
    this.contentFrame = contentFrame;
    this.imageView = imageView;
    this.progressView = progressView;
    this.tertiaryButton = tertiaryButton;
    this.collapsingToolbar = collapsingToolbar;
    this.backButton = backButton;
    this.difficultyView = difficultyView;
    this.titleText = titleText;
    this.loadingProgress = loadingProgress;
    this.closeButton = closeButton;
    this.ingredientsList = ingredientsList;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.noteText = noteText;
    this.stepsList = stepsList;
    this.bodyLayout = bodyLayout;
    this.headerImage = headerImage;
    this.headerAppBar = headerAppBar;
    this.cardView = cardView;
    this.scrollView = scrollView;
    this.bottomLayout = bottomLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.loadingErrorView = loadingErrorView;
    this.networkErrorView = networkErrorView;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  @NonNull
  public static RecipeDetailViewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the ID that could not be
    // found.
    int id;
    // Every failed lookup breaks out of this block to the error code after it; only a full set of
    // views reaches the return inside it.
    missingId: {
      id = ViewIds.detailBookmarkButton;
      // findChildViewById searches the root's descendants. The explicit cast throws
      // ClassCastException if a view of another type carries this ID, so a wrong type fails
      // differently from a missing view.
      BookmarkButton bookmarkButton = (BookmarkButton) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = ViewIds.detailContentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.detailImageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.detailProgressView;
      ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.detailTertiaryButton;
      ButtonTertiaryCentered tertiaryButton = (ButtonTertiaryCentered) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ViewIds.detailCollapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.detailBackButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.detailDifficultyView;
      RecipeDifficultyView difficultyView = (RecipeDifficultyView) ViewBindings.findChildViewById(rootView, id);
      if (difficultyView == null) {
        break missingId;
      }

      id = ViewIds.detailTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.detailLoadingProgress;
      // Same type as progressView above; only the ID keeps the two apart.
      ProgressView loadingProgress = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = ViewIds.detailCloseButton;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.detailIngredientsList;
      RecyclerView ingredientsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (ingredientsList == null) {
        break missingId;
      }

      id = ViewIds.detailSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detailDescriptionText;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.detailNoteText;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds.detailStepsList;
      RecyclerView stepsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (stepsList == null) {
        break missingId;
      }

      id = ViewIds.detailBodyLayout;
      // bodyLayout and bottomLayout are both ConstraintLayouts found by different IDs.
      ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ViewIds.detailHeaderImage;
      SmartImageView headerImage = (SmartImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.detailHeaderAppBar;
      CollapsibleImageHeaderAppBar headerAppBar = (CollapsibleImageHeaderAppBar) ViewBindings.findChildViewById(rootView, id);
      if (headerAppBar == null) {
        break missingId;
      }

      id = ViewIds.detailCardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.detailScrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.detailBottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.detailCoordinatorLayout;
      // Checked like any other child, so a layout without this inner coordinator fails here even
      // though the root was accepted.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.detailLoadingErrorView;
      LoadingErrorView loadingErrorView = (LoadingErrorView) ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) {
        break missingId;
      }

      id = ViewIds.detailNetworkErrorView;
      NetworkErrorView networkErrorView = (NetworkErrorView) ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = ViewIds.detailEmptyView;
      EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root is cast instead of looked up. Its position matters: a root of the wrong type
      // throws ClassCastException after the empty view is found but before toolbar, footerLayout
      // and footerText are checked.
      ReweSwipeRefreshLayout refreshLayout = (ReweSwipeRefreshLayout) rootView;

      id = ViewIds.detailToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.detailFooterLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.detailFooterText;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast again as the first argument and refreshLayout is that same object, so
      // both constructor slots receive one view.
      return new RecipeDetailViewBinding((ReweSwipeRefreshLayout) rootView, bookmarkButton, contentFrame, imageView, progressView, tertiaryButton, collapsingToolbar, backButton, difficultyView, titleText, loadingProgress, closeButton, ingredientsList, subtitleText, descriptionText, noteText, stepsList, bodyLayout, headerImage, headerAppBar, cardView, scrollView, bottomLayout, coordinatorLayout, loadingErrorView, networkErrorView, emptyView, refreshLayout, toolbar, footerLayout, footerText);
    }
    // Reached only through a break. If every view up to the footer layout is found but footerText
    // is not, id still equals ViewIds.detailFooterText and the message names that resource;
    // getResourceName throws Resources.NotFoundException for an ID it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
