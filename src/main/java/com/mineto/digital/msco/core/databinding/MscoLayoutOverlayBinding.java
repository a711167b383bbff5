/*
 * Binds the overlay layout: a title text plus a shimmer section that comes from a nested layout
 * with its own binding. inflate merges the layout into the parent and binds that parent. bind
 * finds the title, then the root of the shimmer section, and hands that root to
 * MscoLayoutOverlayShimmerBinding.bind.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mineto.digital.msco.core.R;

/**
 * Holds the views of msco_layout_overlay that its callers use.
 */
public final class MscoLayoutOverlayBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView loTitleTxt;

  @NonNull
  public final MscoLayoutOverlayShimmerBinding loShimmerLyt;

  private MscoLayoutOverlayBinding(@NonNull View rootView, @NonNull AppCompatTextView loTitleTxt, @NonNull MscoLayoutOverlayShimmerBinding loShimmerLyt) {
    this.rootView = rootView;
    this.loTitleTxt = loTitleTxt;
    this.loShimmerLyt = loShimmerLyt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_overlay, parent);
    return bind(parent);
  }

  @NonNull
  public static MscoLayoutOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loTitleTxt;
      AppCompatTextView loTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (loTitleTxt == null) {
        break missingId;
      }

      id = R.id.loShimmerLyt;
      // Only the shimmer section's root view is checked here; its inner views are checked by the
      // nested bind.
      View loShimmerLytView = ViewBindings.findChildViewById(rootView, id);
      if (loShimmerLytView == null) {
        break missingId;
      }
      // A missing or wrongly typed view inside the shimmer section throws from the nested bind
      // with that binding's own message, without going through this block's break.
      MscoLayoutOverlayShimmerBinding loShimmerLyt = MscoLayoutOverlayShimmerBinding.bind(loShimmerLytView);

      return new MscoLayoutOverlayBinding(rootView, loTitleTxt, loShimmerLyt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
