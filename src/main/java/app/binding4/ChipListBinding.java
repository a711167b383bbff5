/*
 * Binds the ten required children of a NestedScrollView root: five LinearLayout sections, four
 * RecyclerViews and a ChipGroup. bind searches for them one by one, stops at the first missing ID
 * and throws a NullPointerException naming it; otherwise it passes them to the private
 * constructor, and getRoot returns the root. The lookup order and the field order differ, so the
 * order in which bind reports missing views is not the field order.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import res.ViewIds;

public final class ChipListBinding {
  /**
   * The root is reachable only through getRoot; bind fills it by casting the view passed in.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout filtersLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final RecyclerView promotionsRecyclerView;

  /**
   * Filled from ViewIds.chipListRecyclerView, not from an ID named like the field.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sortLayout;

  /**
   * Parameters run in their own order, which is neither the field order nor the lookup order.
   * Several share a type (four RecyclerView, five LinearLayout), so swapped arguments still
   * compile and silently bind the wrong view.
   */
  private ChipListBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout filtersLayout, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout priceLayout, @NonNull RecyclerView categoriesRecyclerView,
      @NonNull ChipGroup chipGroup, @NonNull RecyclerView itemsRecyclerView,
      @NonNull RecyclerView promotionsRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout sortLayout) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.filtersLayout = filtersLayout;
    this.headerLayout = headerLayout;
    this.priceLayout = priceLayout;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.chipGroup = chipGroup;
    this.itemsRecyclerView = itemsRecyclerView;
    this.promotionsRecyclerView = promotionsRecyclerView;
    this.recyclerView = recyclerView;
    this.sortLayout = sortLayout;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // A break leaves id at the view being searched for, so the throw below reports exactly that
    // view; if every lookup before footerLayout succeeds and it alone is missing, the message
    // names ViewIds.footerLayout.
    missingId: {
      id = ViewIds.chipListRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.filtersLayout;
      LinearLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = ViewIds.itemsRecyclerView;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.sortLayout;
      LinearLayout sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = ViewIds.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = ViewIds.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.promotionsRecyclerView;
      RecyclerView promotionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (promotionsRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The NestedScrollView cast runs last, after all ten lookups pass, so a wrong root type
      // shows up as a ClassCastException only when every child is present.
      return new ChipListBinding((NestedScrollView) rootView, footerLayout, filtersLayout,
          headerLayout, priceLayout, categoriesRecyclerView, chipGroup, itemsRecyclerView,
          promotionsRecyclerView, recyclerView, sortLayout);
    }
    // getResourceName turns the integer ID into its full resource name for the message; if id is
    // not a valid resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
