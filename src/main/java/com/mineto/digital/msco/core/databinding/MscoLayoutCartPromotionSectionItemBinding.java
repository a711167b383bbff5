/*
 * Wraps a promotion section entry whose root is a single AppCompatTextView, so there are no child
 * views to look up. The inflate overloads create it detached, add it to a parent when asked, and
 * pass it to bind. bind rejects null and casts the root to AppCompatTextView.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutCartPromotionSectionItemBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private MscoLayoutCartPromotionSectionItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartPromotionSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view with no parent layout params; the caller must add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutCartPromotionSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens through addView, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.msco_layout_cart_promotion_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutCartPromotionSectionItemBinding bind(@NonNull View rootView) {
    // A null root fails with the argument name, and a root that is not an AppCompatTextView fails
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MscoLayoutCartPromotionSectionItemBinding((AppCompatTextView) rootView);
  }
}
