/*
 * Binds the one Compose host view of the bonus_teaser_widget layout. inflate adds the layout's
 * views to the given parent and hands that parent to bind, which finds the host view by id and
 * keeps the parent as the binding's root.
 */
package app.binding.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import resources.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of bonus_teaser_widget, a merge layout inflated into its parent (BonusTeaserWidgetView).
 */
public final class BonusTeaserWidgetBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ComposeView bonusTeaserWidgetComposeView;

  private BonusTeaserWidgetBinding(@NonNull ViewGroup rootView, @NonNull ComposeView bonusTeaserWidgetComposeView) {
    this.rootView = rootView;
    this.bonusTeaserWidgetComposeView = bonusTeaserWidgetComposeView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static BonusTeaserWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout's views are added straight into parent, so inflating needs a parent and a null
    // one is refused before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.bonus_teaser_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static BonusTeaserWidgetBinding bind(@NonNull View rootView) {
    int id = R.id.bonusTeaserWidgetComposeView;
    ComposeView bonusTeaserWidgetComposeView = ViewBindings.findChildViewById(rootView, id);
    if (bonusTeaserWidgetComposeView != null) {
      // The root is kept as a ViewGroup, so a rootView that is not one fails with a
      // ClassCastException here.
      return new BonusTeaserWidgetBinding((ViewGroup) rootView, bonusTeaserWidgetComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
