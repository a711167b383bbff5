/*
 * Binds the pay now button and its progress bar. bind works on the caller's container, so both
 * lookups search everything under that container. It looks up the progress bar before the button
 * and throws at the first one not found.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import android.widget.ProgressBar;
import com.mineto.digital.msco.util.view.IconButton;
import com.mineto.digital.msco.core.R;

/**
 * Holds the pay button and its loading indicator. The layout is inflated straight into a
 * caller-supplied parent, and that parent becomes the root.
 */
public final class MscoLayoutPayButtonBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final IconButton payNowButton;

  private MscoLayoutPayButtonBinding(@NonNull View rootView,
      @NonNull ProgressBar loadingProgressBar, @NonNull IconButton payNowButton) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.payNowButton = payNowButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutPayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate into a non-null parent attaches the views and returns parent, which
    // is why bind receives parent rather than a new root.
    inflater.inflate(R.layout.msco_layout_pay_button, parent);
    return bind(parent);
  }

  @NonNull
  public static MscoLayoutPayButtonBinding bind(@NonNull View rootView) {
    int id;
    // For example, if loadingProgressBar is present but payNowButton is not, the break leaves id
    // as payNowButton's id and the message names it.
    missingId: {
      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }
      id = R.id.payNowButton;
      IconButton payNowButton = ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }
      return new MscoLayoutPayButtonBinding(rootView, loadingProgressBar, payNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
