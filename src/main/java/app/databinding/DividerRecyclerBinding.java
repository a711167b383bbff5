/*
 * Binds a titled list section: bind finds a divider, a RecyclerView and a title TextView under a
 * ConstraintLayout root and keeps them along with the root. ListScreenBinding calls this bind on
 * its body view, so a missing id here also fails that outer bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.mineto.app.style.view.Divider;

import resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class DividerRecyclerBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Divider divider;

  /**
   * Always the same object as root, because bind fills both from one cast of rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTitle;

  /**
   * Parameter order differs from field order. bind passes its arguments to match the parameters,
   * not the fields.
   */
  private DividerRecyclerBinding(@NonNull ConstraintLayout root, @NonNull Divider divider,
      @NonNull RecyclerView recyclerView, @NonNull TextView textTitle,
      @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.textTitle = textTitle;
  }

  @NonNull
  public static DividerRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.divider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // No lookup is done for the content layout because the root view itself serves. This step
      // cannot report a missing id.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new DividerRecyclerBinding((ConstraintLayout) rootView, divider, recyclerView,
          textTitle, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
