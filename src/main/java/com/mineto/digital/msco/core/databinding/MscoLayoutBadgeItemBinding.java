/*
 * Binds a layout that consists only of an AppCompatImageView, exposing nothing but that root
 * through getRoot. The inflate overloads create the view, optionally add it to a parent and pass
 * it to bind, which checks for null and casts.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutBadgeItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private MscoLayoutBadgeItemBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutBadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not built from any container, so the one
    // who later adds it decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutBadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.msco_layout_badge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutBadgeItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatImageView throws ClassCastException here.
    return new MscoLayoutBadgeItemBinding((AppCompatImageView) rootView);
  }
}
