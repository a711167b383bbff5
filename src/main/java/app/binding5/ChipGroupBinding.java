/*
 * Gives typed access to a layout with a chip group, a title and two linear sections, each paired
 * with a text view. inflate merges the layout into a required parent and hands that parent to
 * bind, which looks up all six views by ID in field order. A null result from any lookup aborts
 * construction and throws with the resource name of that ID. As a result, every public field of a
 * returned binding is non-null.
 */
package app.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

import app.resources2.LayoutResources;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ChipGroupBinding {
  private final View rootView;

  public final ChipGroup chipGroup;

  public final TextView title;

  public final LinearLayout sectionOne;

  public final TextView text1;

  public final LinearLayout sectionTwo;

  public final TextView text2;

  private ChipGroupBinding(
      View rootView,
      ChipGroup chipGroup,
      TextView title,
      LinearLayout sectionOne,
      TextView text1,
      LinearLayout sectionTwo,
      TextView text2
  ) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.title = title;
    this.sectionOne = sectionOne;
    this.text1 = text1;
    this.sectionTwo = sectionTwo;
    this.text2 = text2;
  }

  public static ChipGroupBinding bind(View rootView) {
    int id;
    // With six lookups, id names the one that just failed when control leaves this block. For
    // example, a missing second text reports the resource name of ViewIds.chipGroupTextTwo.
    missingId:
    {
      id = ViewIds.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }
      id = ViewIds.chipGroupTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = ViewIds.chipGroupSectionOne;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      id = ViewIds.chipGroupTextOne;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }
      id = ViewIds.chipGroupSectionTwo;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }
      id = ViewIds.chipGroupTextTwo;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new ChipGroupBinding(rootView, chipGroup, title, sectionOne, text1, sectionTwo, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ChipGroupBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the views are attached to parent, bind searches parent rather than the inflated
    // layout's root, and the binding stores parent.
    inflater.inflate(LayoutResources.chipGroup, parent);
    return bind(parent);
  }
}
