/*
 * Binds the tertiary button layout to typed fields: a LinearLayout root with a centered action
 * button, a title and a subtitle text view. bind checks the three children in order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package telnolix.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import basket.BasketLayouts;
import app.basket.overview.BasketViewIds;

import de.mineto.app.style.view.button.ButtonTertiaryCentered;

import androidx.viewbinding.ViewBindings;

public final class ButtonTertiaryBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ButtonTertiaryCentered actionButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private ButtonTertiaryBinding(@NonNull LinearLayout root,
      @NonNull ButtonTertiaryCentered actionButton, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.root = root;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @NonNull
  public static ButtonTertiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only on request, so parent may be null
    // when attachToParent is false.
    View root = inflater.inflate(BasketLayouts.button_tertiary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTertiaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = BasketViewIds.tertiary_button;
      ButtonTertiaryCentered actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton != null) {
        id = BasketViewIds.title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView != null) {
          id = BasketViewIds.tertiary_subtitle;
          TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
          if (subtitleView != null) {
            // The cast assumes the layout's top view is a LinearLayout; any other root type throws
            // ClassCastException.
            return new ButtonTertiaryBinding((LinearLayout) rootView, actionButton, titleView,
                subtitleView);
          }
        }
      }
      else {
        break missingId;
      }
      break missingId;
    }
    // Reached by either break. For example, a missing title view leaves id at title_view, and that
    // name becomes the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
