/*
 * Inflates or binds a LinearLayout that holds a RecyclerView, a separator view, a ConstraintLayout
 * container and a Divider. inflate builds the view tree from LayoutIds.dividedList and then calls
 * bind, which finds each child in turn and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import de.mineto.app.style.view.Divider;
import app.resources.ids.LayoutIds;
import res.ViewIds;

public final class DividedListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Divider divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separator;

  private DividedListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View separator,
      @NonNull ConstraintLayout container, @NonNull Divider divider) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.separator = separator;
    this.container = container;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters and the inflated
    // root itself is returned. The explicit addView below does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dividedList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a layout missing one of the four children throws
    // here with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static DividedListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.dividedListRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.dividedListContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.dividedListDivider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order; the root must be
      // a LinearLayout or the cast throws.
      return new DividedListBinding((LinearLayout) rootView, recyclerView, separator, container,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
