/*
 * Binds the product details layout to typed fields: a badge row, a cart quantity control, a price
 * block, the product image, a remove button, the title and a toolbar. The inflate overloads
 * inflate the layout and pass its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up the views one by one and either returns an instance with every
 * reference set or throws, naming the first id that was absent. apdRootLyt and getRoot both return
 * the same LinearLayout.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.list_items.BadgesLayout;
import com.mineto.digital.msco.core.views.list_items.PriceLayout;
import com.mineto.digital.msco.core.views.quantity.QuantityButton;

public final class MscoActivityProductDetailsBinding {
  /**
   * The layout's top-level LinearLayout, also exposed as apdRootLyt.
   */
  private final LinearLayout rootView;

  public final BadgesLayout apdBadgeLyt;

  public final QuantityButton apdCartQuantityLyt;

  public final ConstraintLayout apdContentLyt;

  public final ConstraintLayout apdImageLyt;

  public final PriceLayout apdPriceLyt;

  public final AppCompatImageView apdProductImg;

  public final AppCompatButton apdRemoveBtn;

  public final LinearLayout apdRootLyt;

  public final AppCompatTextView apdTitleTxt;

  public final Toolbar apdToolbar;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private MscoActivityProductDetailsBinding(LinearLayout rootView,
      BadgesLayout apdBadgeLyt, QuantityButton apdCartQuantityLyt,
      ConstraintLayout apdContentLyt, ConstraintLayout apdImageLyt,
      PriceLayout apdPriceLyt, AppCompatImageView apdProductImg,
      AppCompatButton apdRemoveBtn, LinearLayout apdRootLyt,
      AppCompatTextView apdTitleTxt, Toolbar apdToolbar) {
    this.rootView = rootView;
    this.apdBadgeLyt = apdBadgeLyt;
    this.apdCartQuantityLyt = apdCartQuantityLyt;
    this.apdContentLyt = apdContentLyt;
    this.apdImageLyt = apdImageLyt;
    this.apdPriceLyt = apdPriceLyt;
    this.apdProductImg = apdProductImg;
    this.apdRemoveBtn = apdRemoveBtn;
    this.apdRootLyt = apdRootLyt;
    this.apdTitleTxt = apdTitleTxt;
    this.apdToolbar = apdToolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent; the returned root is detached and has no layout params
   * from a container.
   */
  public static MscoActivityProductDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoActivityProductDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards gives the same result as
    // inflating attached, but the root is the value that comes back; parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.msco_activity_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MscoActivityProductDetailsBinding bind(View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Views are checked in this fixed order, and the first null ends the block with id pointing at
    // it. For example, with apdBadgeLyt present and apdCartQuantityLyt absent, the exception names
    // apdCartQuantityLyt and no later view is searched for.
    missingId: {
      id = R.id.apdBadgeLyt;
      BadgesLayout apdBadgeLyt = (BadgesLayout) ViewBindings.findChildViewById(rootView, id);
      if (apdBadgeLyt == null) {
        break missingId;
      }

      id = R.id.apdCartQuantityLyt;
      // The casts to the app's own view classes require the layout to declare these exact classes,
      // or a ClassCastException is thrown here.
      QuantityButton apdCartQuantityLyt = (QuantityButton) ViewBindings.findChildViewById(rootView, id);
      if (apdCartQuantityLyt == null) {
        break missingId;
      }

      id = R.id.apdContentLyt;
      ConstraintLayout apdContentLyt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (apdContentLyt == null) {
        break missingId;
      }

      id = R.id.apdImageLyt;
      ConstraintLayout apdImageLyt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (apdImageLyt == null) {
        break missingId;
      }

      id = R.id.apdPriceLyt;
      PriceLayout apdPriceLyt = (PriceLayout) ViewBindings.findChildViewById(rootView, id);
      if (apdPriceLyt == null) {
        break missingId;
      }

      id = R.id.apdProductImg;
      AppCompatImageView apdProductImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (apdProductImg == null) {
        break missingId;
      }

      id = R.id.apdRemoveBtn;
      AppCompatButton apdRemoveBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (apdRemoveBtn == null) {
        break missingId;
      }

      // Taken from the root itself, since findChildViewById searches only descendants; this cast
      // fails if the top element is not a LinearLayout.
      LinearLayout apdRootLyt = (LinearLayout) rootView;

      id = R.id.apdTitleTxt;
      AppCompatTextView apdTitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (apdTitleTxt == null) {
        break missingId;
      }

      id = R.id.apdToolbar;
      Toolbar apdToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (apdToolbar == null) {
        break missingId;
      }

      return new MscoActivityProductDetailsBinding((LinearLayout) rootView, apdBadgeLyt,
          apdCartQuantityLyt, apdContentLyt, apdImageLyt, apdPriceLyt, apdProductImg, apdRemoveBtn,
          apdRootLyt, apdTitleTxt, apdToolbar);
    }
    // id still holds the failed lookup's id, because each assignment comes before its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
