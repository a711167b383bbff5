/*
 * Wraps the section header row layout so callers reach its title without looking views up: inflate
 * creates the view and hands it to bind, which casts the root itself to the title field.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

/**
 * The layout is a single text view, so rootView and lshiTitleTxt refer to the same object.
 */
public final class MscoLayoutListSectionHeaderItemBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView lshiTitleTxt;

  private MscoLayoutListSectionHeaderItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView lshiTitleTxt) {
    this.rootView = rootView;
    this.lshiTitleTxt = lshiTitleTxt;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutListSectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutListSectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards only when asked; with
    // attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.msco_layout_list_section_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutListSectionHeaderItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the title, so this cast throws ClassCastException if the layout's root is not an
    // AppCompatTextView.
    AppCompatTextView lshiTitleTxt = (AppCompatTextView) rootView;

    return new MscoLayoutListSectionHeaderItemBinding((AppCompatTextView) rootView, lshiTitleTxt);
  }
}
