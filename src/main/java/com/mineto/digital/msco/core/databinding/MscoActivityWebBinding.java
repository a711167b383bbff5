/*
 * Gives typed references to the views of the msco_activity_web layout: a CoordinatorLayout root
 * holding a loading ProgressBar, a Toolbar and a WebView. Both inflate overloads inflate that
 * layout and pass the root to bind, and bind can also take a root inflated elsewhere. bind looks
 * up each child by id and builds an instance only when all three are found, so every public field
 * is non-null once an instance exists.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoActivityWebBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar awLoadingPb;

  @NonNull
  public final Toolbar awToolbar;

  @NonNull
  public final WebView awWebview;

  /**
   * Private, so instances come only from bind, after each view has been found.
   */
  private MscoActivityWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar awLoadingPb, @NonNull Toolbar awToolbar, @NonNull WebView awWebview) {
    this.rootView = rootView;
    this.awLoadingPb = awLoadingPb;
    this.awToolbar = awToolbar;
    this.awWebview = awWebview;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MscoActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to create layout params from, so the root's
    // layout_ attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without attaching;
    // attaching happens in addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.msco_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoActivityWebBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // The first missing view breaks out of this block, so when several are absent only the first
    // one in this order is reported.
    missingId: {
      id = R.id.awLoadingPb;
      ProgressBar awLoadingPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (awLoadingPb == null) {
        break missingId;
      }

      id = R.id.awToolbar;
      Toolbar awToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (awToolbar == null) {
        break missingId;
      }

      id = R.id.awWebview;
      WebView awWebview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (awWebview == null) {
        break missingId;
      }

      // If the root is not a CoordinatorLayout, this cast throws ClassCastException.
      return new MscoActivityWebBinding((CoordinatorLayout) rootView, awLoadingPb, awToolbar,
          awWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
