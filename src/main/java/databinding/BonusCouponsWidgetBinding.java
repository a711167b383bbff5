/*
 * Gives typed access to a single ComposeView that a merge layout adds to a caller-supplied parent.
 * inflate adds the layout's children straight into parent and then binds parent itself, so the
 * binding's root is the caller's own ViewGroup, not a new view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import resources.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of bonus_coupons_widget, a merge layout inflated into its parent (PrivoZoWidgetView).
 */
public final class BonusCouponsWidgetBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ComposeView privoZoWidgetComposeView;

  private BonusCouponsWidgetBinding(@NonNull ViewGroup rootView, @NonNull ComposeView privoZoWidgetComposeView) {
    this.rootView = rootView;
    this.privoZoWidgetComposeView = privoZoWidgetComposeView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static BonusCouponsWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is required because a merge layout has no root of its own and needs a container
    // to receive its children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, which a merge layout requires.
    inflater.inflate(R.layout.bonus_coupons_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static BonusCouponsWidgetBinding bind(@NonNull View rootView) {
    int id = R.id.privoZoWidgetComposeView;
    ComposeView privoZoWidgetComposeView = ViewBindings.findChildViewById(rootView, id);
    if (privoZoWidgetComposeView != null) {
      // The cast fails unless rootView is a ViewGroup; inflate passes parent, which is one.
      return new BonusCouponsWidgetBinding((ViewGroup) rootView, privoZoWidgetComposeView);
    }
    // Lookup failed, so the message names the resource of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
