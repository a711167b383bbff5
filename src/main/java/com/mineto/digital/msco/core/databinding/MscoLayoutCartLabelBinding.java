/*
 * Wraps a cart label whose root is itself the only view, an AppCompatTextView, so bind does no
 * child lookups. The inflate overloads create the view detached, add it to a parent when asked,
 * and pass it to bind. bind only checks the root for null and casts it.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutCartLabelBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private MscoLayoutCartLabelBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutCartLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView, so attachToParent true needs a non-null parent
    // while false leaves the label detached.
    View root = inflater.inflate(R.layout.msco_layout_cart_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutCartLabelBinding bind(@NonNull View rootView) {
    // A null root fails here with the argument name; a non-null root of another type fails the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MscoLayoutCartLabelBinding((AppCompatTextView) rootView);
  }
}
