/*
 * Gives callers the offer image and its special badge from the offer image layout. inflate merges
 * the layout into the supplied parent, and that parent is then bound and returned by getRoot. bind
 * needs both image views to be present below the root and throws, naming the resource, at the
 * first one missing.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mineto.digital.msco.core.R;

/**
 * Holds the views of msco_layout_offer_image_view that its callers use.
 */
public final class MscoLayoutOfferImageViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView loivOfferImg;

  @NonNull
  public final AppCompatImageView loivOfferSpecialBadge;

  private MscoLayoutOfferImageViewBinding(@NonNull View rootView, @NonNull AppCompatImageView loivOfferImg, @NonNull AppCompatImageView loivOfferSpecialBadge) {
    this.rootView = rootView;
    this.loivOfferImg = loivOfferImg;
    this.loivOfferSpecialBadge = loivOfferSpecialBadge;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutOfferImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the views and returns parent, so
    // parent is what bind receives.
    inflater.inflate(R.layout.msco_layout_offer_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MscoLayoutOfferImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loivOfferImg;
      AppCompatImageView loivOfferImg = ViewBindings.findChildViewById(rootView, id);
      if (loivOfferImg == null) {
        break missingId;
      }

      id = R.id.loivOfferSpecialBadge;
      AppCompatImageView loivOfferSpecialBadge = ViewBindings.findChildViewById(rootView, id);
      if (loivOfferSpecialBadge == null) {
        break missingId;
      }

      return new MscoLayoutOfferImageViewBinding(rootView, loivOfferImg, loivOfferSpecialBadge);
    }
    // Reached only through break; id is loivOfferImg or loivOfferSpecialBadge, whichever was
    // looked up last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
