/*
 * Binding for the progress component that exposes no child views, only its root.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.mineto.app.style.R;

public final class ComponentProgressViewBinding {
  private final View rootView;

  private ComponentProgressViewBinding(View rootView) {
    this.rootView = rootView;
  }

  /**
   * With no children to look up, the only check is that rootView is not null; the exception
   * message is just the parameter name.
   */
  public static ComponentProgressViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    return new ComponentProgressViewBinding(rootView);
  }

  public static ComponentProgressViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is added to parent, and parent itself is bound as the root.
    inflater.inflate(R.layout.component_progress_view, parent);
    return bind(parent);
  }

  public View getRoot() {
    return rootView;
  }
}
