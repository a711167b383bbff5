/*
 * Wraps the search item base layout, a ConstraintLayout root with a single BaseListItemLayout
 * child. inflate builds the view and delegates to bind. bind finds that one child by ID and either
 * returns a binding holding it or throws with the child's resource name.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.list_items.BaseListItemLayout;

public final class MscoLayoutSearchItemBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child field. Anything else in the item is reached through this view or through
   * getRoot().
   */
  @NonNull
  public final BaseListItemLayout lsibBaseItemLyt;

  private MscoLayoutSearchItemBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseListItemLayout lsibBaseItemLyt) {
    this.rootView = rootView;
    this.lsibBaseItemLyt = lsibBaseItemLyt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutSearchItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutSearchItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The add below depends on attachToParent, and a
    // null parent is allowed only when that flag is false.
    View root = inflater.inflate(R.layout.msco_layout_search_item_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutSearchItemBaseBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always means lsibBaseItemLyt was not found, and id still
    // holds its ID for the message.
    missingId: {
      id = R.id.lsibBaseItemLyt;
      BaseListItemLayout lsibBaseItemLyt = ViewBindings.findChildViewById(rootView, id);
      if (lsibBaseItemLyt == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new MscoLayoutSearchItemBaseBinding((ConstraintLayout) rootView, lsibBaseItemLyt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
