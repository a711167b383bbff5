/*
 * Wraps a layout whose root is itself an AppCompatButton, so the binding holds that button and
 * does no child lookups.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutSegmentedControlButtonBinding {
  private final AppCompatButton rootView;

  private MscoLayoutSegmentedControlButtonBinding(AppCompatButton rootView) {
    this.rootView = rootView;
  }

  public AppCompatButton getRoot() {
    return rootView;
  }

  public static MscoLayoutSegmentedControlButtonBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  public static MscoLayoutSegmentedControlButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here, and attaching is left to the addView below;
    // when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.msco_layout_segmented_control_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MscoLayoutSegmentedControlButtonBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatButton fails this cast with ClassCastException.
    return new MscoLayoutSegmentedControlButtonBinding((AppCompatButton) rootView);
  }
}
