/*
 * Binds the pickup service explanation screen: bind resolves the toolbar and then the title text
 * under the root LinearLayout. It either returns a binding holding all three views or throws.
 */
package de.mineto.app.galviria.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.galviria.R;

/**
 * The View Binding class for the fragment_pickup_service_explained layout.
 */
public final class FragmentPickupInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  private FragmentPickupInfoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickupInfoBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so when a view is missing the exception names that
    // one. For example, with the toolbar present and titleText absent, id is R.id.titleText when
    // the message is built.
    int id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        return new FragmentPickupInfoBinding((LinearLayout) rootView, toolbar, titleText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
