/*
 * Gives typed access to the three views of msco_layout_segmented_control: one LinearLayout and two
 * plain Views. inflate attaches the layout to a required parent, which then serves as root. bind
 * returns only when all three ids resolve and otherwise throws, naming the first id that is
 * missing.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutSegmentedControlBinding {
  /**
   * After inflate this holds the caller's parent, so getRoot() does not return a view created by
   * this layout.
   */
  private final View rootView;

  public final LinearLayout lscButtonsLayout;

  public final View lscContrastBackground;

  public final View lscSelectionView;

  private MscoLayoutSegmentedControlBinding(View rootView, LinearLayout lscButtonsLayout,
      View lscContrastBackground, View lscSelectionView) {
    this.rootView = rootView;
    this.lscButtonsLayout = lscButtonsLayout;
    this.lscContrastBackground = lscContrastBackground;
    this.lscSelectionView = lscSelectionView;
  }

  public View getRoot() {
    return rootView;
  }

  public static MscoLayoutSegmentedControlBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent is non-null at this point, so the views are attached to it at once.
    inflater.inflate(R.layout.msco_layout_segmented_control, parent);
    return bind(parent);
  }

  /**
   * Lookup order is lscButtonsLayout, lscContrastBackground, lscSelectionView. If only
   * lscSelectionView is missing, two lookups succeed before the third breaks out and its id is
   * reported.
   */
  public static MscoLayoutSegmentedControlBinding bind(View rootView) {
      // Each lookup stores its id first, so a missing view can be reported by resource name.
      int id;
      missingId:
      {
        id = R.id.lscButtonsLayout;
        LinearLayout lscButtonsLayout = ViewBindings.findChildViewById(rootView, id);
        if (lscButtonsLayout == null) {
          break missingId;
        }

        id = R.id.lscContrastBackground;
        View lscContrastBackground = ViewBindings.findChildViewById(rootView, id);
        if (lscContrastBackground == null) {
          break missingId;
        }

        id = R.id.lscSelectionView;
        View lscSelectionView = ViewBindings.findChildViewById(rootView, id);
        if (lscSelectionView == null) {
          break missingId;
        }

        return new MscoLayoutSegmentedControlBinding(rootView, lscButtonsLayout,
            lscContrastBackground, lscSelectionView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
