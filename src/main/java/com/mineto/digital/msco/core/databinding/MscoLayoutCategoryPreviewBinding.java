/*
 * Binds a category preview layout made of a RecyclerView, lcpPreviewRV, and two text views,
 * lcpShowAllTxt and lcpTitleTxt. inflate puts the layout into a required parent and binds that
 * parent, so the returned binding's root is the parent passed in. bind requires all three views
 * and reports the first one it cannot find.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutCategoryPreviewBinding {
  private final View rootView;

  public final RecyclerView lcpPreviewRV;

  public final AppCompatTextView lcpShowAllTxt;

  public final AppCompatTextView lcpTitleTxt;

  private MscoLayoutCategoryPreviewBinding(@NonNull View rootView,
      @NonNull RecyclerView lcpPreviewRV, @NonNull AppCompatTextView lcpShowAllTxt,
      @NonNull AppCompatTextView lcpTitleTxt) {
    this.rootView = rootView;
    this.lcpPreviewRV = lcpPreviewRV;
    this.lcpShowAllTxt = lcpShowAllTxt;
    this.lcpTitleTxt = lcpTitleTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCategoryPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lcpPreviewRV;
      RecyclerView lcpPreviewRV = ViewBindings.findChildViewById(rootView, id);
      if (lcpPreviewRV == null) {
        break missingId;
      }

      // Each check runs only if the ones before it passed, so the error reports a single id even
      // when several views are absent.
      id = R.id.lcpShowAllTxt;
      AppCompatTextView lcpShowAllTxt = ViewBindings.findChildViewById(rootView, id);
      if (lcpShowAllTxt == null) {
        break missingId;
      }

      id = R.id.lcpTitleTxt;
      AppCompatTextView lcpTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (lcpTitleTxt == null) {
        break missingId;
      }

      return new MscoLayoutCategoryPreviewBinding((View) rootView, lcpPreviewRV, lcpShowAllTxt,
          lcpTitleTxt);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutCategoryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's return value is not used; the views now sit under parent, which bind then
    // searches.
    inflater.inflate(R.layout.msco_layout_category_preview, parent);
    return bind(parent);
  }
}
