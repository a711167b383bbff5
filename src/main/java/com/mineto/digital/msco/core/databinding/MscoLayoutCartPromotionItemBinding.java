/*
 * Binds a cart promotion row, a ConstraintLayout root holding a label text and a value text. The
 * inflate overloads create the row detached, add it to a parent when asked, and hand the root to
 * bind. bind finds the label and then the value by id and throws an exception naming the first one
 * absent. Once both are found, it casts the root to ConstraintLayout for getRoot.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutCartPromotionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView lcpiLabelTxt;

  @NonNull
  public final AppCompatTextView lcpiValueTxt;

  private MscoLayoutCartPromotionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView lcpiLabelTxt, @NonNull AppCompatTextView lcpiValueTxt) {
    this.rootView = rootView;
    this.lcpiLabelTxt = lcpiLabelTxt;
    this.lcpiValueTxt = lcpiValueTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartPromotionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row without a parent, so no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutCartPromotionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent true adds the row with addView and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.msco_layout_cart_promotion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutCartPromotionItemBinding bind(@NonNull View rootView) {
    int id;
    // The label is required before the value is looked up; a break leaves id pointing at whichever
    // was missing.
    missingId: {
      id = R.id.lcpiLabelTxt;
      AppCompatTextView lcpiLabelTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lcpiLabelTxt == null) {
        break missingId;
      }

      id = R.id.lcpiValueTxt;
      AppCompatTextView lcpiValueTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lcpiValueTxt == null) {
        break missingId;
      }

      // Both children are non-null here; the root must be a ConstraintLayout or the cast throws.
      return new MscoLayoutCartPromotionItemBinding((ConstraintLayout) rootView, lcpiLabelTxt,
          lcpiValueTxt);
    }
    // Reached only through a break, and it reports the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
