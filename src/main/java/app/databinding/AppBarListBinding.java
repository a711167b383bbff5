/*
 * Wraps an inflated layout that has an app bar, a button, an included list section and a toolbar
 * under a ConstraintLayout root. bind looks up each view and keeps it in a final field, so callers
 * reach the views without repeated lookups. The included section goes through
 * ScrollRadioBinding.bind, so its own required views are checked in the same call. The first id
 * that cannot be found ends the call with a NullPointerException that names it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class AppBarListBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ScrollRadioBinding includedList;

  @NonNull
  public final Toolbar toolbar;

  private AppBarListBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton button, @NonNull ScrollRadioBinding includedList,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.button = button;
    this.includedList = includedList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AppBarListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. On a failed lookup the break leaves it at that id, so the
    // message names only the first missing view: a missing button reports Ids.appBarListButton
    // even if the toolbar is also absent.
    int id;
    missingId: {
      id = Ids.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = Ids.appBarListButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.contentView;
      View includedList = ViewBindings.findChildViewById(rootView, id);
      if (includedList == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar is checked. A fault inside the included section
      // therefore throws from ScrollRadioBinding, with its own id, before the toolbar is looked
      // at.
      ScrollRadioBinding binding_includedList = ScrollRadioBinding.bind(includedList);

      id = Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root of the wrong type shows up as
      // a ClassCastException.
      return new AppBarListBinding((ConstraintLayout) rootView, appBar, button,
          binding_includedList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
