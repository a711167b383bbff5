/*
 * Finds the progress bar and the web view of the processing-payment layout and keeps them as typed
 * final fields. bind looks the two IDs up in that order under the given view and throws at the
 * first one that is absent. inflate needs a non-null parent: it inflates the layout into that
 * parent and then binds the parent itself, so the root returned by getRoot is the caller's own
 * container, not a new child.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutProcessingPaymentViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar apLoadingPb;

  @NonNull
  public final WebView apWebView;

  private MscoLayoutProcessingPaymentViewBinding(@NonNull View rootView,
      @NonNull ProgressBar apLoadingPb, @NonNull WebView apWebView) {
    this.rootView = rootView;
    this.apLoadingPb = apLoadingPb;
    this.apWebView = apWebView;
  }

  @NonNull
  public static MscoLayoutProcessingPaymentViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out of this labelled block
    // leaves id naming the first view that was not found. The code after the block turns that ID
    // into a resource name for the message.
    missingId: {
      id = R.id.ap_loading_pb;
      ProgressBar apLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (apLoadingPb == null) {
        break missingId;
      }

      id = R.id.ap_web_view;
      WebView apWebView = ViewBindings.findChildViewById(rootView, id);
      if (apWebView == null) {
        break missingId;
      }

      return new MscoLayoutProcessingPaymentViewBinding((View) rootView, apLoadingPb, apWebView);
    }
    // getResourceName gives the full resource name for the ID; it throws its own not-found
    // exception if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutProcessingPaymentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // A null parent is rejected because the layout is inflated into the parent and the parent
    // becomes the root that bind searches and keeps.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_processing_payment_view, parent);
    return bind(parent);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}
