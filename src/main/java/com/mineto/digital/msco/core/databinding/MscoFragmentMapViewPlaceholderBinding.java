/*
 * Wraps a layout whose FrameLayout root has no child views bound, so the binding only carries
 * getRoot.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mineto.digital.msco.core.R;

public final class MscoFragmentMapViewPlaceholderBinding {
  private final FrameLayout rootView;

  private MscoFragmentMapViewPlaceholderBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static MscoFragmentMapViewPlaceholderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoFragmentMapViewPlaceholderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msco_fragment_map_view_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child lookups, nothing else would touch rootView, so a null argument is rejected here
   * explicitly. A root that is not a FrameLayout fails with ClassCastException at the cast below.
   */
  public static MscoFragmentMapViewPlaceholderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MscoFragmentMapViewPlaceholderBinding((FrameLayout) rootView);
  }
}
