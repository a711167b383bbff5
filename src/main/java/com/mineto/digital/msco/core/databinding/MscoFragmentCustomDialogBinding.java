/*
 * Gives typed access to the views of the custom dialog layout: a title, a message, an icon, a
 * content frame and an actions container. The inflate overloads build the tree from the layout
 * resource without attaching it, attach it by hand when asked, and delegate to bind. bind checks
 * the five ids in order, ending with the title, and throws with the resource name of the first one
 * that is absent.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

public final class MscoFragmentCustomDialogBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout fcdActionsLyt;

  public final FrameLayout fcdContentLyt;

  public final AppCompatImageView fcdIconimg;

  public final AppCompatTextView fcdMessageTxt;

  public final AppCompatTextView fcdTitleTxt;

  private MscoFragmentCustomDialogBinding(ConstraintLayout rootView,
      ConstraintLayout fcdActionsLyt, FrameLayout fcdContentLyt,
      AppCompatImageView fcdIconimg, AppCompatTextView fcdMessageTxt,
      AppCompatTextView fcdTitleTxt) {
    this.rootView = rootView;
    this.fcdActionsLyt = fcdActionsLyt;
    this.fcdContentLyt = fcdContentLyt;
    this.fcdIconimg = fcdIconimg;
    this.fcdMessageTxt = fcdMessageTxt;
    this.fcdTitleTxt = fcdTitleTxt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MscoFragmentCustomDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoFragmentCustomDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's own root; with true it would return
    // the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.msco_fragment_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because the constructor call casts it. A view that exists
   * under an id but has another widget type fails with ClassCastException at that cast, not with
   * the missing-view error.
   */
  public static MscoFragmentCustomDialogBinding bind(View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // A failed lookup jumps to the throw with id left at the failed entry. For example, if
    // fcdIconimg and fcdTitleTxt are both absent, the block stops at fcdIconimg, the third check,
    // so only that name appears in the message.
    missingId: {
      id = R.id.fcdActionsLyt;
      ConstraintLayout fcdActionsLyt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fcdActionsLyt == null) {
        break missingId;
      }

      id = R.id.fcdContentLyt;
      FrameLayout fcdContentLyt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fcdContentLyt == null) {
        break missingId;
      }

      id = R.id.fcdIconimg;
      AppCompatImageView fcdIconimg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fcdIconimg == null) {
        break missingId;
      }

      id = R.id.fcdMessageTxt;
      AppCompatTextView fcdMessageTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fcdMessageTxt == null) {
        break missingId;
      }

      id = R.id.fcdTitleTxt;
      AppCompatTextView fcdTitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fcdTitleTxt == null) {
        break missingId;
      }

      return new MscoFragmentCustomDialogBinding((ConstraintLayout) rootView, fcdActionsLyt,
          fcdContentLyt, fcdIconimg, fcdMessageTxt, fcdTitleTxt);
    }
    // Runs only after a break, because the block's sole normal exit is the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
