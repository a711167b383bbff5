/*
 * Gives typed references to the views of msco_fragment_error_downloading_order: a ConstraintLayout
 * root holding a nested ConstraintLayout, done and try-again buttons, an icon, an
 * InfoMessageLayout, a ProgressBar, title and message texts and a Toolbar. Both inflate overloads
 * inflate this layout and pass its root to bind, which can also bind a root inflated elsewhere.
 * bind searches for the nine children in a fixed order and creates the binding only when every one
 * exists, so each public field is non-null. The first child that cannot be found ends bind with an
 * exception carrying that child's resource name, and any remaining children are not looked up.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.InfoMessageLayout;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentErrorDownloadingOrderBinding {
  /**
   * The root is kept private and is exposed through getRoot and getRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found under the root by id; it is a child, not the root itself.
   */
  @NonNull
  public final ConstraintLayout fedoControlLyt;

  @NonNull
  public final AppCompatButton fedoDoneBtn;

  @NonNull
  public final AppCompatImageView fedoIconImg;

  @NonNull
  public final InfoMessageLayout fedoInfoLyt;

  @NonNull
  public final ProgressBar fedoLoadingPb;

  @NonNull
  public final AppCompatTextView fedoMessageTxt;

  @NonNull
  public final AppCompatTextView fedoTitleTxt;

  @NonNull
  public final Toolbar fedoToolbar;

  @NonNull
  public final AppCompatButton fedoTryAgainBtn;

  /**
   * Private; only bind calls it, once all nine child views are known to be present.
   */
  private MscoFragmentErrorDownloadingOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fedoControlLyt, @NonNull AppCompatButton fedoDoneBtn,
      @NonNull AppCompatImageView fedoIconImg, @NonNull InfoMessageLayout fedoInfoLyt,
      @NonNull ProgressBar fedoLoadingPb, @NonNull AppCompatTextView fedoMessageTxt,
      @NonNull AppCompatTextView fedoTitleTxt, @NonNull Toolbar fedoToolbar,
      @NonNull AppCompatButton fedoTryAgainBtn) {
    this.rootView = rootView;
    this.fedoControlLyt = fedoControlLyt;
    this.fedoDoneBtn = fedoDoneBtn;
    this.fedoIconImg = fedoIconImg;
    this.fedoInfoLyt = fedoInfoLyt;
    this.fedoLoadingPb = fedoLoadingPb;
    this.fedoMessageTxt = fedoMessageTxt;
    this.fedoTitleTxt = fedoTitleTxt;
    this.fedoToolbar = fedoToolbar;
    this.fedoTryAgainBtn = fedoTryAgainBtn;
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
  public static MscoFragmentErrorDownloadingOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are created from the root's layout_ attributes, so they
    // have no effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentErrorDownloadingOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only provides layout params. Attaching is done by
    // addView below, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.msco_fragment_error_downloading_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentErrorDownloadingOrderBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Each lookup can end the block early. With nine lookups in this order, a layout lacking both
    // fedoInfoLyt and fedoTryAgainBtn reports only fedoInfoLyt, because fedoInfoLyt comes first.
    missingId: {
      id = R.id.fedoControlLyt;
      ConstraintLayout fedoControlLyt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fedoControlLyt == null) {
        break missingId;
      }

      id = R.id.fedoDoneBtn;
      AppCompatButton fedoDoneBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fedoDoneBtn == null) {
        break missingId;
      }

      id = R.id.fedoIconImg;
      AppCompatImageView fedoIconImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fedoIconImg == null) {
        break missingId;
      }

      id = R.id.fedoInfoLyt;
      // InfoMessageLayout is a custom view, so its id must name a view of that class or this cast
      // throws ClassCastException.
      InfoMessageLayout fedoInfoLyt = (InfoMessageLayout) ViewBindings.findChildViewById(rootView, id);
      if (fedoInfoLyt == null) {
        break missingId;
      }

      id = R.id.fedoLoadingPb;
      ProgressBar fedoLoadingPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fedoLoadingPb == null) {
        break missingId;
      }

      id = R.id.fedoMessageTxt;
      AppCompatTextView fedoMessageTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fedoMessageTxt == null) {
        break missingId;
      }

      id = R.id.fedoTitleTxt;
      AppCompatTextView fedoTitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fedoTitleTxt == null) {
        break missingId;
      }

      id = R.id.fedoToolbar;
      Toolbar fedoToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (fedoToolbar == null) {
        break missingId;
      }

      id = R.id.fedoTryAgainBtn;
      AppCompatButton fedoTryAgainBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fedoTryAgainBtn == null) {
        break missingId;
      }

      // If the root passed to bind is not a ConstraintLayout, this cast throws ClassCastException
      // even when every child was found.
      return new MscoFragmentErrorDownloadingOrderBinding((ConstraintLayout) rootView,
          fedoControlLyt, fedoDoneBtn, fedoIconImg, fedoInfoLyt, fedoLoadingPb, fedoMessageTxt,
          fedoTitleTxt, fedoToolbar, fedoTryAgainBtn);
    }
    // Reached only through a break. getResourceName turns the int id of the failed lookup into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
