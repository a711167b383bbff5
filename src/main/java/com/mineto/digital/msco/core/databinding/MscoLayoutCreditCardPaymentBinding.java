/*
 * Binds a credit card payment form: inputs for card number, CVV, expiration date and holder name,
 * each as a TextInputEditText paired with a TextInputLayout, plus a card type image, an
 * InfoMessageLayout, a pay button, a loading ProgressBar and a test card text. inflate places the
 * form into a required parent and binds that parent, which becomes the root. bind resolves all
 * thirteen views in field order and throws on the first one absent, naming it by resource name.
 */
package com.mineto.digital.msco.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mineto.digital.msco.core.R;
import com.mineto.digital.msco.core.views.InfoMessageLayout;

import androidx.viewbinding.ViewBindings;

public final class MscoLayoutCreditCardPaymentBinding {
  private final View rootView;

  /**
   * Each input has two fields, the TextInputEditText and a TextInputLayout with a matching name;
   * bind requires both, so a layout lacking either one fails to bind.
   */
  public final TextInputEditText lccpCardNumberEdt;

  public final TextInputLayout lccpCardNumberLyt;

  public final AppCompatImageView lccpCardTypeImg;

  public final TextInputEditText lccpCvvEdt;

  public final TextInputLayout lccpCvvLyt;

  public final TextInputEditText lccpExpirationDateEdt;

  public final TextInputLayout lccpExpirationDateLyt;

  public final TextInputEditText lccpHolderNameEdt;

  public final TextInputLayout lccpHolderNameLyt;

  public final InfoMessageLayout lccpInfoLyt;

  /**
   * The pay button and the loading ProgressBar are both required; bind fails if either is absent
   * from the layout.
   */
  public final AppCompatButton lccpPayBtn;

  public final ProgressBar lccpPayLoadingPb;

  public final AppCompatTextView lccpTestCardTxt;

