package com.mineto.digital.msco.util.image

import androidx.annotation.DrawableRes
import com.mineto.digital.msco.core.R

/**
 * Each entry is an image slot. Its default drawable is used only while MscoImageProvider holds no
 * override for that slot.
 */
enum class MscoImage(@DrawableRes val default: Int){
    AZTEC_CODE(R.drawable.sc_aztec_code),
    BARCODE(R.drawable.sc_barcode),
    AGE_RESTRICTION_BADGE(R.drawable.sc_ic_age_restriction),
    TOOLTIP_ARROW_DOWN(R.drawable.sc_ic_arrow_down_white),
    CHEVRON_GRAY(R.drawable.sc_ic_arrow_right_gray_small),
    TOOLTIP_ARROW_UP(R.drawable.sc_ic_arrow_up_white),
    CART_BUTTON(R.drawable.sc_ic_cart),
    CHECKMARK_DARK(R.drawable.sc_ic_check_floor),
    CHECKMARK_LIGHT(R.drawable.sc_ic_check_high_contrast_on_success),
    CLOSE_DARK(R.drawable.sc_ic_close),
    CLOSE_ROUND_BACKGROUND(R.drawable.sc_ic_close_details),
    CHEVRON_LIGHT_GRAY(R.drawable.sc_ic_disclosure_arrow),
    TORCH_OFF(R.drawable.sc_ic_flash_off),
    TORCH_ON(R.drawable.sc_ic_flash_on),
    SITE_DETECTION_LOCATION_PERMISSION(R.drawable.sc_ic_location_permission_denied),
    BACK_ARROW_COLORED(R.drawable.sc_ic_nav_back_arrow),
    QUANTITY_BUTTON_DECREASE(R.drawable.sc_ic_quantity_minus),
    QUANTITY_BUTTON_INCREASE(R.drawable.sc_ic_quantity_plus),
    QUANTITY_BUTTON_REMOVE(R.drawable.sc_ic_quantity_remove),
    QUANTITY_BUTTON_WEIGHT_INPUT(R.drawable.sc_ic_quantity_scale),
    QUANTITY_BUTTON_LENGTH_INPUT(R.drawable.sc_ic_length_input),
    QUANTITY_BUTTON_AREA_INPUT(R.drawable.sc_ic_area_input),
    QUANTITY_BUTTON_ZERO_QUANTITY(R.drawable.sc_ic_quantity_shopping_cart),
    PRODUCT_OFFLINE_HINT(R.drawable.sc_ic_question_mark),
    WEIGHT_INPUT(R.drawable.sc_ic_scale_graphic),
    OPEN_SCANNER(R.drawable.sc_ic_scan_open),
    SITE_DETECTION_ERROR(R.drawable.sc_ic_site_detection_error),
    SITE_DETECTION_DISABLED_SITE(R.drawable.sc_ic_site_detection_invalid_site),
    OFFER_BADGE(R.drawable.sc_ic_special_offer_badge),
    VOUCHER_UNREDEEMED(R.drawable.sc_ic_voucher),
    VOUCHER_FALLBACK(R.drawable.sc_ic_voucher_fallback),
    VOUCHER_REDEEMED(R.drawable.sc_ic_voucher_used),
    PRODUCT_ERROR_HINT(R.drawable.sc_ic_warning_round),
    WARNING(R.drawable.sc_ic_warning_round_dark),
    /**
     * Entry names need not match drawable file names, so overrides are keyed by entry and not by
     * resource name. Renaming an entry breaks override maps built against it.
     */
    SCANNABLE_BARCODE_CORNERS(R.drawable.sc_barcode_border_forced_verification_background),
    EMPTY_CART(R.drawable.sc_img_cart_empty),
    GENERIC_ERROR(R.drawable.sc_img_generic_error),
    SCANNER_INFO_VIEW_ICON(R.drawable.sc_img_paused_camera),
    VOUCHER_LIST_EMPTY(R.drawable.sc_img_voucher_empty),
    QR_CODE(R.drawable.sc_qr_code),
    SCANNER_FRAME(R.drawable.sc_scanner_frame),
    MANUAL_EAN_INPUT(R.drawable.sc_ic_manual_ean_input),
    NETWORK_ISSUE(R.drawable.ic_no_wifi),
    RECEIPT(R.drawable.sc_ic_receipt),
    MANUAL_CART_EVALUATION(R.drawable.sc_ic_manual_cart_evaluation),
    ADD_CREDIT_CARD(R.drawable.sc_ic_payment_method),
    ADD_PAYMENT_METHOD_FALLBACK(R.drawable.sc_ic_payment_method),
    CARD_BACKGROUND_MASTERCARD(R.drawable.sc_ic_payment_method),
    CARD_BACKGROUND_PAYPAL(R.drawable.sc_ic_payment_method),
    CARD_BACKGROUND_VISA(R.drawable.sc_ic_payment_method),
    LOGO_AMEX(R.drawable.sc_ic_payment_method),
    LOGO_DINERS_CLUB(R.drawable.sc_ic_payment_method),
    LOGO_MASTERCARD(R.drawable.sc_ic_payment_method),
    LOGO_PAYPAL(R.drawable.sc_ic_payment_method),
    LOGO_SEPA(R.drawable.sc_ic_payment_method),
    LOGO_SOFORT(R.drawable.sc_ic_payment_method),
    LOGO_VISA(R.drawable.sc_ic_payment_method),
    PAYMENT_METHOD_NOT_PRIMARY(R.drawable.sc_ic_payment_method),
    PAYMENT_METHOD_REMOVE(R.drawable.sc_ic_payment_method),
    PRIMARY_METHOD_PRIMARY(R.drawable.sc_ic_payment_method)
}
