/*
 * Gives typed access to a layout of two material buttons and a text view. inflate adds the
 * layout's views into a required parent and hands that parent to bind. bind finds each view by ID
 * and returns a holder of final references, or throws naming the first view it could not find.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ButtonPairBinding {
  private final View rootView;

  public final MaterialButton primaryButton;

  public final TextView text;

  public final MaterialButton secondaryButton;

  private ButtonPairBinding(
      View rootView,
      MaterialButton primaryButton,
      TextView text,
      MaterialButton secondaryButton
  ) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.text = text;
    this.secondaryButton = secondaryButton;
  }

  public static ButtonPairBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out to the shared throw below. Because id is reassigned before each
    // search, it then holds the ID of the first missing view.
    missingId: {
      id = ViewIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = ViewIds.buttonPairText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }
      id = ViewIds.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new ButtonPairBinding(rootView, primaryButton, text, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ButtonPairBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so parent is the root that bind
    // searches.
    inflater.inflate(LayoutResources.buttonPair, parent);
    return bind(parent);
  }
}
