/*
 * Wraps an inflated shipping option item, a ConstraintLayout holding two text views and an image
 * view, and exposes each child as a final field. Callers either call inflate, which inflates the
 * layout and hands its root to bind, or pass an existing view to bind directly. bind looks the
 * children up by id in a fixed order and builds the object only when all three exist. Otherwise it
 * throws, naming the first id it could not find.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutShippingOptionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView lsoiDescriptionTxt;

  @NonNull
  public final AppCompatImageView lsoiSelectedImg;

  @NonNull
  public final AppCompatTextView lsoiTitleTxt;

  private MscoLayoutShippingOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView lsoiDescriptionTxt, @NonNull AppCompatImageView lsoiSelectedImg,
      @NonNull AppCompatTextView lsoiTitleTxt) {
    this.rootView = rootView;
    this.lsoiDescriptionTxt = lsoiDescriptionTxt;
    this.lsoiSelectedImg = lsoiSelectedImg;
    this.lsoiTitleTxt = lsoiTitleTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutShippingOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutShippingOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout root. The
    // parent only supplies layout params, and attaching is done below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.msco_layout_shipping_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutShippingOptionItemBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so the throw after the block can name the one that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw.
    missingId: {
      id = R.id.lsoiDescriptionTxt;
      AppCompatTextView lsoiDescriptionTxt = ViewBindings.findChildViewById(rootView, id);
      if (lsoiDescriptionTxt == null) {
        break missingId;
      }

      id = R.id.lsoiSelectedImg;
      AppCompatImageView lsoiSelectedImg = ViewBindings.findChildViewById(rootView, id);
      if (lsoiSelectedImg == null) {
        break missingId;
      }

      id = R.id.lsoiTitleTxt;
      AppCompatTextView lsoiTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (lsoiTitleTxt == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new MscoLayoutShippingOptionItemBinding((ConstraintLayout) rootView, lsoiDescriptionTxt,
          lsoiSelectedImg, lsoiTitleTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
