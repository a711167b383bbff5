/*
 * Binds the bonus_balance_widget merge layout. inflate adds its views straight into the given
 * parent, and bind finds the single ComposeView below the root. If that view is absent, bind fails
 * with the name of the missing id.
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
 * View binding of bonus_balance_widget, a merge layout inflated into its parent (BonusBalanceWidgetView).
 */
public final class BonusBalanceWidgetBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ComposeView bonusBalanceWidgetComposeView;

  private BonusBalanceWidgetBinding(@NonNull ViewGroup rootView, @NonNull ComposeView bonusBalanceWidgetComposeView) {
    this.rootView = rootView;
    this.bonusBalanceWidgetComposeView = bonusBalanceWidgetComposeView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static BonusBalanceWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout has no root of its own, so a parent is required.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the inflated views to parent.
    inflater.inflate(R.layout.bonus_balance_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static BonusBalanceWidgetBinding bind(@NonNull View rootView) {
    int id = R.id.bonusBalanceWidgetComposeView;
    // The ComposeView is searched for among rootView's descendants, not rootView itself.
    ComposeView bonusBalanceWidgetComposeView = ViewBindings.findChildViewById(rootView, id);
    if (bonusBalanceWidgetComposeView != null) {
      // The root must be a ViewGroup, or this cast fails.
      return new BonusBalanceWidgetBinding((ViewGroup) rootView, bonusBalanceWidgetComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
