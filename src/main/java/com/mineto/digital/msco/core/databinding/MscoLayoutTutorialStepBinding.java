/*
 * Wraps a tutorial step layout, a LinearLayout root holding an icon, a message, a number and a
 * title, and exposes each as a final field. inflate produces the root and passes it to bind, and
 * bind can also be given a view inflated elsewhere. bind checks the four children in the order
 * icon, message, number, title, and stops at the first one that is absent. It then throws naming
 * that id, so a layout missing both number and title reports the number.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutTutorialStepBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ltsIconImg;

  @NonNull
  public final AppCompatTextView ltsMessageTxt;

  @NonNull
  public final AppCompatTextView ltsNumberTxt;

  @NonNull
  public final AppCompatTextView ltsTitleTxt;

  private MscoLayoutTutorialStepBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ltsIconImg, @NonNull AppCompatTextView ltsMessageTxt,
      @NonNull AppCompatTextView ltsNumberTxt, @NonNull AppCompatTextView ltsTitleTxt) {
    this.rootView = rootView;
    this.ltsIconImg = ltsIconImg;
    this.ltsMessageTxt = ltsMessageTxt;
    this.ltsNumberTxt = ltsNumberTxt;
    this.ltsTitleTxt = ltsTitleTxt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutTutorialStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root comes back. The optional attach is done by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.msco_layout_tutorial_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutTutorialStepBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id so the throw can name it.
    int id;
    missingId: {
      id = R.id.ltsIconImg;
      AppCompatImageView ltsIconImg = ViewBindings.findChildViewById(rootView, id);
      if (ltsIconImg == null) {
        break missingId;
      }

      id = R.id.ltsMessageTxt;
      AppCompatTextView ltsMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (ltsMessageTxt == null) {
        break missingId;
      }

      id = R.id.ltsNumberTxt;
      AppCompatTextView ltsNumberTxt = ViewBindings.findChildViewById(rootView, id);
      if (ltsNumberTxt == null) {
        break missingId;
      }

      id = R.id.ltsTitleTxt;
      AppCompatTextView ltsTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (ltsTitleTxt == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast requires a LinearLayout root.
      return new MscoLayoutTutorialStepBinding((LinearLayout) rootView, ltsIconImg, ltsMessageTxt,
          ltsNumberTxt, ltsTitleTxt);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
