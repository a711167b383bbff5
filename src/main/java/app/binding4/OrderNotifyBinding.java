/*
 * Binds a ConstraintLayout root holding an app bar, a RecyclerView, a notification view and a
 * toolbar; bind checks them in that order and throws a NullPointerException naming the first
 * missing ID. The contentLayout field is the root itself, cast rather than looked up, so the
 * private rootLayout and the public contentLayout are one object.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.ordermodify.view.OrderModifyNotificationView;
import res.ViewIds;

public final class OrderNotifyBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final OrderModifyNotificationView notificationView;

  @NonNull
  public final Toolbar toolbar;

  private OrderNotifyBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull OrderModifyNotificationView notificationView, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.notificationView = notificationView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static OrderNotifyBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each break keeps id at the failed lookup; a missing notification view leaves id at
    // ViewIds.notificationView for the message.
    missingId: {
      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast runs once the app bar is found, so a root of another type throws
      // ClassCastException before the remaining children are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.contentRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.notificationView;
      OrderModifyNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once cast again as the root, and once as
      // contentLayout.
      return new OrderNotifyBinding((ConstraintLayout) rootView, appBar, contentLayout, recyclerView,
          notificationView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
