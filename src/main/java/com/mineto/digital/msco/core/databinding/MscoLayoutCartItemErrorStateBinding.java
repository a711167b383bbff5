/*
 * Binds the error state of a cart item, an image and a message text, whose views inflate places
 * directly inside a given parent. Because the views are added into that parent, bind receives the
 * parent and getRoot returns it rather than a new view. bind looks up the image first and then the
 * message. It throws an exception naming the first one not found.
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

public final class MscoLayoutCartItemErrorStateBinding {
  @NonNull
  public final AppCompatImageView lciesErrorImg;

  @NonNull
  public final AppCompatTextView lciesMessageTxt;

  @NonNull
  private final View rootView;

  private MscoLayoutCartItemErrorStateBinding(@NonNull View rootView,
      @NonNull AppCompatImageView lciesErrorImg, @NonNull AppCompatTextView lciesMessageTxt) {
    this.rootView = rootView;
    this.lciesErrorImg = lciesErrorImg;
    this.lciesMessageTxt = lciesMessageTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartItemErrorStateBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups must succeed before the binding is built; a break leaves id set to the lookup
    // that failed, for the error message.
    missingId: {
      id = R.id.lciesErrorImg;
      AppCompatImageView lciesErrorImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lciesErrorImg == null) {
        break missingId;
      }

      id = R.id.lciesMessageTxt;
      AppCompatTextView lciesMessageTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lciesMessageTxt == null) {
        break missingId;
      }

      return new MscoLayoutCartItemErrorStateBinding(rootView, lciesErrorImg, lciesMessageTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutCartItemErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because the layout is inflated into parent and bind then searches parent; a
    // null value would leave nothing to attach to or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_cart_item_error_state, parent);
    return bind(parent);
  }
}
