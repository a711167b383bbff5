/*
 * Wraps the payment step reported by the backend and converts it into the app's PaymentAction
 * type. Gson fills currentAction from the JSON field "currentAction". toPaymentAction then maps it
 * through a when with one branch per enum constant, each giving a PaymentAction object. The class
 * is Serializable, so instances can be written with java.io serialization.
 */
package com.lorrilix.core.networking.payment.response

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.payment.CheckoutAtExitGate
import com.lorrilix.core.payment.DoPayment
import com.lorrilix.core.payment.PaymentAction
import com.lorrilix.core.payment.ScanExitCodeBeforeLeavingStore
import com.lorrilix.core.payment.ShowCancelled
import com.lorrilix.core.payment.ShowError
import com.lorrilix.core.payment.ShowSpotCheckFailed
import com.lorrilix.core.payment.ShowSuccess
import com.lorrilix.core.payment.WaitForCashRegisterHandover
import com.lorrilix.core.payment.WaitForCashRegisterPaymentConfirmation
import com.lorrilix.core.payment.WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck
import com.lorrilix.core.payment.WaitForSpotCheck
import com.lorrilix.core.payment.WaitForSpotCheckAtExitGate
import java.io.Serializable

class PaymentActionResponse(
    @SerializedName("currentAction")
    val currentAction: PaymentActionEnumResponse
) : Serializable {

  /**
   * The when has no else branch, so a constant added to PaymentActionEnumResponse stops this from
   * compiling until it gets its own branch. Names differ between the two sides: SPOT_CHECK becomes
   * WaitForSpotCheck, and SCAN_QR_CODE_BEFORE_LEAVING_STORE becomes
   * ScanExitCodeBeforeLeavingStore.
   */
  fun toPaymentAction(): PaymentAction =
      when (currentAction) {
        PaymentActionEnumResponse.DO_PAYMENT -> DoPayment
        PaymentActionEnumResponse.CHECKOUT_AT_EXIT_GATE -> CheckoutAtExitGate
        PaymentActionEnumResponse.SCAN_QR_CODE_BEFORE_LEAVING_STORE -> ScanExitCodeBeforeLeavingStore
        PaymentActionEnumResponse.SPOT_CHECK -> WaitForSpotCheck
        PaymentActionEnumResponse.SPOT_CHECK_AT_EXIT_GATE_INITIATED -> WaitForSpotCheckAtExitGate
        PaymentActionEnumResponse.WAIT_FOR_CASH_REGISTER_HANDOVER -> WaitForCashRegisterHandover
        PaymentActionEnumResponse.WAIT_FOR_CASH_REGISTER_PAYMENT_CONFIRMATION -> WaitForCashRegisterPaymentConfirmation
        PaymentActionEnumResponse.CONTINUE_PAYMENT_AT_CASH_REGISTER_AFTER_SUCCESSFUL_SPOT_CHECK -> WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck
        PaymentActionEnumResponse.SPOT_CHECK_FAILED -> ShowSpotCheckFailed
        PaymentActionEnumResponse.SHOW_SUCCESS -> ShowSuccess
        PaymentActionEnumResponse.SHOW_ERROR -> ShowError
        PaymentActionEnumResponse.SHOW_CANCELLED -> ShowCancelled
      }
}
