/*
 * Binds an error layout, with an icon, a message text and a retry button, to typed fields. inflate
 * builds the view tree from the layout resource without attaching it and attaches it by hand when
 * asked. bind then looks up the three ids in order and throws naming the first one that is absent.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutActivityPropertiesReadErrorBinding {
  private final ConstraintLayout rootView;

  public final ImageView errorIconImageView;

  public final TextView errorMessageTextView;

  /**
   * Typed as the framework Button, so any Button subclass placed under this id passes the cast in
   * bind.
   */
  public final Button retryButton;

  private MscoLayoutActivityPropertiesReadErrorBinding(ConstraintLayout rootView,
      ImageView errorIconImageView, TextView errorMessageTextView,
      Button retryButton) {
    this.rootView = rootView;
    this.errorIconImageView = errorIconImageView;
    this.errorMessageTextView = errorMessageTextView;
    this.retryButton = retryButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MscoLayoutActivityPropertiesReadErrorBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MscoLayoutActivityPropertiesReadErrorBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's own root. With true it would return
    // the parent, and bind would look up ids and cast the root on the wrong view.
    View root = inflater.inflate(R.layout.msco_layout_activity_properties_read_error, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MscoLayoutActivityPropertiesReadErrorBinding bind(View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.errorIconImageView;
      ImageView errorIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorIconImageView == null) {
        break missingId;
      }

      id = R.id.errorMessageTextView;
      TextView errorMessageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      return new MscoLayoutActivityPropertiesReadErrorBinding((ConstraintLayout) rootView,
          errorIconImageView, errorMessageTextView, retryButton);
    }
    // Reached only through a break, so id names the view whose lookup returned null. For example,
    // it is R.id.retryButton when the icon and message were found but the button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
