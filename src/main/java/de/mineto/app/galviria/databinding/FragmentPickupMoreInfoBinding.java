/*
 * Binds the pickup service's further info screen: bind finds the toolbar below the root
 * LinearLayout and wraps both. The screen's code then reads them from final fields.
 */
package de.mineto.app.galviria.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.galviria.R;

/**
 * The View Binding class for the fragment_pickup_service_explained_more_info layout.
 */
public final class FragmentPickupMoreInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPickupMoreInfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickupMoreInfoBinding bind(@NonNull View rootView) {
    int id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    // A missing toolbar ends binding with a NullPointerException naming the id. The LinearLayout
    // cast is reached only after the toolbar has been found.
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new FragmentPickupMoreInfoBinding((LinearLayout) rootView, toolbar);
  }
}
