/*
 * Binds a layout whose single required view is the LinearLayoutCompat lcContentLyt. inflate
 * attaches the layout to the given parent and binds the parent itself, so getRoot returns that
 * same parent view.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutCategoriesBinding {
  private final View rootView;

  public final LinearLayoutCompat lcContentLyt;

  private MscoLayoutCategoriesBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat lcContentLyt) {
    this.rootView = rootView;
    this.lcContentLyt = lcContentLyt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCategoriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lcContentLyt;
      // findChildViewById searches among the views below rootView; a null result sends control out
      // of the labeled block.
      LinearLayoutCompat lcContentLyt = ViewBindings.findChildViewById(rootView, id);
      if (lcContentLyt == null) {
        break missingId;
      }

      return new MscoLayoutCategoriesBinding((View) rootView, lcContentLyt);
    }
    // getResourceName turns the numeric id into its full name, in package:id/lcContentLyt form, so
    // the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_categories, parent);
    return bind(parent);
  }
}
