/*
 * Binds the text and the button of the dock_widget_empty layout, which is inflated into a given
 * parent that also serves as the binding's root; bind looks the two views up in order and fails on
 * the first one it cannot find.
 */
package app.binding.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import resources.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of dock_widget_empty, a merge layout inflated into its parent (DockWidgetEmptyView).
 */
public final class DockWidgetEmptyBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Button button;

  private DockWidgetEmptyBinding(@NonNull ViewGroup rootView, @NonNull TextView textView,
      @NonNull Button button) {
    this.rootView = rootView;
    this.textView = textView;
    this.button = button;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static DockWidgetEmptyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout's views are attached to parent directly, so a null parent is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dock_widget_empty, parent);
    return bind(parent);
  }

  @NonNull
  public static DockWidgetEmptyBinding bind(@NonNull View rootView) {
    int id = R.id.dock_widget_empty_text;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView != null) {
      // id is overwritten before each lookup so the error below names the view that was missing:
      // with the text present but no button, the message names dock_widget_empty_button.
      id = R.id.dock_widget_empty_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
        return new DockWidgetEmptyBinding((ViewGroup) rootView, textView, button);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
