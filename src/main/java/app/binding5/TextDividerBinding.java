/*
 * Gives typed access to a layout rooted in a LinearLayout with a title, a subtitle and a divider.
 * Both inflate overloads create the layout detached and then add it to parent only when asked, so
 * bind receives the layout's own root. bind finds the three children by ID and throws naming the
 * first missing one.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.mineto.app.style.view.Divider;
import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TextDividerBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final TextView subtitle;

  public final Divider divider;

  private TextDividerBinding(
      LinearLayout rootView,
      TextView title,
      TextView subtitle,
      Divider divider
  ) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TextDividerBinding bind(View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.textDividerTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = ViewIds.textDividerSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = ViewIds.textDividerLine;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast only after all three lookups. It must be a LinearLayout, which getRoot
      // then returns.
      return new TextDividerBinding((LinearLayout) rootView, title, subtitle, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static TextDividerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TextDividerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. Adding it
    // afterwards when asked gives the same attachment.
    View root = inflater.inflate(LayoutResources.textDivider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
