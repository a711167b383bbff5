/*
 * Binds the dock screen's fragment_dock layout, whose root is a swipe-refresh layout, to typed
 * fields: its bubble image, collapsing toolbar, floating code view, header app bar, salutation and
 * title texts, and widget list. inflate builds the tree, optionally attaches it, then hands it to
 * bind. bind resolves seven children by id and throws, naming the first one absent. The
 * swipe-refresh field is never searched for, because it is the root itself.
 */
package de.mineto.app.dock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.mineto.app.dock.R;
import de.mineto.app.style.view.ReweSwipeRefreshLayout;
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar;
import de.mineto.app.style.view.loyalty.floatingcode.view.LoyaltyFloatingCodeView;
import androidx.viewbinding.ViewBindings;

/** View binding of fragment_dock (DockFragment); the root is the swipe-refresh layout. */
public final class FragmentDockBinding {
  @NonNull
  private final ReweSwipeRefreshLayout rootView;

  @NonNull
  public final ImageView dockBubbleView;

  @NonNull
  public final CollapsingToolbarLayout dockCollapsingToolbar;

  @NonNull
  public final LoyaltyFloatingCodeView dockFloatingButton;

  @NonNull
  public final CollapsibleImageHeaderAppBar dockHeaderView;

  @NonNull
  public final TextView dockSalutationTextView;

  /**
   * Same object as rootView, filled by the constructor rather than by a lookup.
   */
  @NonNull
  public final ReweSwipeRefreshLayout dockSwipeRefreshView;

  @NonNull
  public final TextView dockTitleView;

  @NonNull
  public final RecyclerView dockWidgetsView;

  private FragmentDockBinding(@NonNull ReweSwipeRefreshLayout rootView, @NonNull ImageView dockBubbleView,
      @NonNull CollapsingToolbarLayout dockCollapsingToolbar, @NonNull LoyaltyFloatingCodeView dockFloatingButton,
      @NonNull CollapsibleImageHeaderAppBar dockHeaderView, @NonNull TextView dockSalutationTextView,
      @NonNull TextView dockTitleView, @NonNull RecyclerView dockWidgetsView) {
    this.rootView = rootView;
    this.dockBubbleView = dockBubbleView;
    this.dockCollapsingToolbar = dockCollapsingToolbar;
    this.dockFloatingButton = dockFloatingButton;
    this.dockHeaderView = dockHeaderView;
    this.dockSalutationTextView = dockSalutationTextView;
    this.dockSwipeRefreshView = rootView;
    this.dockTitleView = dockTitleView;
    this.dockWidgetsView = dockWidgetsView;
  }

  @NonNull
  public ReweSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDockBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToParent false gives the root layout params from
    // the parent without attaching it; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_dock, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in layout order; the exception names the first one missing. */
  @NonNull
  public static FragmentDockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With dockBubbleView through dockTitleView found and dockWidgetsView missing, the block is
      // left at the last check and id names dockWidgetsView.
      id = R.id.dockBubbleView;
      ImageView dockBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (dockBubbleView == null) break missingId;
      id = R.id.dockCollapsingToolbar;
      CollapsingToolbarLayout dockCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dockCollapsingToolbar == null) break missingId;
      id = R.id.dockFloatingButton;
      LoyaltyFloatingCodeView dockFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (dockFloatingButton == null) break missingId;
      id = R.id.dockHeaderView;
      CollapsibleImageHeaderAppBar dockHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (dockHeaderView == null) break missingId;
      id = R.id.dockSalutationTextView;
      TextView dockSalutationTextView = ViewBindings.findChildViewById(rootView, id);
      if (dockSalutationTextView == null) break missingId;
      id = R.id.dockTitleView;
      TextView dockTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dockTitleView == null) break missingId;
      id = R.id.dockWidgetsView;
      RecyclerView dockWidgetsView = ViewBindings.findChildViewById(rootView, id);
      if (dockWidgetsView == null) break missingId;
      // The root is cast to ReweSwipeRefreshLayout and also becomes dockSwipeRefreshView; a root
      // of another type throws ClassCastException.
      return new FragmentDockBinding((ReweSwipeRefreshLayout) rootView, dockBubbleView, dockCollapsingToolbar,
          dockFloatingButton, dockHeaderView, dockSalutationTextView, dockTitleView, dockWidgetsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
