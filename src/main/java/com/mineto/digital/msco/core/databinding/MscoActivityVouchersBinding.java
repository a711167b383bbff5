/*
 * Wraps the views of the vouchers screen layout so callers reach them through typed fields instead
 * of repeated id lookups. Both inflate overloads turn the layout resource into a view tree and
 * pass its root to bind, which can also be called on its own for a tree inflated elsewhere. bind
 * looks up ten children by id in a fixed order and casts each to its widget type. It stops at the
 * first child that is absent and throws with that view's resource name. Once built, the object
 * only holds the found views and returns the root through getRoot.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.util.view.IconButton;

public final class MscoActivityVouchersBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout avContentLyt;

  public final LinearLayout avEmptyLyt;

  public final FrameLayout avFooterLyt;

  public final ProgressBar avLoadingPb;

  public final AppCompatImageView avLogoImg;

  public final AppCompatTextView avMessageTxt;

  /**
   * Refers to the same object as rootView: bind fills it by casting the root rather than by a
   * child lookup, so it can never be reported missing.
   */
  public final ConstraintLayout avRootLyt;

  public final IconButton avScanVoucherLyt;

  public final Toolbar avToolbar;

  public final FrameLayout avVoucherContainer;

  public final RecyclerView avVouchersRv;

  private MscoActivityVouchersBinding(ConstraintLayout rootView,
      ConstraintLayout avContentLyt, LinearLayout avEmptyLyt,
      FrameLayout avFooterLyt, ProgressBar avLoadingPb,
      AppCompatImageView avLogoImg, AppCompatTextView avMessageTxt,
      ConstraintLayout avRootLyt, IconButton avScanVoucherLyt,
      Toolbar avToolbar, FrameLayout avVoucherContainer,
      RecyclerView avVouchersRv) {
    this.rootView = rootView;
    this.avContentLyt = avContentLyt;
    this.avEmptyLyt = avEmptyLyt;
    this.avFooterLyt = avFooterLyt;
    this.avLoadingPb = avLoadingPb;
    this.avLogoImg = avLogoImg;
    this.avMessageTxt = avMessageTxt;
    this.avRootLyt = avRootLyt;
    this.avScanVoucherLyt = avScanVoucherLyt;
    this.avToolbar = avToolbar;
    this.avVoucherContainer = avVoucherContainer;
    this.avVouchersRv = avVouchersRv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MscoActivityVouchersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoActivityVouchersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, and attaching happens on the next lines. The parent
    // therefore only supplies layout params, and bind receives the layout's own root rather than
    // the parent. With attachToParent true, parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.msco_activity_vouchers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with all ten ids among its descendants. A view that exists
   * under an id but has another widget type fails with ClassCastException at its cast, not with
   * the missing-view error.
   */
  public static MscoActivityVouchersBinding bind(View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and the only normal exit is
    // the return at its end. Only the first missing view in lookup order is reported: if both
    // avEmptyLyt and avToolbar are absent, the break at avEmptyLyt leaves id at R.id.avEmptyLyt,
    // and the message names only that one.
    missingId: {
      id = R.id.avContentLyt;
      ConstraintLayout avContentLyt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (avContentLyt == null) {
        break missingId;
      }

      id = R.id.avEmptyLyt;
      LinearLayout avEmptyLyt = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (avEmptyLyt == null) {
        break missingId;
      }

      id = R.id.avFooterLyt;
      FrameLayout avFooterLyt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avFooterLyt == null) {
        break missingId;
      }

      id = R.id.avLoadingPb;
      ProgressBar avLoadingPb = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (avLoadingPb == null) {
        break missingId;
      }

      id = R.id.avLogoImg;
      AppCompatImageView avLogoImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avLogoImg == null) {
        break missingId;
      }

      id = R.id.avMessageTxt;
      AppCompatTextView avMessageTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (avMessageTxt == null) {
        break missingId;
      }

      ConstraintLayout avRootLyt = (ConstraintLayout) rootView;

      id = R.id.avScanVoucherLyt;
      IconButton avScanVoucherLyt = (IconButton) ViewBindings.findChildViewById(rootView, id);
      if (avScanVoucherLyt == null) {
        break missingId;
      }

      id = R.id.avToolbar;
      Toolbar avToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (avToolbar == null) {
        break missingId;
      }

      id = R.id.avVoucherContainer;
      FrameLayout avVoucherContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (avVoucherContainer == null) {
        break missingId;
      }

      id = R.id.avVouchersRv;
      RecyclerView avVouchersRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (avVouchersRv == null) {
        break missingId;
      }

      return new MscoActivityVouchersBinding((ConstraintLayout) rootView, avContentLyt, avEmptyLyt,
          avFooterLyt, avLoadingPb, avLogoImg, avMessageTxt, avRootLyt, avScanVoucherLyt, avToolbar,
          avVoucherContainer, avVouchersRv);
    }
    // getResourceName gives the full name in package:type/entry form, ending for example in
    // id/avToolbar, so the message names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
