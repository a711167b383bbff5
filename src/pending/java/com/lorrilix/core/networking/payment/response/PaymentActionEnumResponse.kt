/*
 * Lists the action names the payment backend can report; PaymentActionResponse maps each constant
 * to one PaymentAction.
 */
package com.lorrilix.core.networking.payment.response

enum class PaymentActionEnumResponse {
  DO_PAYMENT,
  CHECKOUT_AT_EXIT_GATE,
  SCAN_QR_CODE_BEFORE_LEAVING_STORE,
  SPOT_CHECK,
  SPOT_CHECK_AT_EXIT_GATE_INITIATED,
  WAIT_FOR_CASH_REGISTER_HANDOVER,
  WAIT_FOR_CASH_REGISTER_PAYMENT_CONFIRMATION,
  CONTINUE_PAYMENT_AT_CASH_REGISTER_AFTER_SUCCESSFUL_SPOT_CHECK,
  SPOT_CHECK_FAILED,
  SHOW_SUCCESS,
  SHOW_ERROR,
  SHOW_CANCELLED
}
