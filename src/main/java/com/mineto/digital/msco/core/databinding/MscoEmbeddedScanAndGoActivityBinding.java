/*
 * Binds the embedded scan-and-go layout to typed fields. inflate turns the layout resource into
 * views and passes the root to bind. bind finds the back and cart buttons by id, in that order,
 * and throws naming the first one that is absent. The root must be a ConstraintLayout, because
 * bind casts it to that type twice.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.cart.CartButton;
import com.mineto.digital.msco.util.view.IconButton;

public final class MscoEmbeddedScanAndGoActivityBinding {
  private final ConstraintLayout rootView;

  public final IconButton backButton;

  public final CartButton cartButton;

  /**
   * Same object as rootView, taken from the root cast in bind, so it is never looked up and cannot
   * be missing.
   */
  public final ConstraintLayout rootConstraintLayout;

  private MscoEmbeddedScanAndGoActivityBinding(ConstraintLayout rootView,
      IconButton backButton, CartButton cartButton,
      ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cartButton = cartButton;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MscoEmbeddedScanAndGoActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoEmbeddedScanAndGoActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens on the next lines so that
    // bind gets the layout root, not the parent. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.msco_embedded_scan_and_go_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MscoEmbeddedScanAndGoActivityBinding bind(View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      IconButton backButton = (IconButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cartButton;
      CartButton cartButton = (CartButton) ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      return new MscoEmbeddedScanAndGoActivityBinding((ConstraintLayout) rootView, backButton,
          cartButton, rootConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
