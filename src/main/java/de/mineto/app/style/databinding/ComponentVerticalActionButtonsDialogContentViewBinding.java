/*
 * Binds dialog content with a ConstraintLayout root and two TextView buttons under the
 * negativeButton and positiveButton IDs. inflate creates the layout unattached, adds it to parent
 * only when asked, and binds the new root. bind looks up the negative button first, then the
 * positive one, throwing a NullPointerException naming the first absent ID, and finally casts the
 * root.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentVerticalActionButtonsDialogContentViewBinding {
  /**
   * Typed as ConstraintLayout, so bind's cast fails with ClassCastException for any other root
   * class.
   */
  private final ConstraintLayout rootView;

  public final TextView negativeButton;

  public final TextView positiveButton;

  private ComponentVerticalActionButtonsDialogContentViewBinding(ConstraintLayout rootView,
      TextView negativeButton, TextView positiveButton) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComponentVerticalActionButtonsDialogContentViewBinding inflate(
      LayoutInflater inflater) {
    // Null parent and no attaching, for callers that place the content themselves, such as into a
    // dialog.
    return inflate(inflater, null, false);
  }

  public static ComponentVerticalActionButtonsDialogContentViewBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, which only provides layout parameters; attaching
    // is left to the check below.
    View root = inflater.inflate(R.layout.component_vertical_action_buttons_dialog_content_view,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentVerticalActionButtonsDialogContentViewBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.negativeButton;
      // Both buttons are plain TextView; a view of another class under either ID throws
      // ClassCastException.
      TextView negativeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // Reached only after both lookups succeed, so a missing button is reported before a wrong
      // root class.
      return new ComponentVerticalActionButtonsDialogContentViewBinding((ConstraintLayout) rootView,
          negativeButton, positiveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