  private MscoLayoutCreditCardPaymentBinding(@NonNull View rootView,
      @NonNull TextInputEditText lccpCardNumberEdt, @NonNull TextInputLayout lccpCardNumberLyt,
      @NonNull AppCompatImageView lccpCardTypeImg, @NonNull TextInputEditText lccpCvvEdt,
      @NonNull TextInputLayout lccpCvvLyt, @NonNull TextInputEditText lccpExpirationDateEdt,
      @NonNull TextInputLayout lccpExpirationDateLyt, @NonNull TextInputEditText lccpHolderNameEdt,
      @NonNull TextInputLayout lccpHolderNameLyt, @NonNull InfoMessageLayout lccpInfoLyt,
      @NonNull AppCompatButton lccpPayBtn, @NonNull ProgressBar lccpPayLoadingPb,
      @NonNull AppCompatTextView lccpTestCardTxt) {
    this.rootView = rootView;
    this.lccpCardNumberEdt = lccpCardNumberEdt;
    this.lccpCardNumberLyt = lccpCardNumberLyt;
    this.lccpCardTypeImg = lccpCardTypeImg;
    this.lccpCvvEdt = lccpCvvEdt;
    this.lccpCvvLyt = lccpCvvLyt;
    this.lccpExpirationDateEdt = lccpExpirationDateEdt;
    this.lccpExpirationDateLyt = lccpExpirationDateLyt;
    this.lccpHolderNameEdt = lccpHolderNameEdt;
    this.lccpHolderNameLyt = lccpHolderNameLyt;
    this.lccpInfoLyt = lccpInfoLyt;
    this.lccpPayBtn = lccpPayBtn;
    this.lccpPayLoadingPb = lccpPayLoadingPb;
    this.lccpTestCardTxt = lccpTestCardTxt;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MscoLayoutCreditCardPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Resource ids here are in snake case, such as lccp_card_number_edt, while the fields use
      // camel case; renaming an id in the layout changes the R.id constant referenced on these
      // lines.
      id = R.id.lccp_card_number_edt;
      TextInputEditText lccpCardNumberEdt = ViewBindings.findChildViewById(rootView, id);
      if (lccpCardNumberEdt == null) {
        break missingId;
      }

      id = R.id.lccp_card_number_lyt;
      TextInputLayout lccpCardNumberLyt = ViewBindings.findChildViewById(rootView, id);
      if (lccpCardNumberLyt == null) {
        break missingId;
      }

      id = R.id.lccp_card_type_img;
      AppCompatImageView lccpCardTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (lccpCardTypeImg == null) {
        break missingId;
      }

      id = R.id.lccp_cvv_edt;
      TextInputEditText lccpCvvEdt = ViewBindings.findChildViewById(rootView, id);
      if (lccpCvvEdt == null) {
        break missingId;
      }

      id = R.id.lccp_cvv_lyt;
      TextInputLayout lccpCvvLyt = ViewBindings.findChildViewById(rootView, id);
      if (lccpCvvLyt == null) {
        break missingId;
      }

      // Order matters only for the error: if both the expiration date views and the holder name
      // views were absent, the message would name lccp_expiration_date_edt, the earliest one
      // checked.
      id = R.id.lccp_expiration_date_edt;
      TextInputEditText lccpExpirationDateEdt = ViewBindings.findChildViewById(rootView, id);
      if (lccpExpirationDateEdt == null) {
        break missingId;
      }

      id = R.id.lccp_expiration_date_lyt;
      TextInputLayout lccpExpirationDateLyt = ViewBindings.findChildViewById(rootView, id);
      if (lccpExpirationDateLyt == null) {
        break missingId;
      }

      id = R.id.lccp_holder_name_edt;
      TextInputEditText lccpHolderNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (lccpHolderNameEdt == null) {
        break missingId;
      }

      id = R.id.lccp_holder_name_lyt;
      TextInputLayout lccpHolderNameLyt = ViewBindings.findChildViewById(rootView, id);
      if (lccpHolderNameLyt == null) {
        break missingId;
      }

      // findChildViewById returns its result through a generic type, so a view of another type
      // under this id would fail with a ClassCastException at this assignment rather than
      // returning null.
      id = R.id.lccp_info_lyt;
      InfoMessageLayout lccpInfoLyt = ViewBindings.findChildViewById(rootView, id);
      if (lccpInfoLyt == null) {
        break missingId;
      }

      id = R.id.lccp_pay_btn;
      AppCompatButton lccpPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (lccpPayBtn == null) {
        break missingId;
      }

      id = R.id.lccp_pay_loading_pb;
      ProgressBar lccpPayLoadingPb = ViewBindings.findChildViewById(rootView, id);
      if (lccpPayLoadingPb == null) {
        break missingId;
      }

      id = R.id.lccp_test_card_txt;
      AppCompatTextView lccpTestCardTxt = ViewBindings.findChildViewById(rootView, id);
      if (lccpTestCardTxt == null) {
        break missingId;
      }

      // The constructor receives the thirteen views in the same order as the lookups; no field is
      // left null, because any null lookup leaves the block before this line.
      return new MscoLayoutCreditCardPaymentBinding((View) rootView, lccpCardNumberEdt,
          lccpCardNumberLyt, lccpCardTypeImg, lccpCvvEdt, lccpCvvLyt, lccpExpirationDateEdt,
          lccpExpirationDateLyt, lccpHolderNameEdt, lccpHolderNameLyt, lccpInfoLyt, lccpPayBtn,
          lccpPayLoadingPb, lccpTestCardTxt);
    }
    // The message is Missing required view with ID: followed by the full name, ending in
    // id/lccp_test_card_txt when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MscoLayoutCreditCardPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflated content is attached to parent right away; if bind then throws, those views remain
    // in parent.
    inflater.inflate(R.layout.msco_layout_credit_card_payment, parent);
    return bind(parent);
  }
}
