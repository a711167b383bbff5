/*
 * Binds the check-box row layout, a LinearLayout root holding a CheckBox and its label text.
 * inflate creates the layout without attaching it, attaches it to parent only if asked, then
 * passes it to bind. bind finds both children by id and, if either is absent, throws with that
 * child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ids.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CheckBoxRowBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView labelText;

  @NonNull
  private final LinearLayout rootView;

  private CheckBoxRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.labelText = labelText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxRowBinding bind(@NonNull View view) {
    // Updated before each lookup so that the exception message after a break names the child that
    // failed.
    int id;
    missingId: {
      id = ViewIds.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(view, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.checkBoxLabel;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a LinearLayout
      // throws a ClassCastException.
      return new CheckBoxRowBinding((LinearLayout) view, checkBox, labelText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CheckBoxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the row itself; passing parent only supplies its
    // layout params. A true attachToParent with a null parent fails in addView.
    View view = inflater.inflate(LayoutIds.checkBoxRow, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
