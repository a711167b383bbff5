/*
 * Holds typed references to the three views of the handover completion layout: a description, an
 * image and a title. The inflate overloads inflate R.layout.msco_fragment_handover_to_pac_complete
 * and pass the root to bind. bind looks up each view by id and either returns the binding or
 * throws naming the first missing id.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoFragmentHandoverToPacCompleteBinding {
  /**
   * Exposed through getRoot. It must be a ConstraintLayout, because bind casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Private, so that callers can only obtain instances from bind.
   */
  private MscoFragmentHandoverToPacCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionTextView, @NonNull ImageView image,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.image = image;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoFragmentHandoverToPacCompleteBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoFragmentHandoverToPacCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.msco_fragment_handover_to_pac_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoFragmentHandoverToPacCompleteBinding bind(@NonNull View rootView) {
    // Tracks the current lookup, so the exception below names the view that broke out of the
    // block.
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      // Searches the root's children, not the root itself; null means the layout lacks this id.
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new MscoFragmentHandoverToPacCompleteBinding((ConstraintLayout) rootView,
          descriptionTextView, image, titleTextView);
    }
    // Converts the id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
