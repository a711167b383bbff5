/*
 * Binds a sort options screen: under a ConstraintLayout root, bind finds an app bar, five
 * SortOptionView entries and a toolbar, in that order, and stores them in final fields. The first
 * id that cannot be found ends the call with a NullPointerException naming it, so at most one
 * missing view is reported per call.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import de.mineto.app.style.view.SortOptionView;

import resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class SortOptionsBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The fields list the options as fifth, first, fourth, second, third, but the constructor and
   * bind handle them in first-to-fifth order.
   */
  @NonNull
  public final SortOptionView sortOptionFifth;

  @NonNull
  public final SortOptionView sortOptionFirst;

  @NonNull
  public final SortOptionView sortOptionFourth;

  @NonNull
  public final SortOptionView sortOptionSecond;

  @NonNull
  public final SortOptionView sortOptionThird;

  @NonNull
  public final Toolbar toolbar;

  /**
   * All five option parameters share one type, so only their position ties each found view to its
   * field. Keep bind's argument order in step with this list.
   */
  private SortOptionsBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull SortOptionView sortOptionFirst, @NonNull SortOptionView sortOptionSecond,
      @NonNull SortOptionView sortOptionThird, @NonNull SortOptionView sortOptionFourth,
      @NonNull SortOptionView sortOptionFifth, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.sortOptionFifth = sortOptionFifth;
    this.sortOptionFirst = sortOptionFirst;
    this.sortOptionFourth = sortOptionFourth;
    this.sortOptionSecond = sortOptionSecond;
    this.sortOptionThird = sortOptionThird;
    this.toolbar = toolbar;
  }

  @NonNull
  public static SortOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Options are checked first to fifth. If options three and five are both missing, id is
      // Ids.sortOptionThird at the break and the message names only that one.
      id = Ids.sortOptionFirst;
      SortOptionView sortOptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionFirst == null) {
        break missingId;
      }

      id = Ids.sortOptionSecond;
      SortOptionView sortOptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionSecond == null) {
        break missingId;
      }

      id = Ids.sortOptionThird;
      SortOptionView sortOptionThird = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionThird == null) {
        break missingId;
      }

      id = Ids.sortOptionFourth;
      SortOptionView sortOptionFourth = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionFourth == null) {
        break missingId;
      }

      id = Ids.sortOptionFifth;
      SortOptionView sortOptionFifth = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionFifth == null) {
        break missingId;
      }

      id = Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SortOptionsBinding((ConstraintLayout) rootView, appBar, sortOptionFirst,
          sortOptionSecond, sortOptionThird, sortOptionFourth, sortOptionFifth, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
