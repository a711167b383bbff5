/*
 * Binds a category search layout: a CategoryListLayout, a ProgressBar, a text view, a RecyclerView
 * of results and an included try-again section exposed as its own MscoLayoutTryAgainBinding.
 * inflate adds the layout into a required parent and binds the parent. bind finds the five views
 * in order, wraps the included view with a nested bind, and fails on the first view it cannot
 * find.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.search.category.CategoryListLayout;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutCategorySearchBinding {
  private final View rootView;

  public final CategoryListLayout lcsCategoriesLyt;

  public final ProgressBar lcsLoadingPb;

  public final AppCompatTextView lcsMissingCharTxt;

  public final RecyclerView lcsSearchContentRV;

  /**
   * Nested binding for the included section; its inner views are reached through this field, not
   * through fields of this class.
   */
  public final MscoLayoutTryAgainBinding lcsTryAgain;

  private MscoLayoutCategorySearchBinding(@NonNull View rootView,
      @NonNull CategoryListLayout lcsCategoriesLyt, @NonNull ProgressBar lcsLoadingPb,
      @NonNull AppCompatTextView lcsMissingCharTxt, @NonNull RecyclerView lcsSearchContentRV,
      @NonNull MscoLayoutTryAgainBinding lcsTryAgain) {
    this.rootView = rootView;
    this.lcsCategoriesLyt = lcsCategoriesLyt;
    this.lcsLoadingPb = lcsLoadingPb;
    this.lcsMissingCharTxt = lcsMissingCharTxt;
    this.lcsSearchContentRV = lcsSearchContentRV;
    this.lcsTryAgain = lcsTryAgain;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCategorySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lcsCategoriesLyt;
      CategoryListLayout lcsCategoriesLyt = ViewBindings.findChildViewById(rootView, id);
      if (lcsCategoriesLyt == null) {
        break missingId;
      }

      id = R.id.lcsLoadingPb;
      ProgressBar lcsLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (lcsLoadingPb == null) {
        break missingId;
      }

      id = R.id.lcsMissingCharTxt;
      AppCompatTextView lcsMissingCharTxt = ViewBindings.findChildViewById(rootView, id);
      if (lcsMissingCharTxt == null) {
        break missingId;
      }

      id = R.id.lcsSearchContentRV;
      RecyclerView lcsSearchContentRV = ViewBindings.findChildViewById(rootView, id);
      if (lcsSearchContentRV == null) {
        break missingId;
      }

      // The included section is first found as a plain View; only if it exists is it handed to the
      // nested binding.
      id = R.id.lcsTryAgain;
      View lcsTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (lcsTryAgain == null) {
        break missingId;
      }
      // Any exception from the nested bind, such as one for a view absent inside the included
      // section, passes straight out of this method and never reaches the message below.
      MscoLayoutTryAgainBinding binding_lcsTryAgain = MscoLayoutTryAgainBinding.bind(lcsTryAgain);

      return new MscoLayoutCategorySearchBinding((View) rootView, lcsCategoriesLyt, lcsLoadingPb,
          lcsMissingCharTxt, lcsSearchContentRV, binding_lcsTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutCategorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand since @NonNull is not enforced at run time; a null parent fails here before
    // any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_category_search, parent);
    return bind(parent);
  }
}
