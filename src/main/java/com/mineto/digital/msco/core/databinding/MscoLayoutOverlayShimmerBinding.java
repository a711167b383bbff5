/*
 * Binds the overlay shimmer layout, whose root holds one FrameLayout named losShimmerLayout. It
 * can be inflated on its own, or bound from an existing view, as MscoLayoutOverlayBinding does for
 * its shimmer section. bind checks the inner layout before casting the root, so a missing child
 * reports its id before any type problem with the root shows up.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mineto.digital.msco.core.R;

/**
 * Holds the views of msco_layout_overlay_shimmer that its callers use.
 */
public final class MscoLayoutOverlayShimmerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout losShimmerLayout;

  private MscoLayoutOverlayShimmerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout losShimmerLayout) {
    this.rootView = rootView;
    this.losShimmerLayout = losShimmerLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutOverlayShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutOverlayShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than parent; attaching, if
    // asked for, happens through addView.
    View root = inflater.inflate(R.layout.msco_layout_overlay_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutOverlayShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.losShimmerLayout;
      FrameLayout losShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (losShimmerLayout == null) {
        break missingId;
      }

      // The root is cast only after the child was found; a root that is not a FrameLayout throws
      // ClassCastException.
      return new MscoLayoutOverlayShimmerBinding((FrameLayout) rootView, losShimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
