/*
 * Looks up the touch frame, the photo view and the shade view of the product image layout and
 * holds them as final fields. bind checks the three IDs in the order frame, image, shade and stops
 * at the first that is missing, so the later ones are not searched at all. inflate inflates the
 * layout into a required parent and then binds that parent, which makes the parent the root kept
 * here and returned by getRoot.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.product.detail.image.TouchFrameLayout;
import com.mineto.digital.msco.core.views.photo_view.PhotoView;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutProductImageBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TouchFrameLayout lpiFrameLyt;

  @NonNull
  public final PhotoView lpiProductImg;

  @NonNull
  public final View lpiShadeView;

  private MscoLayoutProductImageBinding(@NonNull View rootView,
      @NonNull TouchFrameLayout lpiFrameLyt, @NonNull PhotoView lpiProductImg,
      @NonNull View lpiShadeView) {
    this.rootView = rootView;
    this.lpiFrameLyt = lpiFrameLyt;
    this.lpiProductImg = lpiProductImg;
    this.lpiShadeView = lpiShadeView;
  }

  @NonNull
  public static MscoLayoutProductImageBinding bind(@NonNull View rootView) {
    int id;
    // Because only the first absent ID is reported, with both the image and the shade missing the
    // message names the image alone; the shade shows up in a second error once the image is
    // present.
    missingId: {
      id = R.id.lpi_frame_lyt;
      TouchFrameLayout lpiFrameLyt = ViewBindings.findChildViewById(rootView, id);
      if (lpiFrameLyt == null) {
        break missingId;
      }

      id = R.id.lpi_product_img;
      PhotoView lpiProductImg = ViewBindings.findChildViewById(rootView, id);
      if (lpiProductImg == null) {
        break missingId;
      }

      id = R.id.lpi_shade_view;
      // The shade is taken as a plain View, so any view type under this ID passes.
      View lpiShadeView = ViewBindings.findChildViewById(rootView, id);
      if (lpiShadeView == null) {
        break missingId;
      }

      // The root is kept as a plain View, so callers get no layout-specific type from getRoot.
      return new MscoLayoutProductImageBinding((View) rootView, lpiFrameLyt, lpiProductImg,
          lpiShadeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutProductImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Without a parent there would be nothing to inflate into and nothing for bind to search, so
    // null fails early with the name of the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_product_image, parent);
    return bind(parent);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}
