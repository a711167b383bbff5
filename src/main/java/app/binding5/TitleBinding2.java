/*
 * Gives typed access to a title text view inside a ConstraintLayout root passed to bind by the
 * caller. bind looks up the title by ID, throws naming the ID if it is absent, and casts the root
 * only after the lookup succeeds.
 */
package app.binding5;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TitleBinding2 {
  private final ConstraintLayout rootView;

  public final TextView title;

  private TitleBinding2(
      ConstraintLayout rootView,
      TextView title
  ) {
    this.rootView = rootView;
    this.title = title;
  }

  public static TitleBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.titleText;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TitleBinding2((ConstraintLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
