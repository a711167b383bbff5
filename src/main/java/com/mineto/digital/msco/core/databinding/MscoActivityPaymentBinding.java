/*
 * Gives typed access to the views of the msco_activity_payment layout, whose ConstraintLayout root
 * holds a background image, a protection view, a FrameLayout content area and a fragments
 * background view. inflate creates the view tree and forwards its root to bind. bind checks the
 * four children in a fixed order and stops at the first missing one. Instances come only from
 * bind, through the private constructor, so the fields never hold null.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mineto.digital.msco.core.R;

public final class MscoActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView apBackgroundImg;

  /**
   * Typed as plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View apBgdProtectionView;

  @NonNull
  public final FrameLayout apContentLyt;

  @NonNull
  public final View fragmentsBackgroundView;

  private MscoActivityPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView apBackgroundImg, @NonNull View apBgdProtectionView,
      @NonNull FrameLayout apContentLyt, @NonNull View fragmentsBackgroundView) {
    this.rootView = rootView;
    this.apBackgroundImg = apBackgroundImg;
    this.apBgdProtectionView = apBgdProtectionView;
    this.apContentLyt = apContentLyt;
    this.fragmentsBackgroundView = fragmentsBackgroundView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.msco_activity_payment, parent, false);
    if (attachToParent) {
      // The inflater never attaches the view, so it is added only here and at most once; this path
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoActivityPaymentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.apBackgroundImg;
      AppCompatImageView apBackgroundImg = ViewBindings.findChildViewById(rootView, id);
      if (apBackgroundImg == null) {
        break missingId;
      }

      id = R.id.apBgdProtectionView;
      View apBgdProtectionView = ViewBindings.findChildViewById(rootView, id);
      if (apBgdProtectionView == null) {
        break missingId;
      }

      id = R.id.apContentLyt;
      FrameLayout apContentLyt = ViewBindings.findChildViewById(rootView, id);
      if (apContentLyt == null) {
        break missingId;
      }

      id = R.id.fragmentsBackgroundView;
      View fragmentsBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentsBackgroundView == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new MscoActivityPaymentBinding((ConstraintLayout) rootView, apBackgroundImg,
          apBgdProtectionView, apContentLyt, fragmentsBackgroundView);
    }
    // If apContentLyt is absent, id was last set to R.id.apContentLyt, and
    // fragmentsBackgroundView, which is checked after it, is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
