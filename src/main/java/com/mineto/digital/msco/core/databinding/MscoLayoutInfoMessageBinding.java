/*
 * Exposes the info message layout's icon, title and message views as typed fields. Because inflate
 * binds the parent itself, the three lookups search everything under that parent, not only the
 * views this layout added. bind tries the ids in a fixed order and stops at the first one it
 * cannot find, throwing with that id's resource name.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

/**
 * Holds the views of the info message layout. The layout is inflated straight into a caller-supplied
 * parent, and that parent becomes the root.
 */
public final class MscoLayoutInfoMessageBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView limIconImg;

  @NonNull
  public final AppCompatTextView limMessageTxt;

  @NonNull
  public final AppCompatTextView limTitleTxt;

  private MscoLayoutInfoMessageBinding(@NonNull View rootView, @NonNull AppCompatImageView limIconImg, @NonNull AppCompatTextView limMessageTxt, @NonNull AppCompatTextView limTitleTxt) {
    this.rootView = rootView;
    this.limIconImg = limIconImg;
    this.limMessageTxt = limMessageTxt;
    this.limTitleTxt = limTitleTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutInfoMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent and returns parent rather than the
    // layout's own root, which is why parent is what gets bound.
    inflater.inflate(R.layout.msco_layout_info_message, parent);
    return bind(parent);
  }

  @NonNull
  public static MscoLayoutInfoMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.limIconImg;
      AppCompatImageView limIconImg = ViewBindings.findChildViewById(rootView, id);
      if (limIconImg == null) {
        break missingId;
      }

      id = R.id.limMessageTxt;
      AppCompatTextView limMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (limMessageTxt == null) {
        break missingId;
      }

      id = R.id.limTitleTxt;
      AppCompatTextView limTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (limTitleTxt == null) {
        break missingId;
      }

      return new MscoLayoutInfoMessageBinding(rootView, limIconImg, limMessageTxt, limTitleTxt);
    }
    // id still holds the last id tried, so the message names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
