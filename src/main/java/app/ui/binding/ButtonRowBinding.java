/*
 * Keeps typed references to the views of the button-row layout so callers need not look each one
 * up themselves. A caller either calls inflate, which creates the layout and passes it to bind, or
 * passes an existing root straight to bind. bind looks up the two buttons and the divider and
 * stops with an exception at the first one it cannot find. The root LinearLayout also serves as
 * the action container, so getRoot and actionContainer return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import de.mineto.app.style.view.Divider;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding {
  @NonNull
  public final MaterialButton primaryButton;

  /**
   * Refers to the same object as rootView; bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final Divider divider;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  private final LinearLayout rootView;

  private ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton primaryButton,
      @NonNull LinearLayout actionContainer, @NonNull Divider divider,
      @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.actionContainer = actionContainer;
    this.divider = divider;
    this.secondaryButton = secondaryButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View view) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = ViewIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The root layout also serves as the action container.
      LinearLayout actionContainer = (LinearLayout) view;

      id = ViewIds.buttonDivider;
      Divider divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.secondaryActionButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new ButtonRowBinding(actionContainer, primaryButton, actionContainer, divider,
          secondaryButton);
    }
    // Reached only through a break. It turns the numeric id into its resource name, so the message
    // names the missing view and not a bare integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root and not parent, while parent still
    // supplies the layout params; attaching by hand afterwards lets bind receive that root. If
    // attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    View view = inflater.inflate(LayoutIds.buttonRow, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
