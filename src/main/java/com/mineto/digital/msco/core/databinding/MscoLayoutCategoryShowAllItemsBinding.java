/*
 * Binds a small layout with a ConstraintLayout root holding one text view, seeAllTxt. inflate
 * builds the root as a standalone view, adds it to a parent only when asked, and binds it, so
 * getRoot returns the inflated ConstraintLayout rather than the parent.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutCategoryShowAllItemsBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView seeAllTxt;

  private MscoLayoutCategoryShowAllItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView seeAllTxt) {
    this.rootView = rootView;
    this.seeAllTxt = seeAllTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCategoryShowAllItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutCategoryShowAllItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msco_layout_category_show_all_items, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException on the addView
    // below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutCategoryShowAllItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.seeAllTxt;
      AppCompatTextView seeAllTxt = ViewBindings.findChildViewById(rootView, id);
      if (seeAllTxt == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; a root of another type would throw
      // ClassCastException here after seeAllTxt was found.
      return new MscoLayoutCategoryShowAllItemsBinding((ConstraintLayout) rootView, seeAllTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
