/*
 * Maps the msco_activity_settings layout to a FrameLayout container and a Toolbar under a
 * CoordinatorLayout root. Both inflate overloads finish in bind. bind can also wrap a root
 * inflated elsewhere, and it returns an instance only after both children are found by id.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;

public final class MscoActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A plain FrameLayout found by id; bind checks only that it exists, not what it contains.
   */
  @NonNull
  public final FrameLayout asContainerLyt;

  @NonNull
  public final Toolbar asToolbar;

  private MscoActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout asContainerLyt, @NonNull Toolbar asToolbar) {
    this.rootView = rootView;
    this.asContainerLyt = asContainerLyt;
    this.asToolbar = asToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so attaching is decided by attachToParent alone. A true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.msco_activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoActivitySettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.as_container_lyt;
      FrameLayout asContainerLyt = ViewBindings.findChildViewById(rootView, id);
      if (asContainerLyt == null) {
        break missingId;
      }

      id = R.id.as_toolbar;
      Toolbar asToolbar = ViewBindings.findChildViewById(rootView, id);
      if (asToolbar == null) {
        break missingId;
      }

      // A root of any type other than CoordinatorLayout makes this cast throw ClassCastException.
      return new MscoActivitySettingsBinding((CoordinatorLayout) rootView, asContainerLyt,
          asToolbar);
    }
    // When as_container_lyt is missing, id still holds R.id.as_container_lyt, and as_toolbar is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
