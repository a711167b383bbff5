/*
 * Binds a cart item row whose root is a ConstraintLayout containing a divider view and a
 * FrameLayout for the row's state content. inflate creates the row detached, adds it to a parent
 * when asked, and passes it to bind. bind requires both the divider and the state container by id.
 * It exposes the root twice, through getRoot and as rootConstraintLayout, and both refer to the
 * same object.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutCartItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lciDivider;

  @NonNull
  public final FrameLayout lciStateLyt;

  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private MscoLayoutCartItemBinding(@NonNull ConstraintLayout rootView, @NonNull View lciDivider,
      @NonNull FrameLayout lciStateLyt, @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.lciDivider = lciDivider;
    this.lciStateLyt = lciStateLyt;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.msco_layout_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutCartItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lciDivider;
      // There is no cast here because the divider is typed as a plain View, so a view of any type
      // with this id is accepted.
      View lciDivider = ViewBindings.findChildViewById(rootView, id);
      if (lciDivider == null) {
        break missingId;
      }

      id = R.id.lciStateLyt;
      FrameLayout lciStateLyt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lciStateLyt == null) {
        break missingId;
      }

      // rootConstraintLayout is the root itself and not a child lookup, so it can never be
      // missing; a root that is not a ConstraintLayout fails this cast.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new MscoLayoutCartItemBinding((ConstraintLayout) rootView, lciDivider, lciStateLyt,
          rootConstraintLayout);
    }
    // Names whichever of the two required ids was missing, taken from the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
