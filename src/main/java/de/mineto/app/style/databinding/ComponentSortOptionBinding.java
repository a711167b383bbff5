/*
 * Binds one sort option row: an icon under the sortSelectedIcon ID and a title text. bind finds
 * both under a root by ID, icon first, and throws a NullPointerException with the resource name of
 * the first one missing. inflate adds the row's layout to a required parent and binds against that
 * parent, so getRoot returns the parent.
 */
package de.mineto.app.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.mineto.app.style.R;

import androidx.viewbinding.ViewBindings;

public final class ComponentSortOptionBinding {
  private final View rootView;

  public final ImageView sortSelectedIcon;

  public final TextView sortTitle;

  private ComponentSortOptionBinding(View rootView, ImageView sortSelectedIcon, TextView sortTitle) {
    this.rootView = rootView;
    this.sortSelectedIcon = sortSelectedIcon;
    this.sortTitle = sortTitle;
  }

  public static ComponentSortOptionBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.sortSelectedIcon;
      // A view found under this ID but not an ImageView throws ClassCastException here instead of
      // the missing-view error.
      ImageView sortSelectedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sortSelectedIcon == null) {
        break missingId;
      }

      id = R.id.sortTitle;
      TextView sortTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      return new ComponentSortOptionBinding(rootView, sortSelectedIcon, sortTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ComponentSortOptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent was checked above because the views are attached to it and bind searches it.
    inflater.inflate(R.layout.component_sort_option, parent);
    return bind(parent);
  }

  public View getRoot() {
    return rootView;
  }
}
