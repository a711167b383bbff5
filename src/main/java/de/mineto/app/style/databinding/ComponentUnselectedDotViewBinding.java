/*
 * Wraps a dot component: a FrameLayout root holding one ImageView. inflate creates the layout
 * unattached, adds it to parent only on request, and binds the new root; bind throws a
 * NullPointerException naming the ID if the image is absent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentUnselectedDotViewBinding {
  /**
   * Typed as FrameLayout; bind casts the root, so another root class throws ClassCastException.
   */
  private final FrameLayout rootView;

  public final ImageView dotImageView;

  private ComponentUnselectedDotViewBinding(FrameLayout rootView, ImageView dotImageView) {
    this.rootView = rootView;
    this.dotImageView = dotImageView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ComponentUnselectedDotViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComponentUnselectedDotViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; the root is added by the next step
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.component_unselected_dot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentUnselectedDotViewBinding bind(View rootView) {
    // Looks up the required child; if it is missing, it is reported by its ID.
    int id;
    missingId: {
      id = R.id.dotImageView;
      ImageView dotImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dotImageView == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only once dotImageView has been found.
      return new ComponentUnselectedDotViewBinding((FrameLayout) rootView, dotImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
