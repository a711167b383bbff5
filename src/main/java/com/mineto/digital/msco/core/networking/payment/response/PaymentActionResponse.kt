/*
 * Turns a payment-status JSON response into a domain PaymentAction. Gson fills currentAction and
 * isPaymentDone from the payload. additionalParams is transient, so Gson skips it, and it must be
 * set before toPaymentAction is called for any action that casts it. toPaymentAction picks one
 * PaymentAction subtype per enum value and passes isPaymentDone through unchanged.
 */
package com.mineto.digital.msco.core.networking.payment.response

import com.mineto.digital.msco.core.payment.AgeVerificationFailed
import com.mineto.digital.msco.core.payment.AgeVerificationParamsResponse
import com.mineto.digital.msco.core.payment.CheckoutAtExitGate
import com.mineto.digital.msco.core.payment.ContinuePaymentAtCashRegisterAfterSuccessfulSpotCheckParamsResponse
import com.mineto.digital.msco.core.payment.DoPayment
import com.mineto.digital.msco.core.payment.ExitGateCheckoutParamsResponse
import com.mineto.digital.msco.core.payment.ForcedVerificationParamsResponse
import com.mineto.digital.msco.core.payment.PaymentAction
import com.mineto.digital.msco.core.payment.PaymentActionAdditionalParamsResponse
import com.mineto.digital.msco.core.payment.ScanExitCodeBeforeLeavingStore
import com.mineto.digital.msco.core.payment.ShowCancelled
import com.mineto.digital.msco.core.payment.ShowError
import com.mineto.digital.msco.core.payment.ShowSpotCheckFailed
import com.mineto.digital.msco.core.payment.ShowSuccess
import com.mineto.digital.msco.core.payment.WaitForAgeVerification
import com.mineto.digital.msco.core.payment.WaitForCashRegisterHandover
import com.mineto.digital.msco.core.payment.WaitForCashRegisterHandoverParamsResponse
import com.mineto.digital.msco.core.payment.WaitForCashRegisterPaymentConfirmation
import com.mineto.digital.msco.core.payment.WaitForCashRegisterPaymentConfirmationParamsResponse
import com.mineto.digital.msco.core.payment.WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck
import com.mineto.digital.msco.core.payment.WaitForSpotCheck
import com.mineto.digital.msco.core.payment.WaitForSpotCheckAtExitGate
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The class also implements Serializable, and the transient marker keeps additionalParams out of
 * Java serialization too, so a deserialized copy holds null there.
 */
class PaymentActionResponse(
    @field:SerializedName("currentAction")
    val currentAction: PaymentActionEnumResponse,
    @field:SerializedName("isPaymentDone")
    val isPaymentDone: Boolean,
    @Transient
    var additionalParams: PaymentActionAdditionalParamsResponse? = null
) : Serializable {
    /**
     * The when is an expression over the enum with no else branch, so adding an enum value fails
     * compilation until it is mapped here. Values without extra data build their action from
     * isPaymentDone alone.
     */
    fun toPaymentAction(): PaymentAction = when (this.currentAction) {
        PaymentActionEnumResponse.DO_PAYMENT ->
            DoPayment(this.isPaymentDone)

        // The cast needs additionalParams to hold an ExitGateCheckoutParamsResponse; null or
        // another subtype makes the cast throw instead of building the action.
        PaymentActionEnumResponse.CHECKOUT_AT_EXIT_GATE ->
            CheckoutAtExitGate(
                this.isPaymentDone,
                this.additionalParams as ExitGateCheckoutParamsResponse
            )

        PaymentActionEnumResponse.SCAN_QR_CODE_BEFORE_LEAVING_STORE ->
            ScanExitCodeBeforeLeavingStore(this.isPaymentDone)

        // SPOT_CHECK and the exit-gate variant below both expect ForcedVerificationParamsResponse,
        // so the same params type serves either wait state.
        PaymentActionEnumResponse.SPOT_CHECK ->
            WaitForSpotCheck(
                this.isPaymentDone,
                this.additionalParams as ForcedVerificationParamsResponse
            )

        PaymentActionEnumResponse.SPOT_CHECK_AT_EXIT_GATE_INITIATED ->
            WaitForSpotCheckAtExitGate(
                this.isPaymentDone,
                this.additionalParams as ForcedVerificationParamsResponse
            )

        // Each cash-register state below needs its own params subtype, cast the same unchecked way
        // as above.
        PaymentActionEnumResponse.WAIT_FOR_CASH_REGISTER_HANDOVER ->
            WaitForCashRegisterHandover(
                this.isPaymentDone,
                this.additionalParams as WaitForCashRegisterHandoverParamsResponse
            )

        PaymentActionEnumResponse.WAIT_FOR_CASH_REGISTER_PAYMENT_CONFIRMATION ->
            WaitForCashRegisterPaymentConfirmation(
                this.isPaymentDone,
                this.additionalParams as WaitForCashRegisterPaymentConfirmationParamsResponse
            )

        PaymentActionEnumResponse.CONTINUE_PAYMENT_AT_CASH_REGISTER_AFTER_SUCCESSFUL_SPOT_CHECK ->
            WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheck(
                this.isPaymentDone,
                this.additionalParams as ContinuePaymentAtCashRegisterAfterSuccessfulSpotCheckParamsResponse
            )

        PaymentActionEnumResponse.SPOT_CHECK_FAILED ->
            ShowSpotCheckFailed(this.isPaymentDone)

        // The three display states carry no params, so a missing additionalParams does no harm for
        // them.
        PaymentActionEnumResponse.SHOW_SUCCESS -> ShowSuccess(this.isPaymentDone)
        PaymentActionEnumResponse.SHOW_ERROR -> ShowError(this.isPaymentDone)
        PaymentActionEnumResponse.SHOW_CANCELLED -> ShowCancelled(this.isPaymentDone)
        // Age verification is the last branch that needs params; the failure branch after it uses
        // only isPaymentDone.
        PaymentActionEnumResponse.WAIT_FOR_AGE_VERIFICATION ->
            WaitForAgeVerification(
                this.isPaymentDone,
                this.additionalParams as AgeVerificationParamsResponse
            )
        PaymentActionEnumResponse.AGE_VERIFICATION_FAILED ->
            AgeVerificationFailed(this.isPaymentDone)
    }
}
