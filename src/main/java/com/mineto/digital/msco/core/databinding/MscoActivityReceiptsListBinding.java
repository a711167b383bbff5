/*
 * Binds the msco_activity_receipts_list layout, a CoordinatorLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and a Toolbar, to final public fields. inflate builds the tree and forwards
 * its root to bind. bind looks the three children up by id in that order and constructs the
 * binding only if all exist; otherwise it throws NullPointerException carrying the first missing
 * resource name.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;

public final class MscoActivityReceiptsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView arReceiptRv;

  /**
   * Looked up by its own id, independently of arReceiptRv, so bind does not depend on how the two
   * views are nested in the layout.
   */
  @NonNull
  public final SwipeRefreshLayout arSwipeRefreshLyt;

  @NonNull
  public final Toolbar arToolbar;

  private MscoActivityReceiptsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView arReceiptRv, @NonNull SwipeRefreshLayout arSwipeRefreshLyt,
      @NonNull Toolbar arToolbar) {
    this.rootView = rootView;
    this.arReceiptRv = arReceiptRv;
    this.arSwipeRefreshLyt = arSwipeRefreshLyt;
    this.arToolbar = arToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoActivityReceiptsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoActivityReceiptsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params during inflation. When attachToParent is true it
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.msco_activity_receipts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoActivityReceiptsListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.arReceiptRv;
      RecyclerView arReceiptRv = ViewBindings.findChildViewById(rootView, id);
      if (arReceiptRv == null) {
        break missingId;
      }

      id = R.id.arSwipeRefreshLyt;
      SwipeRefreshLayout arSwipeRefreshLyt = ViewBindings.findChildViewById(rootView, id);
      if (arSwipeRefreshLyt == null) {
        break missingId;
      }

      id = R.id.arToolbar;
      Toolbar arToolbar = ViewBindings.findChildViewById(rootView, id);
      if (arToolbar == null) {
        break missingId;
      }

      return new MscoActivityReceiptsListBinding((CoordinatorLayout) rootView, arReceiptRv,
          arSwipeRefreshLyt, arToolbar);
    }
    // Example: a layout lacking arSwipeRefreshLyt passes the first lookup, breaks on the second
    // and reports arSwipeRefreshLyt; arToolbar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
