/*
 * Binds the layoutFirst layout, whose root is a ConstraintLayout, and exposes its title and
 * subtitle text views. inflate builds the tree and calls bind. bind resolves the subtitle before
 * the title, so a layout that lacks both reports layout_first_subtitle.
 */
package orderdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import res.ViewIds;

/**
 * The View Binding class for the layoutFirst layout.
 */
public final class ConstraintTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ConstraintTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Inflates the layout and binds its views; the root is added to {@code container} when
   * {@code attachToParent} is set.
   */
  @NonNull
  public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutFirst, container, false);
    if (attachToParent) {
      container.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.layout_first_subtitle;
      // findChildViewById searches only the root's children and their subtrees, so the ID must sit
      // on a descendant; a root that itself carried layout_first_subtitle would not match.
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.layout_first_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after both children are found, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-ID message.
      return new ConstraintTextBinding((ConstraintLayout) rootView, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
