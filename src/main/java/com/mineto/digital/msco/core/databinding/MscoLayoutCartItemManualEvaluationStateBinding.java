/*
 * Binds a layout holding one ImageView, manualCartEvaluationIcon, to a typed field. inflate adds
 * the layout's views directly into a required parent and then binds that parent, so the parent
 * becomes the root. bind alone can wrap any view that already holds the icon.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutCartItemManualEvaluationStateBinding {
  private final View rootView;

  public final ImageView manualCartEvaluationIcon;

  private MscoLayoutCartItemManualEvaluationStateBinding(@NonNull View rootView,
      @NonNull ImageView manualCartEvaluationIcon) {
    this.rootView = rootView;
    this.manualCartEvaluationIcon = manualCartEvaluationIcon;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartItemManualEvaluationStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // When the icon is not found under rootView, the break skips the return, and the code below
    // builds the error from id.
    missingId: {
      id = R.id.manualCartEvaluationIcon;
      ImageView manualCartEvaluationIcon = ViewBindings.findChildViewById(rootView, id);
      if (manualCartEvaluationIcon == null) {
        break missingId;
      }

      return new MscoLayoutCartItemManualEvaluationStateBinding((View) rootView, manualCartEvaluationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutCartItemManualEvaluationStateBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      // The @NonNull annotation is not checked at run time, so a null parent is rejected here with
      // a NullPointerException whose message is parent.
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_cart_item_manual_evaluation_state, parent);
    return bind(parent);
  }
}
