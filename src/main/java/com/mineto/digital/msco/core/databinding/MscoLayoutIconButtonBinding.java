/*
 * Binds the icon button layout's content text and icon image once the layout is inflated into a
 * parent, which is then used as the root. bind checks the text first and the icon second, and
 * throws naming the first missing id.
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
 * @layout app:layout/msco_layout_icon_button
 */
public final class MscoLayoutIconButtonBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView libContentTxt;

  /**
   * The Icon of the Layout
   */
  @NonNull
  public final AppCompatImageView libIconImg;

  private MscoLayoutIconButtonBinding(@NonNull View rootView,
      @NonNull AppCompatTextView libContentTxt, @NonNull AppCompatImageView libIconImg) {
    this.rootView = rootView;
    this.libContentTxt = libContentTxt;
    this.libIconImg = libIconImg;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with "parent" as the message, since the parent is both the inflation target and
    // the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is not needed: parent already contains the children and is passed to bind.
    inflater.inflate(R.layout.msco_layout_icon_button, parent);
    return MscoLayoutIconButtonBinding.bind(parent);
  }

  @NonNull
  public static MscoLayoutIconButtonBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // A break leaves this block with id set to the lookup that returned null, so the code after it
    // never runs when both views were found.
    missingId: {
      id = R.id.libContentTxt;
      AppCompatTextView libContentTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (libContentTxt == null) {
        break missingId;
      }

      id = R.id.libIconImg;
      AppCompatImageView libIconImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (libIconImg == null) {
        break missingId;
      }

      return new MscoLayoutIconButtonBinding(rootView, libContentTxt, libIconImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
