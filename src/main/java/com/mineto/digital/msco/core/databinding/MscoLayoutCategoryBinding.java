/*
 * Binds a layout with a RecyclerView, lcCategoryContentRV, and a Toolbar, lcToolbar. inflate
 * places the layout into a required parent and binds the parent, which then serves as the root.
 * bind checks both views in order and fails on the first one absent.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutCategoryBinding {
  private final View rootView;

  public final RecyclerView lcCategoryContentRV;

  public final Toolbar lcToolbar;

  private MscoLayoutCategoryBinding(@NonNull View rootView,
      @NonNull RecyclerView lcCategoryContentRV, @NonNull Toolbar lcToolbar) {
    this.rootView = rootView;
    this.lcCategoryContentRV = lcCategoryContentRV;
    this.lcToolbar = lcToolbar;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lcCategoryContentRV;
      RecyclerView lcCategoryContentRV = ViewBindings.findChildViewById(rootView, id);
      if (lcCategoryContentRV == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so after a break it holds the view that failed: if
      // the RecyclerView is found but the Toolbar is not, the message names lcToolbar.
      id = R.id.lcToolbar;
      Toolbar lcToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lcToolbar == null) {
        break missingId;
      }

      return new MscoLayoutCategoryBinding((View) rootView, lcCategoryContentRV, lcToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate call attaches the inflated content to parent, which is
    // why bind runs on parent rather than on a returned view.
    inflater.inflate(R.layout.msco_layout_category, parent);
    return bind(parent);
  }
}
