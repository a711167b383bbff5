/*
 * Holds typed references to the views of the cart quantity layout, which is inflated straight into
 * a caller-supplied parent rather than under a root of its own. inflate adds the layout's children
 * to the parent and then hands the parent to bind, so the parent becomes the binding's root. bind
 * looks up eleven child views by id in a fixed order and casts each to its widget type. It stops
 * at the first absent view by throwing an exception that names it.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.quantity.QuantityTextSwitcher;

public final class MscoLayoutCartQuantityBinding {
  /**
   * The view that bind searched; after inflate this is the parent passed in, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View leftSeparatorLine;

  @NonNull
  public final View leftThirdHelper;

  @NonNull
  public final AppCompatImageButton quantityAddButton;

  @NonNull
  public final View quantityBackground;

  @NonNull
  public final ConstraintLayout quantityButtonsLayout;

  /**
   * Decrease quantity of the quantity switcher
   */
  @NonNull
  public final AppCompatImageButton quantityMinusButton;

  /**
   * Increase quantity of the quantity switcher
   */
  @NonNull
  public final AppCompatImageButton quantityPlusButton;

  @NonNull
  public final AppCompatImageButton quantityRemoveButton;

  /**
   * Numeric display of the current quantity
   */
  @NonNull
  public final QuantityTextSwitcher quantityTextSwitcher;

  @NonNull
  public final View rightSeparatorLine;

  @NonNull
  public final View rightThirdHelper;

  /**
   * Private, so instances come only from bind, after every one of the eleven lookups has returned
   * a view.
   */
  private MscoLayoutCartQuantityBinding(@NonNull View rootView, @NonNull View leftSeparatorLine,
      @NonNull View leftThirdHelper, @NonNull AppCompatImageButton quantityAddButton,
      @NonNull View quantityBackground, @NonNull ConstraintLayout quantityButtonsLayout,
      @NonNull AppCompatImageButton quantityMinusButton,
      @NonNull AppCompatImageButton quantityPlusButton,
      @NonNull AppCompatImageButton quantityRemoveButton,
      @NonNull QuantityTextSwitcher quantityTextSwitcher, @NonNull View rightSeparatorLine,
      @NonNull View rightThirdHelper) {
    this.rootView = rootView;
    this.leftSeparatorLine = leftSeparatorLine;
    this.leftThirdHelper = leftThirdHelper;
    this.quantityAddButton = quantityAddButton;
    this.quantityBackground = quantityBackground;
    this.quantityButtonsLayout = quantityButtonsLayout;
    this.quantityMinusButton = quantityMinusButton;
    this.quantityPlusButton = quantityPlusButton;
    this.quantityRemoveButton = quantityRemoveButton;
    this.quantityTextSwitcher = quantityTextSwitcher;
    this.rightSeparatorLine = rightSeparatorLine;
    this.rightThirdHelper = rightThirdHelper;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCartQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards callers that ignore the annotation, so a null parent fails here with "parent" as the
    // message instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's children to parent; the returned view is not kept because bind then
    // searches parent itself for the ids.
    inflater.inflate(R.layout.msco_layout_cart_quantity, parent);
    return MscoLayoutCartQuantityBinding.bind(parent);
  }

  /**
   * Accepts any view under which all eleven ids exist. A view found under an id but of a different
   * type makes its cast throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static MscoLayoutCartQuantityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this block with id still holding that lookup's id, which
    // skips the constructor call; the block can only end normally through its return.
    missingId: {
      // The order of these lookups decides which id is reported: if both leftSeparatorLine and
      // rightThirdHelper were absent, only leftSeparatorLine would be named.
      id = R.id.leftSeparatorLine;
      View leftSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (leftSeparatorLine == null) {
        break missingId;
      }

      id = R.id.leftThirdHelper;
      View leftThirdHelper = ViewBindings.findChildViewById(rootView, id);
      if (leftThirdHelper == null) {
        break missingId;
      }

      id = R.id.quantityAddButton;
      AppCompatImageButton quantityAddButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (quantityAddButton == null) {
        break missingId;
      }

      id = R.id.quantityBackground;
      View quantityBackground = ViewBindings.findChildViewById(rootView, id);
      if (quantityBackground == null) {
        break missingId;
      }

      id = R.id.quantityButtonsLayout;
      ConstraintLayout quantityButtonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (quantityButtonsLayout == null) {
        break missingId;
      }

      id = R.id.quantityMinusButton;
      AppCompatImageButton quantityMinusButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (quantityMinusButton == null) {
        break missingId;
      }

      id = R.id.quantityPlusButton;
      AppCompatImageButton quantityPlusButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (quantityPlusButton == null) {
        break missingId;
      }

      id = R.id.quantityRemoveButton;
      AppCompatImageButton quantityRemoveButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (quantityRemoveButton == null) {
        break missingId;
      }

      id = R.id.quantityTextSwitcher;
      QuantityTextSwitcher quantityTextSwitcher = (QuantityTextSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (quantityTextSwitcher == null) {
        break missingId;
      }

      id = R.id.rightSeparatorLine;
      View rightSeparatorLine = ViewBindings.findChildViewById(rootView, id);
      if (rightSeparatorLine == null) {
        break missingId;
      }

      id = R.id.rightThirdHelper;
      View rightThirdHelper = ViewBindings.findChildViewById(rootView, id);
      if (rightThirdHelper == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new MscoLayoutCartQuantityBinding(rootView, leftSeparatorLine, leftThirdHelper,
          quantityAddButton, quantityBackground, quantityButtonsLayout, quantityMinusButton,
          quantityPlusButton, quantityRemoveButton, quantityTextSwitcher, rightSeparatorLine,
          rightThirdHelper);
    }
    // Converts the stored int id into its full name in package:type/entry form, so the exception
    // names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
