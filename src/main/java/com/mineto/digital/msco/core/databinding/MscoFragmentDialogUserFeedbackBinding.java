/*
 * Gives typed references to the views of msco_fragment_dialog_user_feedback: a ConstraintLayout
 * root, three text views (characters left, subtitle, title), an emoji image, a TextInputEditText
 * and a submit button. The inflate overloads inflate the layout and pass the root to bind, which
 * can also be called on a root inflated elsewhere. bind looks up the six children one after
 * another and builds the binding only when each one is found. The first child that is missing
 * stops the lookup with an exception naming its id, so an instance never holds a null field.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentDialogUserFeedbackBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fdufCharactersLeftTxt;

  @NonNull
  public final AppCompatImageView fdufEmojiImg;

  @NonNull
  public final TextInputEditText fdufInputEdt;

  @NonNull
  public final AppCompatButton fdufSubmitBtn;

  @NonNull
  public final AppCompatTextView fdufSubtitleTxt;

  @NonNull
  public final AppCompatTextView fdufTitleTxt;

  /**
   * Private constructor; bind is the only caller, and it passes only views it has already found.
   */
  private MscoFragmentDialogUserFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fdufCharactersLeftTxt, @NonNull AppCompatImageView fdufEmojiImg,
      @NonNull TextInputEditText fdufInputEdt, @NonNull AppCompatButton fdufSubmitBtn,
      @NonNull AppCompatTextView fdufSubtitleTxt, @NonNull AppCompatTextView fdufTitleTxt) {
    this.rootView = rootView;
    this.fdufCharactersLeftTxt = fdufCharactersLeftTxt;
    this.fdufEmojiImg = fdufEmojiImg;
    this.fdufInputEdt = fdufInputEdt;
    this.fdufSubmitBtn = fdufSubmitBtn;
    this.fdufSubtitleTxt = fdufSubtitleTxt;
    this.fdufTitleTxt = fdufTitleTxt;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MscoFragmentDialogUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater creates no layout params from the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentDialogUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params. The view is attached by addView
    // below, which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.msco_fragment_dialog_user_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentDialogUserFeedbackBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // The lookups run in declaration order and exit at the first null. For example, if
    // fdufInputEdt and fdufTitleTxt are both absent, the exception names only fdufInputEdt.
    missingId: {
      id = R.id.fdufCharactersLeftTxt;
      AppCompatTextView fdufCharactersLeftTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fdufCharactersLeftTxt == null) {
        break missingId;
      }

      id = R.id.fdufEmojiImg;
      AppCompatImageView fdufEmojiImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fdufEmojiImg == null) {
        break missingId;
      }

      id = R.id.fdufInputEdt;
      // Cast to the Material TextInputEditText type; a view with this id of another type would
      // throw ClassCastException here.
      TextInputEditText fdufInputEdt = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (fdufInputEdt == null) {
        break missingId;
      }

      id = R.id.fdufSubmitBtn;
      AppCompatButton fdufSubmitBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fdufSubmitBtn == null) {
        break missingId;
      }

      id = R.id.fdufSubtitleTxt;
      AppCompatTextView fdufSubtitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fdufSubtitleTxt == null) {
        break missingId;
      }

      id = R.id.fdufTitleTxt;
      AppCompatTextView fdufTitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fdufTitleTxt == null) {
        break missingId;
      }

      // All six lookups succeeded by this point. A root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new MscoFragmentDialogUserFeedbackBinding((ConstraintLayout) rootView,
          fdufCharactersLeftTxt, fdufEmojiImg, fdufInputEdt, fdufSubmitBtn, fdufSubtitleTxt,
          fdufTitleTxt);
    }
    // Reached only through a break. id still holds the failing lookup's id, and getResourceName
    // gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
