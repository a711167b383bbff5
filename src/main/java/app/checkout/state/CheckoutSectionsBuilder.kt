/*
 * Builds the ordered list of checkout screen sections for one checkout. onResult first loads
 * basket slots for the incoming data, then runs the add steps in a fixed order, and they fill two
 * shared lists, sections and nextSteps. Once an Unresolved section has been collected, later steps
 * stop adding full sections and record the steps the user still has to finish. The confirmation
 * step folds those steps into one item list section. A final section built from the phone number,
 * the message and a booking flag closes every successful build.
 */
package app.checkout.state

import app.basket3.BasketSlotLoader
import app.checkout.mapper.FulfillmentMapper
import app.checkout.mapper.InstructionsMapper
import app.checkout.mapper.ItemListMapper
import app.checkout.mapper.PaymentStateMapper
import app.checkout.mapper.PromoStateLoader
import app.checkout.mapper.ServiceInfoMapper
import app.checkout.mapper.ShippingInfoMapper
import app.checkout.mapper.ShopTitleResolver
import app.checkout.mapper.SummaryMapper
import app.checkout.mapper.TimeSlotMapper
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutResult
import app.checkout.model.CheckoutState
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore

/**
 * Each mapper turns the CheckoutData into one section's state, and shopStateProvider supplies the
 * current address whose serviceType decides the delivery mode.
 */
