/*
 * Binds a cart promotion total row, a ConstraintLayout root with one value text. The inflate
 * overloads build the row detached, add it to a parent when asked, and pass the root to bind. bind
 * requires the value text by id and throws an exception naming it if absent. Otherwise bind casts
 * the root to ConstraintLayout and keeps it for getRoot.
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

public final class MscoLayoutCartPromotionTotalItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView lcptiValueTxt;

  private MscoLayoutCartPromotionTotalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView lcptiValueTxt) {
    this.rootView = rootView;
    this.lcptiValueTxt = lcptiValueTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartPromotionTotalItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to place getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutCartPromotionTotalItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.msco_layout_cart_promotion_total_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutCartPromotionTotalItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view, any break here means lcptiValueTxt was not found under the
    // root.
    missingId: {
      id = R.id.lcptiValueTxt;
      AppCompatTextView lcptiValueTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lcptiValueTxt == null) {
        break missingId;
      }

      // The value text is non-null here; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new MscoLayoutCartPromotionTotalItemBinding((ConstraintLayout) rootView,
          lcptiValueTxt);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
