/*
 * Binds the sites screen layout to typed fields: a SitesView, a content container and a toolbar,
 * under a CoordinatorLayout root. The inflate overloads inflate the layout and pass its root to
 * bind. bind returns an instance only when all three views are found, and otherwise throws, naming
 * the first absent id.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.site.SitesView;

public final class MscoActivitySitesBinding {
  private final CoordinatorLayout rootView;

  public final SitesView acSiteView;

  public final ConstraintLayout asContentLyt;

  public final Toolbar asToolbar;

  private MscoActivitySitesBinding(CoordinatorLayout rootView,
      SitesView acSiteView, ConstraintLayout asContentLyt,
      Toolbar asToolbar) {
    this.rootView = rootView;
    this.acSiteView = acSiteView;
    this.asContentLyt = asContentLyt;
    this.asToolbar = asToolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static MscoActivitySitesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoActivitySitesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; it is attached below when requested, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.msco_activity_sites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MscoActivitySitesBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in order, so a layout missing both as_content_lyt and asToolbar reports only
    // as_content_lyt.
    missingId: {
      id = R.id.acSiteView;
      SitesView acSiteView = (SitesView) ViewBindings.findChildViewById(rootView, id);
      if (acSiteView == null) {
        break missingId;
      }

      id = R.id.as_content_lyt;
      ConstraintLayout asContentLyt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (asContentLyt == null) {
        break missingId;
      }

      id = R.id.asToolbar;
      Toolbar asToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (asToolbar == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout happens only after all lookups succeed, so a wrong root
      // type surfaces as a ClassCastException here.
      return new MscoActivitySitesBinding((CoordinatorLayout) rootView, acSiteView, asContentLyt,
          asToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
