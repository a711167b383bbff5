/*
 * Inflates the product chooser layout and pairs its root ConstraintLayout with four child views
 * found by id. Both inflate overloads end in bind, which looks the views up in a fixed order and
 * builds the holder only when all four exist. Otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mineto.digital.msco.core.R;

/**
 * Holds the views of msco_layout_product_chooser that its callers use.
 */
public final class MscoLayoutProductChooserBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainerLayout;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final AppCompatButton addToCartButton;

  private MscoLayoutProductChooserBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentContainerLayout, @NonNull AppCompatImageView cancelButton, @NonNull RecyclerView productsRecyclerView, @NonNull AppCompatButton addToCartButton) {
    this.rootView = rootView;
    this.contentContainerLayout = contentContainerLayout;
    this.cancelButton = cancelButton;
    this.productsRecyclerView = productsRecyclerView;
    this.addToCartButton = addToCartButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutProductChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutProductChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params for the root. Attaching is
    // left false here and done by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.msco_layout_product_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutProductChooserBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view. A full
    // match returns from inside the block, so the code after the block runs only on a miss.
    missingId: {
      id = R.id.contentContainerLayout;
      ConstraintLayout contentContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.productsRecyclerView;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.addToCartButton;
      AppCompatButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      // The root is cast as given, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new MscoLayoutProductChooserBinding((ConstraintLayout) rootView, contentContainerLayout, cancelButton, productsRecyclerView, addToCartButton);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
