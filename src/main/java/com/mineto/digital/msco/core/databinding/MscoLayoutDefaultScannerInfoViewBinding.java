/*
 * Gives access to the scanner info view layout's button, icon and message text after the layout is
 * inflated into a caller-provided parent. The parent becomes the root, and bind searches under it
 * for the three ids in the order button, image, message. The first absent id ends the search with
 * an exception naming it, so a constructed binding holds all three views.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutDefaultScannerInfoViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton lsvInfoButton;

  /**
   * The Icon of the InfoView
   */
  @NonNull
  public final AppCompatImageView lsvInfoImage;

  @NonNull
  public final AppCompatTextView lsvInfoMessage;

  private MscoLayoutDefaultScannerInfoViewBinding(@NonNull View rootView,
      @NonNull AppCompatButton lsvInfoButton, @NonNull AppCompatImageView lsvInfoImage,
      @NonNull AppCompatTextView lsvInfoMessage) {
    this.rootView = rootView;
    this.lsvInfoButton = lsvInfoButton;
    this.lsvInfoImage = lsvInfoImage;
    this.lsvInfoMessage = lsvInfoMessage;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutDefaultScannerInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout has no root of its own to fall back on, so a parent is required; null fails here
    // with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Children are added to parent directly; bind then works on parent.
    inflater.inflate(R.layout.msco_layout_default_scanner_info_view, parent);
    return MscoLayoutDefaultScannerInfoViewBinding.bind(parent);
  }

  @NonNull
  public static MscoLayoutDefaultScannerInfoViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // Each null result breaks out with id set to the failing lookup; for example, a layout lacking
    // only lsvInfoMessage passes the first two checks and then reports R.id.lsvInfoMessage by
    // name.
    missingId: {
      id = R.id.lsvInfoButton;
      AppCompatButton lsvInfoButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (lsvInfoButton == null) {
        break missingId;
      }

      id = R.id.lsvInfoImage;
      AppCompatImageView lsvInfoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lsvInfoImage == null) {
        break missingId;
      }

      id = R.id.lsvInfoMessage;
      AppCompatTextView lsvInfoMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lsvInfoMessage == null) {
        break missingId;
      }

      return new MscoLayoutDefaultScannerInfoViewBinding(rootView, lsvInfoButton, lsvInfoImage,
          lsvInfoMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
