/*
 * Wraps a layout whose root is itself a text view, so no ID lookup is needed and both getRoot and
 * text return that same view.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources2.LayoutResources;

public final class SingleTextBinding {
  private final TextView rootView;

  public final TextView text;

  private SingleTextBinding(
      TextView rootView,
      TextView text
  ) {
    this.rootView = rootView;
    this.text = text;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static SingleTextBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
      // The cast throws ClassCastException if the root is not a TextView.
      TextView text = (TextView) rootView;

      return new SingleTextBinding((TextView) rootView, text);
  }

  public static SingleTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the call returns the new view rather than parent, which bind needs,
    // while parent can still shape its layout parameters.
    View root = inflater.inflate(LayoutResources.singleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
