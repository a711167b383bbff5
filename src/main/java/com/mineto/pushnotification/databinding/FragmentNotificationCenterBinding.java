/*
 * Holds the layout's root LinearLayout and its five required child views as final fields. Only
 * bind creates an instance, after finding every one of those views, so code reading the fields
 * never gets a null.
 */
package com.mineto.pushnotification.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.mineto.pushnotification.R;
import de.mineto.app.style.view.ProgressView;
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView;

/**
 * The View Binding class for the fragment_notification_center layout (the second notification centre,
 * de.mineto.pushnotification.overview.view.NotificationCenterFragment): the toolbar, the topic list,
 * its progress, the loading error and the empty error.
 */
public final class FragmentNotificationCenterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView notificationsRecyclerView;

  @NonNull
  public final ProgressView contentProgressView;

  @NonNull
  public final LoadingErrorView loadingErrorView;

  @NonNull
  public final LoadingErrorView errorView;

  private FragmentNotificationCenterBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView notificationsRecyclerView, @NonNull ProgressView contentProgressView,
      @NonNull LoadingErrorView loadingErrorView, @NonNull LoadingErrorView errorView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.notificationsRecyclerView = notificationsRecyclerView;
    this.contentProgressView = contentProgressView;
    this.loadingErrorView = loadingErrorView;
    this.errorView = errorView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the five ids in a fixed order: toolbar, list, progress, loading error, then error
   * view. It returns a binding only when all five are found. For example, with the toolbar present
   * but no notificationsRecyclerView, id still holds R.id.notificationsRecyclerView when the block
   * is left, so the exception names that view.
   */
  @NonNull
  public static FragmentNotificationCenterBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this labelled block, so the code after it runs only
    // when a view is missing.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) break missingId;
      id = R.id.notificationsRecyclerView;
      RecyclerView notificationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRecyclerView == null) break missingId;
      id = R.id.contentProgressView;
      ProgressView contentProgressView = ViewBindings.findChildViewById(rootView, id);
      if (contentProgressView == null) break missingId;
      id = R.id.loadingErrorView;
      LoadingErrorView loadingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorView == null) break missingId;
      // Both error views have type LoadingErrorView and can be told apart only by their ids.
      id = R.id.errorView;
      LoadingErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) break missingId;
      // Casts rootView unchecked, so a root view of any other type throws ClassCastException here.
      return new FragmentNotificationCenterBinding((LinearLayout) rootView, toolbar, notificationsRecyclerView,
          contentProgressView, loadingErrorView, errorView);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