class CheckoutSectionsBuilder(
    private val dispatcher: CoroutineDispatcher,
    private val updateSubstitutes: BasketSlotLoader,
    private val getAddressSectionDataState: FulfillmentMapper,
    private val getVoucherSectionDataState: PromoStateLoader,
    private val getUserMessageSectionDataState: InstructionsMapper,
    private val getUserPhoneNumberSectionDataState: ShopTitleResolver,
    private val getTimeSlotSectionDataState: ShippingInfoMapper,
    private val getPaymentSectionDataState: PaymentStateMapper,
    private val getNextStepsSectionDataState: ItemListMapper,
    private val getSummarySectionDataState: SummaryMapper,
    private val getLegalSectionDataState: ServiceInfoMapper,
    private val getConfirmationSectionDataState: TimeSlotMapper,
    private val shopStateProvider: UserProfileStore
) : SyncListener {

    /**
     * Ordered output of one build, filled in place by the add steps and read back by
     * hasUnresolvedSection and buildSummarySection.
     */
    private val sections = ArrayList<CheckoutState>()
    /**
     * Filled only while an Unresolved section exists, because every add to it sits behind
     * hasUnresolvedSection, and it is handed to the item list mapper.
     */
    private val nextSteps = ArrayList<CheckoutState.NextSteps.NextStep>()

    // True once any collected section is unresolved; further sections then only contribute next steps.
    private val hasUnresolvedSection: Boolean
        get() = sections.any { checkoutState -> checkoutState is CheckoutState.Unresolved }

    override suspend fun onResult(
        checkoutData: CheckoutData
    ): TransferResult = withContext(dispatcher) {
        // A loading failure is passed on as a new Failure with the same status and error, and no
        // section is built.
        when (val result = updateSubstitutes.loadBasketSlots(checkoutData)) {
            is TransferResult.Success -> try {
                // If the loaded data is not CheckoutData, the cast throws and the catch below
                // turns it into a failure result.
                val checkout = result.data as CheckoutData

                // Both lists are emptied before each build so that sections from an earlier
                // checkout never leak into this one.
                sections.clear()
                nextSteps.clear()

                // Order matters: each add call reads hasUnresolvedSection from the sections
                // collected so far, so the first Unresolved section switches every later one from
                // sections to next steps.
                checkout.addAddressSection()
                checkout.addUserMessageSection()
                checkout.addUserPhoneNumberSection()
                checkout.addTimeSlotSection()
                checkout.addVouchersSection()
                checkout.addPaymentSection()
                // Runs after every step that can add a next step, so the item list it creates sees
                // the full list of steps.
                addConfirmationSection()
                checkout.addSummarySection()
                checkout.addLegalSection()
                // Must run last, because it reads the phone and message states that the earlier
                // steps placed in sections.
                checkout.buildSummarySection()

                TransferResult.success(
                    data = CheckoutResult(
                        checkoutId = checkout.checkoutId,
                        substitutes = checkout.substitutes,
                        // A copy: the builder's own list is emptied and refilled by the next build, and a result holding
                        // it would change under the state already shown and equal the next one (no new state emitted).
                        sections = sections.toList()
                    )
                )
            } catch (throwable: Exception) {
                // An exception thrown by a mapper is returned as a failure result rather than
                // thrown to the caller.
                TransferResult.failure(throwable = throwable)
            }
            is TransferResult.Failure -> {
                TransferResult.Failure(
                    status = result.status, error = result.error
                )
            }
        }
    }


    private suspend fun CheckoutData.addUserPhoneNumberSection() {
        // Undefined and Defined states are handled alike, while the Gone state hides the phone
        // part entirely, adding neither a section nor a next step.
        when (val phoneNumberState = with(getUserPhoneNumberSectionDataState) { resolvePhoneNumberState() }) {
            is CheckoutState.PhoneNumberState.UndefinedPhoneNumberState,
            is CheckoutState.PhoneNumberState.DefinedPhoneNumberState -> {
                if (hasUnresolvedSection) {
                    nextSteps.add(CheckoutState.NextSteps.NextStep.USER_PHONE_NUMBER)
                } else {
                    sections.add(phoneNumberState)
                }
            }
            is CheckoutState.PhoneNumberState.GonePhoneNumberState -> {
                // No-Op
            }
        }
    }

    private suspend fun CheckoutData.addVouchersSection() {
        // Vouchers follow the same rule as the phone number, and a Gone state leaves no trace in
        // either list.
        when (val voucherState = with(getVoucherSectionDataState) { loadPromoState() }) {
            is CheckoutState.VoucherState.UndefinedVoucherState,
            is CheckoutState.VoucherState.DefinedVoucherState -> {
                if (hasUnresolvedSection) {
                    nextSteps.add(CheckoutState.NextSteps.NextStep.VOUCHERS)
                } else {
                    sections.add(voucherState)
                }
            }
            is CheckoutState.VoucherState.GoneVoucherState -> {
                // No-Op
            }
        }
    }

    private fun CheckoutData.addUserMessageSection() {
        // This step never adds a next step, and deliveryMode is null when there is no current
        // address.
        if (!hasUnresolvedSection && !options.isUserMessageDisabled()) {
            sections.add(
                getUserMessageSectionDataState.toInstructions(
                    data = this,
                    deliveryMode = shopStateProvider.currentAddress?.serviceType
                )
            )
        }
    }

    private fun CheckoutData.addSummarySection() {
        if (!hasUnresolvedSection) {
            sections.add(getSummarySectionDataState.toSummary(data = this))
        }
    }

    private fun CheckoutData.addTimeSlotSection() {
        // The mapper runs even when its result only decides whether a next step is added.
        val deliveryTimeState = getTimeSlotSectionDataState.toShipping(data = this)
        if (hasUnresolvedSection) {
            // Any service type other than DELIVERY, including a missing address, selects the
            // pickup step.
            val nextStep = if (shopStateProvider.currentAddress?.serviceType == DeliveryMode.DELIVERY) {
                CheckoutState.NextSteps.NextStep.TIME_SLOT_DELIVERY
            } else {
                CheckoutState.NextSteps.NextStep.TIME_SLOT_PICKUP
            }
            // Only an undefined service type needs a time slot step, and other states add nothing
            // while unresolved.
            if (deliveryTimeState is CheckoutState.DeliveryTimeState.UndefinedServiceTypeState) {
                nextSteps.add(nextStep)
            }
        } else {
            sections.add(deliveryTimeState)
        }
    }

    private fun CheckoutData.addPaymentSection() {
        val paymentMethodState = getPaymentSectionDataState.toPaymentState(data = this)
        if (hasUnresolvedSection) {
            // Undefined payment and undefined delivery always need the payment step, while defined
            // and market-without-payment states need none.
            when (paymentMethodState) {
                is CheckoutState.PaymentMethodState.UndefinedPaymentState -> {
                    nextSteps.add(CheckoutState.NextSteps.NextStep.PAYMENT)
                }
                is CheckoutState.PaymentMethodState.MarketOnlyPaymentState -> {
                    // A market-only payment needs the user's action only when the options require
                    // payment.
                    if (options.isPaymentRequired()) {
                        nextSteps.add(CheckoutState.NextSteps.NextStep.PAYMENT)
                    }
                }
                is CheckoutState.PaymentMethodState.UndefinedDeliveryState -> {
                    nextSteps.add(CheckoutState.NextSteps.NextStep.PAYMENT)
                }
                is CheckoutState.PaymentMethodState.DefinedPaymentState,
                is CheckoutState.PaymentMethodState.MarketWithoutPaymentState -> {
                    // No-Op
                }
            }
        } else {
            sections.add(paymentMethodState)
        }
    }

    private fun addConfirmationSection() {
        if (hasUnresolvedSection) {
            // CONFIRMATION is always the last step, and the item list section it creates keeps
            // hasUnresolvedSection true, so the summary and legal steps are skipped.
            nextSteps.add(CheckoutState.NextSteps.NextStep.CONFIRMATION)
            sections.add(getNextStepsSectionDataState.toItemList(data = nextSteps))
        }
    }

    private fun CheckoutData.addLegalSection() {
        if (!hasUnresolvedSection) {
            // A null service info leaves out the legal section.
            getLegalSectionDataState.toServiceInfo(data = this)?.let {
                sections.add(it)
            }
        }
    }

    private fun CheckoutData.addAddressSection() {
        if (!hasUnresolvedSection) {
            sections.add(getAddressSectionDataState.toFulfillment(data = this))
        }
    }

    private fun CheckoutData.buildSummarySection() {
        // nextSteps can only be non-empty while a section is unresolved, so in practice booking is
        // enabled exactly when nothing is unresolved. For example, one Unresolved section plus the
        // CONFIRMATION step gives false.
        val confirmation = !hasUnresolvedSection && nextSteps.isEmpty()
        // Takes the first defined phone state, or null when the phone section is undefined, gone
        // or skipped.
        val phoneNumber = sections.filterIsInstance<CheckoutState.PhoneNumberState.DefinedPhoneNumberState>().firstOrNull()?.phoneNumber
        val displayMessage = sections.filterIsInstance<CheckoutState.MessageState.MessageDisplayState.DefinedMessageDisplayState>().firstOrNull()?.message
        val infoMessage = sections.filterIsInstance<CheckoutState.MessageState.MessageInfoState.DefinedMessageInfoState>().firstOrNull()?.message
        // A display message wins over an info message, and message is null when neither is
        // present.
        val message = displayMessage ?: infoMessage
        sections.add(getConfirmationSectionDataState.toTimeSlot(data = this, isBookingEnabled = confirmation, merchantPhone = phoneNumber, serverMessage = message))
    }
}
