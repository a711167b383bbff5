/*
 * Binds the receipt barcode info layout, a LinearLayout root holding a confirm button and a
 * message text. The one-argument inflate passes a null parent and no attaching to the
 * three-argument form, which inflates without attaching, adds the root to the parent itself when
 * asked, and binds the new root. bind finds the button first and then the text, and throws naming
 * the first one absent.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutReceiptBarcodeInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton lrbiConfirmBtn;

  @NonNull
  public final AppCompatTextView lrbiMessageTxt;

  private MscoLayoutReceiptBarcodeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton lrbiConfirmBtn, @NonNull AppCompatTextView lrbiMessageTxt) {
    this.rootView = rootView;
    this.lrbiConfirmBtn = lrbiConfirmBtn;
    this.lrbiMessageTxt = lrbiMessageTxt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutReceiptBarcodeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MscoLayoutReceiptBarcodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the check
    // below so that the new root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.msco_layout_receipt_barcode_info, parent, false);
    // A true flag with a null parent calls addView on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MscoLayoutReceiptBarcodeInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lrbi_confirm_btn;
      AppCompatButton lrbiConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (lrbiConfirmBtn == null) {
        break missingId;
      }

      id = R.id.lrbi_message_txt;
      AppCompatTextView lrbiMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrbiMessageTxt == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both children are found; any other root type throws
      // ClassCastException at this point.
      return new MscoLayoutReceiptBarcodeInfoBinding((LinearLayout) rootView, lrbiConfirmBtn,
          lrbiMessageTxt);
    }
    // The message carries the resource name of the ID that was last stored before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
