/*
 * Resolves the views of a collapsing-header list screen from an already inflated root and holds
 * them as final fields. bind performs nine id lookups in a fixed order, each nested under the
 * success of the one before. Only when all succeed does it call the private constructor. The root
 * must itself be the swipe-refresh layout type, because it is cast to that type. When a lookup
 * fails, that lookup's id is turned into its resource name and thrown as a NullPointerException.
 */
package app.binding.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.mineto.app.style.view.ReweSwipeRefreshLayout;
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar;
import de.mineto.app.style.view.loyalty.floatingcode.view.LoyaltyFloatingCodeView;

import resourceids.ListIds;
import androidx.viewbinding.ViewBindings;

public final class CollapsingHeaderBinding {
  @NonNull
  private final ReweSwipeRefreshLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CollapsibleImageHeaderAppBar headerAppBar;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LoyaltyFloatingCodeView loyaltyCardButton;

  @NonNull
  public final ReweSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this. rootView and swipeRefresh share a type, so the compiler does not catch a
   * swap, and any reordering here must be matched in bind.
   */
  private CollapsingHeaderBinding(@NonNull ReweSwipeRefreshLayout rootView,
      @NonNull ImageView headerImage, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinator, @NonNull LoyaltyFloatingCodeView loyaltyCardButton,
      @NonNull CollapsibleImageHeaderAppBar headerAppBar, @NonNull TextView titleText,
      @NonNull ReweSwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.loyaltyCardButton = loyaltyCardButton;
    this.headerAppBar = headerAppBar;
    this.titleText = titleText;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.list = list;
  }

  @NonNull
  public static CollapsingHeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, if that lookup returns null, it still holds the id to report
    // once the block is left.
    int id;
    missingId: {
      id = ListIds.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage != null) {
        id = ListIds.collapsing_toolbar;
        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
        if (collapsingToolbar != null) {
          id = ListIds.coordinator;
          CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
          if (coordinator != null) {
            id = ListIds.loyalty_card_button;
            LoyaltyFloatingCodeView loyaltyCardButton = ViewBindings.findChildViewById(rootView, id);
            if (loyaltyCardButton != null) {
              id = ListIds.header_app_bar;
              CollapsibleImageHeaderAppBar headerAppBar = ViewBindings.findChildViewById(rootView, id);
              if (headerAppBar != null) {
                id = ListIds.title_text;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                  // Not looked up: the root itself serves as the swipe-refresh view, and the cast
                  // throws ClassCastException if the root has another type.
                  ReweSwipeRefreshLayout swipeRefresh = (ReweSwipeRefreshLayout) rootView;
                  id = ListIds.toolbar;
                  Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                  if (toolbar != null) {
                    id = ListIds.header_list;
                    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                    if (list != null) {
                      return new CollapsingHeaderBinding((ReweSwipeRefreshLayout) rootView,
                          headerImage, collapsingToolbar, coordinator, loyaltyCardButton, headerAppBar, titleText,
                          swipeRefresh, toolbar, list);
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only after some lookup returned null. For example, if both toolbar and header_list
      // are absent, toolbar is checked first, so its id is the one reported.
      break missingId;
    }
    // getResourceName gives the full package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
