/*
 * Binds the notification item's close button, message text and progress view. inflate places the
 * layout's content straight into the parent it is given and then binds that parent, so the lookups
 * cover all of the parent's children, not only those from this layout. lniProgressView is kept as
 * a plain View, so its concrete type is not checked.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mineto.digital.msco.core.R;

/**
 * Holds the views of msco_layout_notification_item that its callers use.
 */
public final class MscoLayoutNotificationItemBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView lniCloseBtn;

  @NonNull
  public final AppCompatTextView lniMessageTxt;

  @NonNull
  public final View lniProgressView;

  private MscoLayoutNotificationItemBinding(@NonNull View rootView, @NonNull AppCompatImageView lniCloseBtn, @NonNull AppCompatTextView lniMessageTxt, @NonNull View lniProgressView) {
    this.rootView = rootView;
    this.lniCloseBtn = lniCloseBtn;
    this.lniMessageTxt = lniMessageTxt;
    this.lniProgressView = lniProgressView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null here with the message "parent" before anything is inflated, since the
    // annotation does not do this at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_notification_item, parent);
    return bind(parent);
  }

  @NonNull
  public static MscoLayoutNotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // The block is left with break at the first null lookup, and id still names that view. So if
    // lniCloseBtn is found but lniMessageTxt is not, the message names lniMessageTxt and
    // lniProgressView is never checked.
    missingId: {
      id = R.id.lniCloseBtn;
      AppCompatImageView lniCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (lniCloseBtn == null) {
        break missingId;
      }

      id = R.id.lniMessageTxt;
      AppCompatTextView lniMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (lniMessageTxt == null) {
        break missingId;
      }

      id = R.id.lniProgressView;
      View lniProgressView = ViewBindings.findChildViewById(rootView, id);
      if (lniProgressView == null) {
        break missingId;
      }

      return new MscoLayoutNotificationItemBinding(rootView, lniCloseBtn, lniMessageTxt, lniProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
