/*
 * Binds the new shipping option layout, whose only required child is the title text view; inflate
 * builds the view tree and bind resolves that child or throws.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutNewShippingOptionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView lsoiTitleTxt;

  /**
   * Private, so instances come only from bind, which has already checked that the title view is
   * present.
   */
  private MscoLayoutNewShippingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView lsoiTitleTxt) {
    this.rootView = rootView;
    this.lsoiTitleTxt = lsoiTitleTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutNewShippingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutNewShippingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params come from parent, then attaches by hand when
    // asked; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.msco_layout_new_shipping_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutNewShippingOptionBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out with its id.
    int id;
    missingId: {
      id = R.id.lsoiTitleTxt;
      AppCompatTextView lsoiTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (lsoiTitleTxt == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new MscoLayoutNewShippingOptionBinding((ConstraintLayout) rootView, lsoiTitleTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
