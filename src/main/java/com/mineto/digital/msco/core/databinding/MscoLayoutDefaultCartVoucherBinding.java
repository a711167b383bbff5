/*
 * Exposes the four views of the default cart voucher layout, which is inflated into a caller's
 * parent and then bound against that parent. bind finds the remove button, subtitle, thumbnail and
 * title by id in that order. If any is missing it throws, naming the first absent id, so a
 * returned binding has all four.
 */
package com.mineto.digital.msco.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

public final class MscoLayoutDefaultCartVoucherBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageButton lcviRemoveBtn;

  /**
   * Sub title of voucherView
   */
  @NonNull
  public final AppCompatTextView lcviSubtitleTxt;

  @NonNull
  public final AppCompatImageView lcviThumbnailImg;

  @NonNull
  public final AppCompatTextView lcviTitleTxt;

  private MscoLayoutDefaultCartVoucherBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton lcviRemoveBtn, @NonNull AppCompatTextView lcviSubtitleTxt,
      @NonNull AppCompatImageView lcviThumbnailImg, @NonNull AppCompatTextView lcviTitleTxt) {
    this.rootView = rootView;
    this.lcviRemoveBtn = lcviRemoveBtn;
    this.lcviSubtitleTxt = lcviSubtitleTxt;
    this.lcviThumbnailImg = lcviThumbnailImg;
    this.lcviTitleTxt = lcviTitleTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutDefaultCartVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the layout is inflated into it and the parent then
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated children go straight into parent; bind(parent) reads them back from there, so
    // getRoot returns parent.
    inflater.inflate(R.layout.msco_layout_default_cart_voucher, parent);
    return MscoLayoutDefaultCartVoucherBinding.bind(parent);
  }

  @NonNull
  public static MscoLayoutDefaultCartVoucherBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // A null lookup jumps past the constructor to the code after this block with id left at the
    // failed lookup's value; for example, if only lcviThumbnailImg is absent, id is
    // R.id.lcviThumbnailImg and the message names it.
    missingId: {
      id = R.id.lcviRemoveBtn;
      AppCompatImageButton lcviRemoveBtn = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (lcviRemoveBtn == null) {
        break missingId;
      }

      id = R.id.lcviSubtitleTxt;
      AppCompatTextView lcviSubtitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lcviSubtitleTxt == null) {
        break missingId;
      }

      id = R.id.lcviThumbnailImg;
      AppCompatImageView lcviThumbnailImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lcviThumbnailImg == null) {
        break missingId;
      }

      id = R.id.lcviTitleTxt;
      AppCompatTextView lcviTitleTxt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (lcviTitleTxt == null) {
        break missingId;
      }

      return new MscoLayoutDefaultCartVoucherBinding(rootView, lcviRemoveBtn, lcviSubtitleTxt,
          lcviThumbnailImg, lcviTitleTxt);
    }
    // Uses rootView's resources to turn the int id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
