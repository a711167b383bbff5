/*
 * Gives typed access to the icon, progress bar and title of the loading button layout. bind runs
 * over the caller's container, so its lookups cover every view under that container. It resolves
 * llbIcon, llbLoadingPb and llbTitleTxt in that order; a missing view ends the lookup and throws a
 * NullPointerException that names its resource.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

/**
 * Holds the icon, loading indicator and title of the loading button layout. The layout is inflated
 * straight into a caller-supplied parent, and that parent becomes the root.
 */
public final class MscoLayoutLoadingButtonBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView llbIcon;

  @NonNull
  public final ProgressBar llbLoadingPb;

  @NonNull
  public final AppCompatTextView llbTitleTxt;

  private MscoLayoutLoadingButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView llbIcon,
      @NonNull ProgressBar llbLoadingPb, @NonNull AppCompatTextView llbTitleTxt) {
    this.rootView = rootView;
    this.llbIcon = llbIcon;
    this.llbLoadingPb = llbLoadingPb;
    this.llbTitleTxt = llbTitleTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutLoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations alone do not stop a null parent at runtime; this check fails with the message
    // "parent" rather than with a later, less clear error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_loading_button, parent);
    return bind(parent);
  }

  @NonNull
  public static MscoLayoutLoadingButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the constructor call and
    // lands on the throw below with id set to the view that was not found. For example, if the
    // icon exists but llbLoadingPb does not, llbTitleTxt is never looked up and the message names
    // llbLoadingPb.
    missingId: {
      id = R.id.llbIcon;
      AppCompatImageView llbIcon = ViewBindings.findChildViewById(rootView, id);
      if (llbIcon == null) {
        break missingId;
      }

      id = R.id.llbLoadingPb;
      ProgressBar llbLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (llbLoadingPb == null) {
        break missingId;
      }

      id = R.id.llbTitleTxt;
      AppCompatTextView llbTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (llbTitleTxt == null) {
        break missingId;
      }

      return new MscoLayoutLoadingButtonBinding(rootView, llbIcon, llbLoadingPb, llbTitleTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
