/*
 * Binds a cart loyalty footer item, a FrameLayout root holding a badge text and a description
 * text. The inflate overloads build the item detached, add it to a parent when asked, and pass the
 * root to bind. bind looks up the badge and then the text by id, throwing an exception that names
 * the first one missing. If both are found, it casts the root to FrameLayout for getRoot.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutCartLoyaltyfooterItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView loyaltyBadge;

  @NonNull
  public final AppCompatTextView loyaltyText;

  private MscoLayoutCartLoyaltyfooterItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView loyaltyBadge, @NonNull AppCompatTextView loyaltyText) {
    this.rootView = rootView;
    this.loyaltyBadge = loyaltyBadge;
    this.loyaltyText = loyaltyText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartLoyaltyfooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attach, so the caller places getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutCartLoyaltyfooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; the later addView attaches the
    // item, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.msco_layout_cart_loyaltyfooter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutCartLoyaltyfooterItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, so if the badge is missing, the text is never
    // searched for.
    missingId: {
      id = R.id.loyaltyBadge;
      AppCompatTextView loyaltyBadge = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBadge == null) {
        break missingId;
      }

      id = R.id.loyaltyText;
      AppCompatTextView loyaltyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loyaltyText == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both children are found, so a wrong root type
      // surfaces here as ClassCastException.
      return new MscoLayoutCartLoyaltyfooterItemBinding((FrameLayout) rootView, loyaltyBadge,
          loyaltyText);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
