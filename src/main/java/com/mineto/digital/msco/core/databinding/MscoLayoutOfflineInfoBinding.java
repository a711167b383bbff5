/*
 * Binds the offline info layout's single image view. There is only one lookup, so bind either
 * returns a binding holding laciOfflineImg or throws naming that id. The lookup searches
 * everything under the caller's container, not only this layout's views.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.mineto.digital.msco.core.R;

/**
 * Holds the views of the offline info layout. The layout is inflated straight into a caller-supplied
 * parent, and that parent becomes the root.
 */
public final class MscoLayoutOfflineInfoBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView laciOfflineImg;

  private MscoLayoutOfflineInfoBinding(@NonNull View rootView, @NonNull AppCompatImageView laciOfflineImg) {
    this.rootView = rootView;
    this.laciOfflineImg = laciOfflineImg;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutOfflineInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is rejected explicitly, because the @NonNull annotation has no effect at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_offline_info, parent);
    return bind(parent);
  }

  @NonNull
  public static MscoLayoutOfflineInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.laciOfflineImg;
      AppCompatImageView laciOfflineImg = ViewBindings.findChildViewById(rootView, id);
      if (laciOfflineImg == null) {
        break missingId;
      }

      return new MscoLayoutOfflineInfoBinding(rootView, laciOfflineImg);
    }
    // Only reachable when laciOfflineImg was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
