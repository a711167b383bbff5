/*
 * Wraps the try-again layout, a LinearLayout root holding an icon, a message text and a button,
 * and exposes them as final fields. inflate inflates the layout unattached, optionally adds it to
 * the parent, and hands the root to bind. bind finds the three children by id in the order icon,
 * message, button, and throws with the name of the first missing id. The root itself needs no
 * lookup.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutTryAgainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ltaIconImg;

  @NonNull
  public final AppCompatTextView ltaMessageTxt;

  @NonNull
  public final AppCompatButton ltaTryAgainBtn;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout ltaTryAgainLyt;

  private MscoLayoutTryAgainBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ltaIconImg, @NonNull AppCompatTextView ltaMessageTxt,
      @NonNull AppCompatButton ltaTryAgainBtn, @NonNull LinearLayout ltaTryAgainLyt) {
    this.rootView = rootView;
    this.ltaIconImg = ltaIconImg;
    this.ltaMessageTxt = ltaMessageTxt;
    this.ltaTryAgainBtn = ltaTryAgainBtn;
    this.ltaTryAgainLyt = ltaTryAgainLyt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutTryAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutTryAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the layout root is returned. When attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.msco_layout_try_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutTryAgainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, skipping the return, and falls through to the
    // throw with id still set to the missing one.
    missingId: {
      id = R.id.ltaIconImg;
      AppCompatImageView ltaIconImg = ViewBindings.findChildViewById(rootView, id);
      if (ltaIconImg == null) {
        break missingId;
      }

      id = R.id.ltaMessageTxt;
      AppCompatTextView ltaMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (ltaMessageTxt == null) {
        break missingId;
      }

      id = R.id.ltaTryAgainBtn;
      AppCompatButton ltaTryAgainBtn = ViewBindings.findChildViewById(rootView, id);
      if (ltaTryAgainBtn == null) {
        break missingId;
      }

      // No lookup is needed here, because this field is just the root cast to LinearLayout.
      LinearLayout ltaTryAgainLyt = (LinearLayout) rootView;

      return new MscoLayoutTryAgainBinding((LinearLayout) rootView, ltaIconImg, ltaMessageTxt,
          ltaTryAgainBtn, ltaTryAgainLyt);
    }
    // For example, a layout without the button leaves id at R.id.ltaTryAgainBtn, and the message
    // carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
