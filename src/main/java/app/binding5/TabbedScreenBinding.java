/*
 * Gives typed access to a screen rooted in a LinearLayout with an app bar, a toolbar, a constraint
 * container, tabs, a divider, a spacer and a ViewPager2. Only bind is provided, so the caller
 * passes an already inflated root. bind looks up the seven views in order and returns a binding
 * only when all are found. Otherwise it throws with the resource name of the first missing ID.
 */
package app.binding5;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import de.mineto.app.style.view.Divider;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class TabbedScreenBinding {
  private final LinearLayout rootView;

  public final AppBarLayout appBar;

  public final MaterialToolbar toolbar;

  public final ConstraintLayout container;

  public final TabLayout tabs;

  public final Divider divider;

  public final Space spacer;

  public final ViewPager2 pager;

  private TabbedScreenBinding(
      LinearLayout rootView,
      AppBarLayout appBar,
      MaterialToolbar toolbar,
      ConstraintLayout container,
      TabLayout tabs,
      Divider divider,
      Space spacer,
      ViewPager2 pager
  ) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.container = container;
    this.tabs = tabs;
    this.divider = divider;
    this.spacer = spacer;
    this.pager = pager;
  }

  public static TabbedScreenBinding bind(View rootView) {
    int id;
    // Each search reassigns id first, so breaking out leaves it on the failed view. With only the
    // pager absent, six lookups succeed and ViewIds.pager is reported.
    missingId:
    {
      id = ViewIds.tabbedAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = ViewIds.tabbedToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = ViewIds.tabbedContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = ViewIds.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      id = ViewIds.tabsDivider;
      Divider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = ViewIds.tabsSpacer;
      // The Space is required like the other views, even though it only occupies room.
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }
      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven views are found. A root of another
      // type raises ClassCastException here.
      return new TabbedScreenBinding((LinearLayout) rootView, appBar, toolbar, container, tabs,
          divider, spacer, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
