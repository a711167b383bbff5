/*
 * Binds the barcode progress layout: a ConstraintLayout root holding a FrameLayout with id
 * lbpProgressLayout. inflate creates the root, optionally adds it to a parent and hands it to
 * bind, which finds the FrameLayout, throws a NullPointerException naming the id if it is absent,
 * and casts the root.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutBarcodeProgressViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout lbpProgressLayout;

  private MscoLayoutBarcodeProgressViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout lbpProgressLayout) {
    this.rootView = rootView;
    this.lbpProgressLayout = lbpProgressLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutBarcodeProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutBarcodeProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the add is under the caller's control; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.msco_layout_barcode_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutBarcodeProgressViewBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, the block is left with its id.
    int id;
    missingId: {
      id = R.id.lbpProgressLayout;
      FrameLayout lbpProgressLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lbpProgressLayout == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root of the wrong type surfaces as
      // ClassCastException, while a missing child surfaces as the error below.
      return new MscoLayoutBarcodeProgressViewBinding((ConstraintLayout) rootView,
          lbpProgressLayout);
    }
    // The id is resolved to its full resource name so the message shows lbpProgressLayout and not
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
