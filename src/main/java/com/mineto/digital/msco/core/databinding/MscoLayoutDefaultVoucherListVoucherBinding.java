/*
 * Binds the default voucher list entry layout: an image inside a container, a more-details text
 * and a VoucherView, all found under the parent the layout is inflated into. inflate attaches the
 * layout's contents to the parent and binds the parent. bind fetches the four views by id in field
 * order and throws on the first one missing, naming its resource. Here the VoucherView is a child
 * found by id, not the root itself.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.voucher.VoucherView;

public final class MscoLayoutDefaultVoucherListVoucherBinding {
  @NonNull
  private final View rootView;

  /**
   * Show the icon of the voucherView in the list
   */
  @NonNull
  public final AppCompatImageView ldviImage;

  /**
   * image container
   */
  @NonNull
  public final FrameLayout ldviImageContainer;

  @NonNull
  public final AppCompatTextView ldviMoreDetailsTxt;

  /**
   * Found as a descendant of the root by id, not the root itself.
   */
  @NonNull
  public final VoucherView ldviVoucherLyt;

  private MscoLayoutDefaultVoucherListVoucherBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ldviImage, @NonNull FrameLayout ldviImageContainer,
      @NonNull AppCompatTextView ldviMoreDetailsTxt, @NonNull VoucherView ldviVoucherLyt) {
    this.rootView = rootView;
    this.ldviImage = ldviImage;
    this.ldviImageContainer = ldviImageContainer;
    this.ldviMoreDetailsTxt = ldviMoreDetailsTxt;
    this.ldviVoucherLyt = ldviVoucherLyt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutDefaultVoucherListVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused because the layout's contents are inflated into it and it becomes
    // the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.msco_layout_default_voucher_list_voucher, parent);
    return MscoLayoutDefaultVoucherListVoucherBinding.bind(parent);
  }

  @NonNull
  public static MscoLayoutDefaultVoucherListVoucherBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // On a failed lookup, control leaves this block with id naming that view and continues to the
    // exception below.
    missingId: {
      id = R.id.ldviImage;
      AppCompatImageView ldviImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ldviImage == null) {
        break missingId;
      }

      id = R.id.ldviImageContainer;
      FrameLayout ldviImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ldviImageContainer == null) {
        break missingId;
      }

      id = R.id.ldviMoreDetailsTxt;
      AppCompatTextView ldviMoreDetailsTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ldviMoreDetailsTxt == null) {
        break missingId;
      }

      id = R.id.ldviVoucherLyt;
      // If a view with this id exists but is not a VoucherView, the cast throws
      // ClassCastException, which is not turned into the missing-view message.
      VoucherView ldviVoucherLyt = (VoucherView) ViewBindings.findChildViewById(rootView, id);
      if (ldviVoucherLyt == null) {
        break missingId;
      }

      return new MscoLayoutDefaultVoucherListVoucherBinding(rootView, ldviImage, ldviImageContainer, ldviMoreDetailsTxt, ldviVoucherLyt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
