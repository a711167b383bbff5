/*
 * Binds the no-barcode search layout, which, unlike the other bindings here, is inflated straight
 * into a container the caller supplies rather than as a detached tree. inflate adds the layout's
 * views into parent and then binds parent itself, so getRoot returns that container and all nine
 * children are looked up beneath it. bind resolves the children in a fixed order and either
 * returns a binding with every field set or throws, naming the first one absent.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.search.SearchContentLayout;
import com.mineto.digital.msco.core.search.category.CategoryLayout;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutNoBarcodeSearchBinding {
  /**
   * Typed as View because the root is whatever container the layout was inflated into, not a view
   * declared by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View lnbsBackgroundProtection;

  @NonNull
  public final CategoryLayout lnbsCategoryLyt;

  @NonNull
  public final AppCompatImageView lnbsClearImg;

  @NonNull
  public final AppCompatImageView lnbsCloseImg;

  @NonNull
  public final SearchContentLayout lnbsSearchContentLyt;

  @NonNull
  public final AppCompatEditText lnbsSearchEdt;

  @NonNull
  public final AppCompatImageView lnbsSearchImg;

  @NonNull
  public final ConstraintLayout lnbsSearchInputLyt;

  @NonNull
  public final ConstraintLayout lnbsSearchLyt;

  private MscoLayoutNoBarcodeSearchBinding(@NonNull View rootView,
      @NonNull View lnbsBackgroundProtection, @NonNull CategoryLayout lnbsCategoryLyt,
      @NonNull AppCompatImageView lnbsClearImg, @NonNull AppCompatImageView lnbsCloseImg,
      @NonNull SearchContentLayout lnbsSearchContentLyt, @NonNull AppCompatEditText lnbsSearchEdt,
      @NonNull AppCompatImageView lnbsSearchImg, @NonNull ConstraintLayout lnbsSearchInputLyt,
      @NonNull ConstraintLayout lnbsSearchLyt) {
    this.rootView = rootView;
    this.lnbsBackgroundProtection = lnbsBackgroundProtection;
    this.lnbsCategoryLyt = lnbsCategoryLyt;
    this.lnbsClearImg = lnbsClearImg;
    this.lnbsCloseImg = lnbsCloseImg;
    this.lnbsSearchContentLyt = lnbsSearchContentLyt;
    this.lnbsSearchEdt = lnbsSearchEdt;
    this.lnbsSearchImg = lnbsSearchImg;
    this.lnbsSearchInputLyt = lnbsSearchInputLyt;
    this.lnbsSearchLyt = lnbsSearchLyt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, because this layout is always inflated into a container;
   * there is no detached variant.
   */
  @NonNull
  public static MscoLayoutNoBarcodeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check despite @NonNull, because the annotation is not enforced at runtime;
    // failing here gives a clear message before the inflater or bind touches parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so the result
    // is not needed and parent is what gets bound.
    inflater.inflate(R.layout.msco_layout_no_barcode_search, parent);
    // Binding parent means the lookups run over everything under parent, not just the views that
    // were just added.
    return bind(parent);
  }

  @NonNull
  public static MscoLayoutNoBarcodeSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.lnbsBackgroundProtection;
      View lnbsBackgroundProtection = ViewBindings.findChildViewById(rootView, id);
      if (lnbsBackgroundProtection == null) {
        break missingId;
      }

      id = R.id.lnbsCategoryLyt;
      // findChildViewById returns its generic type unchecked, so a view with this id but another
      // class fails with ClassCastException at this assignment rather than being reported as
      // missing.
      CategoryLayout lnbsCategoryLyt = ViewBindings.findChildViewById(rootView, id);
      if (lnbsCategoryLyt == null) {
        break missingId;
      }

      id = R.id.lnbsClearImg;
      AppCompatImageView lnbsClearImg = ViewBindings.findChildViewById(rootView, id);
      if (lnbsClearImg == null) {
        break missingId;
      }

      id = R.id.lnbsCloseImg;
      AppCompatImageView lnbsCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (lnbsCloseImg == null) {
        break missingId;
      }

      id = R.id.lnbsSearchContentLyt;
      SearchContentLayout lnbsSearchContentLyt = ViewBindings.findChildViewById(rootView, id);
      if (lnbsSearchContentLyt == null) {
        break missingId;
      }

      id = R.id.lnbsSearchEdt;
      AppCompatEditText lnbsSearchEdt = ViewBindings.findChildViewById(rootView, id);
      if (lnbsSearchEdt == null) {
        break missingId;
      }

      id = R.id.lnbsSearchImg;
      AppCompatImageView lnbsSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (lnbsSearchImg == null) {
        break missingId;
      }

      id = R.id.lnbsSearchInputLyt;
      ConstraintLayout lnbsSearchInputLyt = ViewBindings.findChildViewById(rootView, id);
      if (lnbsSearchInputLyt == null) {
        break missingId;
      }

      id = R.id.lnbsSearchLyt;
      ConstraintLayout lnbsSearchLyt = ViewBindings.findChildViewById(rootView, id);
      if (lnbsSearchLyt == null) {
        break missingId;
      }

      return new MscoLayoutNoBarcodeSearchBinding(rootView, lnbsBackgroundProtection,
          lnbsCategoryLyt, lnbsClearImg, lnbsCloseImg, lnbsSearchContentLyt, lnbsSearchEdt,
          lnbsSearchImg, lnbsSearchInputLyt, lnbsSearchLyt);
    }
    // Reached only by a break, with id set to the child that was not found; getResourceName turns
    // it into the package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
