/*
 * Gives typed access to a LinearLayout-rooted layout with a title and a subtitle. inflate builds
 * the layout without attaching it, adds it to parent only when asked, and passes the layout's own
 * root to bind. bind finds both texts by ID and throws naming the first missing one.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final TextView subtitle;

  private TwoTextBinding(
      LinearLayout rootView,
      TextView title,
      TextView subtitle
  ) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
  }

  public static TwoTextBinding bind(View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.twoTextTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = ViewIds.twoTextSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both texts are found.
      return new TwoTextBinding((LinearLayout) rootView, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false returns the new root for bind instead of parent.
    View root = inflater.inflate(LayoutResources.twoText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
