/*
 * Wraps the market info dialog's inflated layout: bind takes its root, which must be a
 * LinearLayout, and looks up the two buttons beneath it. Callers then reach the views through
 * final fields instead of repeated lookups.
 */
package de.mineto.app.galviria.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.galviria.R;

/**
 * The View Binding class for the fragment_sc_info_delivery_market layout.
 */
public final class DialogFragmentDeliveryMarketInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button secondaryButton;

  private DialogFragmentDeliveryMarketInfoBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    // container is the same LinearLayout as rootView, exposed publicly under a second name.
    this.container = rootView;
    this.actionButton = actionButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDeliveryMarketInfoBinding bind(@NonNull View rootView) {
    return new DialogFragmentDeliveryMarketInfoBinding((LinearLayout) rootView, required(rootView, R.id.actionButton), required(rootView, R.id.secondaryButton));
  }

  /**
   * Returns the view with the given id, or throws a NullPointerException naming its resource.
   * Because bind evaluates actionButton first, that id is the one reported when both buttons are
   * missing.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
