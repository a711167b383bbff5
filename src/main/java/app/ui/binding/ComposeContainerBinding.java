/*
 * Binds a layout whose FrameLayout root hosts a single ComposeView. inflate creates the layout,
 * attaches it only on request and then calls bind. bind finds the ComposeView by id and throws
 * with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ComposeContainerBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  private final FrameLayout rootView;

  private ComposeContainerBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @NonNull
  public static ComposeContainerBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.composeContainer;
      ComposeView composeView = ViewBindings.findChildViewById(view, id);
      if (composeView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws a ClassCastException here, after the child lookup
      // has succeeded.
      return new ComposeContainerBinding((FrameLayout) view, composeView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the FrameLayout root and not parent; if attachToParent
    // is true, parent must be non-null.
    View view = inflater.inflate(LayoutIds.composeContainer, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
