/*
 * Looks up the twelve views of the receipt details layout, a barcode image, a barcode info frame,
 * a divider and nine payment and receipt texts, and keeps them as final fields. bind searches the
 * IDs one at a time in a fixed order and gives up at the first that is absent, throwing an
 * exception that names that ID. inflate requires a parent, inflates the layout into it and then
 * binds the parent, so the fields are found under the caller's container and that container
 * becomes the root. All fields are set once in the private constructor and never change
 * afterwards.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mineto.digital.msco.core.R;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutReceiptDetailsBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView lrdBarcodeImg;

  /**
   * Typed as FrameLayout, so the view under this ID must be a FrameLayout or a subclass of it.
   */
  @NonNull
  public final FrameLayout lrdBarcodeInfoLyt;

  /**
   * Taken as a plain View, so any view type under this ID is accepted.
   */
  @NonNull
  public final View lrdDivider;

  @NonNull
  public final AppCompatTextView lrdPaymentConfirmationTxt;

  @NonNull
  public final AppCompatTextView lrdPaymentDateLabelTxt;

  @NonNull
  public final AppCompatTextView lrdPaymentDateTxt;

  @NonNull
  public final AppCompatTextView lrdPaymentInfoTxt;

  @NonNull
  public final AppCompatTextView lrdPaymentSiteLabelTxt;

  @NonNull
  public final AppCompatTextView lrdPaymentSiteTxt;

  @NonNull
  public final AppCompatTextView lrdPaymentTypeLabelTxt;

  @NonNull
  public final AppCompatTextView lrdPaymentTypeTxt;

  @NonNull
  public final AppCompatTextView lrdReceiptStoredMessageTxt;

  /**
   * Takes the root and the twelve children in the same order bind looks them up.
   */
  private MscoLayoutReceiptDetailsBinding(@NonNull View rootView,
      @NonNull AppCompatImageView lrdBarcodeImg, @NonNull FrameLayout lrdBarcodeInfoLyt,
      @NonNull View lrdDivider, @NonNull AppCompatTextView lrdPaymentConfirmationTxt,
      @NonNull AppCompatTextView lrdPaymentDateLabelTxt,
      @NonNull AppCompatTextView lrdPaymentDateTxt, @NonNull AppCompatTextView lrdPaymentInfoTxt,
      @NonNull AppCompatTextView lrdPaymentSiteLabelTxt,
      @NonNull AppCompatTextView lrdPaymentSiteTxt,
      @NonNull AppCompatTextView lrdPaymentTypeLabelTxt,
      @NonNull AppCompatTextView lrdPaymentTypeTxt,
      @NonNull AppCompatTextView lrdReceiptStoredMessageTxt) {
    this.rootView = rootView;
    this.lrdBarcodeImg = lrdBarcodeImg;
    this.lrdBarcodeInfoLyt = lrdBarcodeInfoLyt;
    this.lrdDivider = lrdDivider;
    this.lrdPaymentConfirmationTxt = lrdPaymentConfirmationTxt;
    this.lrdPaymentDateLabelTxt = lrdPaymentDateLabelTxt;
    this.lrdPaymentDateTxt = lrdPaymentDateTxt;
    this.lrdPaymentInfoTxt = lrdPaymentInfoTxt;
    this.lrdPaymentSiteLabelTxt = lrdPaymentSiteLabelTxt;
    this.lrdPaymentSiteTxt = lrdPaymentSiteTxt;
    this.lrdPaymentTypeLabelTxt = lrdPaymentTypeLabelTxt;
    this.lrdPaymentTypeTxt = lrdPaymentTypeTxt;
    this.lrdReceiptStoredMessageTxt = lrdReceiptStoredMessageTxt;
  }

  @NonNull
  public static MscoLayoutReceiptDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its ID to id before the lookup; a break from this block therefore leaves
    // id pointing at the first missing view, for example the divider when the barcode image and
    // info frame were found but the divider was not.
    missingId: {
      id = R.id.lrdBarcodeImg;
      AppCompatImageView lrdBarcodeImg = ViewBindings.findChildViewById(rootView, id);
      if (lrdBarcodeImg == null) {
        break missingId;
      }

      // If this lookup returns null, none of the ten later IDs are searched.
      id = R.id.lrdBarcodeInfoLyt;
      FrameLayout lrdBarcodeInfoLyt = ViewBindings.findChildViewById(rootView, id);
      if (lrdBarcodeInfoLyt == null) {
        break missingId;
      }

      id = R.id.lrdDivider;
      View lrdDivider = ViewBindings.findChildViewById(rootView, id);
      if (lrdDivider == null) {
        break missingId;
      }

      // From here on every view is an AppCompatTextView, labels and values looked up in pairs for
      // date, site and type.
      id = R.id.lrdPaymentConfirmationTxt;
      AppCompatTextView lrdPaymentConfirmationTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrdPaymentConfirmationTxt == null) {
        break missingId;
      }

      id = R.id.lrdPaymentDateLabelTxt;
      AppCompatTextView lrdPaymentDateLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrdPaymentDateLabelTxt == null) {
        break missingId;
      }

      id = R.id.lrdPaymentDateTxt;
      AppCompatTextView lrdPaymentDateTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrdPaymentDateTxt == null) {
        break missingId;
      }

      id = R.id.lrdPaymentInfoTxt;
      AppCompatTextView lrdPaymentInfoTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrdPaymentInfoTxt == null) {
        break missingId;
      }

      id = R.id.lrdPaymentSiteLabelTxt;
      AppCompatTextView lrdPaymentSiteLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrdPaymentSiteLabelTxt == null) {
        break missingId;
      }

      id = R.id.lrdPaymentSiteTxt;
      AppCompatTextView lrdPaymentSiteTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrdPaymentSiteTxt == null) {
        break missingId;
      }

      id = R.id.lrdPaymentTypeLabelTxt;
      AppCompatTextView lrdPaymentTypeLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrdPaymentTypeLabelTxt == null) {
        break missingId;
      }

      id = R.id.lrdPaymentTypeTxt;
      AppCompatTextView lrdPaymentTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrdPaymentTypeTxt == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twelve views were found and the binding can be
      // built.
      id = R.id.lrdReceiptStoredMessageTxt;
      AppCompatTextView lrdReceiptStoredMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (lrdReceiptStoredMessageTxt == null) {
        break missingId;
      }

      // The cast to View always succeeds; the root is stored as given, without a type check.
      return new MscoLayoutReceiptDetailsBinding((View) rootView, lrdBarcodeImg, lrdBarcodeInfoLyt,
          lrdDivider, lrdPaymentConfirmationTxt, lrdPaymentDateLabelTxt, lrdPaymentDateTxt,
          lrdPaymentInfoTxt, lrdPaymentSiteLabelTxt, lrdPaymentSiteTxt, lrdPaymentTypeLabelTxt,
          lrdPaymentTypeTxt, lrdReceiptStoredMessageTxt);
    }
    // getResourceName turns the int ID into its full resource name; an ID unknown to these
    // resources makes it throw its own exception instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutReceiptDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // A null parent is rejected up front, as the layout is inflated into the parent and the parent
    // is what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is not used, because the views are found by searching the parent in the
    // next step.
    inflater.inflate(R.layout.msco_layout_receipt_details, parent);
    return bind(parent);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }
}
