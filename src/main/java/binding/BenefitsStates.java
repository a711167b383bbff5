/*
 * View binding for the telre_tro_widget merge layout. inflate adds the layout's views straight
 * into the given parent, then bind looks up the one ComposeView and keeps the parent as root. A
 * missing view throws with the resource name of its id, so no partial binding is returned.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import resources.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of telre_tro_widget, a merge layout inflated into its parent (TelreTroWidgetView).
 */
public final class BenefitsStates {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ComposeView telreTroComposeView;

  private BenefitsStates(@NonNull ViewGroup rootView, @NonNull ComposeView telreTroComposeView) {
    this.rootView = rootView;
    this.telreTroComposeView = telreTroComposeView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static BenefitsStates inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout needs a parent to attach to, so null is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.telre_tro_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static BenefitsStates bind(@NonNull View rootView) {
    int id = R.id.telreTroComposeView;
    ComposeView telreTroComposeView = ViewBindings.findChildViewById(rootView, id);
    if (telreTroComposeView != null) {
      // The cast needs rootView to be a ViewGroup, which holds when inflate passes the parent.
      return new BenefitsStates((ViewGroup) rootView, telreTroComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
