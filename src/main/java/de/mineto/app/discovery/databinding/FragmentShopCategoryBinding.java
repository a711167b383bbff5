/*
 * Gives typed access to the notification view, list and toolbar of an already inflated
 * fragment_shop_category layout. bind looks each child up by id in a fixed order and builds the
 * binding only when all three are found; the first missing one ends the lookup with an exception.
 */
package de.mineto.app.discovery.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.discovery.R;
import de.mineto.app.ordermodify.view.OrderModifyNotificationView;

/**
 * The View Binding class for the fragment_shop_category layout.
 */
public final class FragmentShopCategoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OrderModifyNotificationView notificationView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentShopCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull OrderModifyNotificationView notificationView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.notificationView = notificationView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notificationView;
      OrderModifyNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw.
      return new FragmentShopCategoryBinding((LinearLayout) rootView, notificationView, recyclerView,
          toolbar);
    }
    // With notificationView present but recyclerView missing, id is still R.id.recyclerView here,
    // so its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
