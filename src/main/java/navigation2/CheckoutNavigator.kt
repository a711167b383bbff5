/*
 * Routes the checkout flow through one NavController. Each navigate method packs its arguments
 * into a Bundle under fixed string keys, and the companion's getters read those same keys back on
 * the destination side, so a key renamed in one place must be renamed in the other. Destination
 * ids come from the private ArgumentsReader object, which copies them from NavDestinationIds. Most
 * calls add standard transitions, single-top or pop-up options through NavOptions. Payment
 * selection and the basket are handed to PaymentNavigator and ReorderNavigator.
 */
package navigation2

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import app.address.text.Price
import app.loyalty.reorder.ReorderNavigator
import app.market.FulfillmentType
import app.navigation3.PaymentNavigator
import app.order.confirmation.ConfirmationData
import app.shop.navigation.ShopNavigator
import bundles.BundleBuilder
import checkoutnavigation.CheckoutSuccessParams
import checkoutnav.NavAnimIds
import app.navigation6.NavDestinationIds
import app.navigation6.NavGraphIds
import de.mineto.app.navigation.checkout.model.ParcelablePaymentWebViewParams
import navigation3.withStandardTransitions
import de.mineto.app.R
import service.EntryPoint

class CheckoutNavigator(
    private val navController: NavController,
) {
    // Graph inflation and readers for the arguments passed to the checkout destinations
    companion object CheckoutNavArgs {
        fun inflateGraph(navInflater: NavInflater): NavGraph =
            navInflater.inflate(NavGraphIds.checkout)

        fun getCheckoutRouteId(): Int = ArgumentsReader.checkoutRouteId

        /**
         * Throws when the bundle is null or holds no string under the key, so the confirmation
         * screen needs navigateToConfirmation's arguments.
         */
        fun getOrderNumber(bundle: Bundle?): String =
            bundle?.getString("orderNumber") ?: throw IllegalArgumentException("Missing orderNumber")

        fun getServiceType(bundle: Bundle?): String =
            bundle?.getString("serviceType") ?: throw IllegalArgumentException("Missing serviceType")

        fun getTimeslotRange(bundle: Bundle?): String =
            bundle?.getString("timeslotRange") ?: throw IllegalArgumentException("Missing timeslotRange")

        /**
         * For a non-null bundle, getLong returns 0 when the key is absent, so the exception is
         * thrown only for a null bundle.
         */
        fun getStartTime(bundle: Bundle?): Long =
            bundle?.getLong("startTime") ?: throw IllegalArgumentException("Missing startTime")

        /**
         * The key is spelled "EndTime" with a capital E here and in navigateToConfirmation, and
         * both must stay the same.
         */
        fun getEndTime(bundle: Bundle?): Long =
            bundle?.getLong("EndTime") ?: throw IllegalArgumentException("Missing EndTime")

        /**
         * A null bundle counts as false, and a missing key also gives false.
         */
        fun getWasInOrderModify(bundle: Bundle?): Boolean =
            bundle?.getBoolean("wasInOrderModify") ?: false

        /**
         * A missing key gives 0 from getInt, so only a null bundle throws.
         */
        fun getTransportBoxDepositValue(bundle: Bundle?): Int =
            bundle?.getInt("transportBoxDepositValue") ?: throw IllegalArgumentException("Missing transportBoxDepositValue")

        /**
         * A null bundle gives null. A bundle without the key still gives a price, built from 0
         * cents.
         */
        fun getDrataTecBasketPrice(bundle: Bundle?): Price? =
            bundle?.let {
                val cents = it.getInt("drataTecBasketPriceInCents")
                Price.Companion.fromCents(cents)
            }

        fun getMarketType(bundle: Bundle?): String =
            bundle?.getString("marketType") ?: throw IllegalArgumentException("Missing marketType")

        /**
         * Null is a valid result here, because navigateToDeliveryAddress may store null strings
         * under both keys.
         */
        fun getDeliveryAddressId(bundle: Bundle?): String? =
            bundle?.getString("deliveryAddressId")

        fun getAddressParams(bundle: Bundle?): String? =
            bundle?.getString("addressParams")

        /**
         * Unpacks the parcelable stored by navigateToPaymentWebView into url, method and body. It
         * throws when the bundle or the parcelable is missing.
         */
        fun getWebViewParams(bundle: Bundle?): Triple<String, String, Map<*, *>> {
            val args = bundle
            val parcelable = args?.getParcelable<ParcelablePaymentWebViewParams>("webViewParams")
            return parcelable?.let {
                Triple(it.url, it.httpMethod, it.bodyParameter)
            } ?: throw IllegalArgumentException("Missing webViewParams")
        }
    }

    /**
     * Holds the destination ids the navigate methods use. They are read from NavDestinationIds
     * when the object is first used.
     */
    private object ArgumentsReader {
        val checkoutRouteId = NavDestinationIds.checkout
        val confirmationRouteId = NavDestinationIds.confirmation
        val drataTecRouteId = NavDestinationIds.drataTec
        val backRouteId = NavDestinationIds.back
        val transportBoxRouteId = NavDestinationIds.transportBox
        val drataTecPriceRouteId = NavDestinationIds.drataTecPrice
        val paymentWebViewRouteId = NavDestinationIds.paymentWebView
        val timeslotRouteId = NavDestinationIds.timeslot
        val transportBoxDepositRouteId = NavDestinationIds.transportBoxDeposit
        val marketTypeRouteId = NavDestinationIds.marketType
        val addressParamsRouteId = NavDestinationIds.addressParams
    }

    // --- Navigation methods ---

    fun navigateBackToCheckout() {
        // A plain navigate that pops nothing, so the new checkout entry goes on top of the current
        // back stack.
        navController.navigate(ArgumentsReader.checkoutRouteId)
    }

    /**
     * Popping up to checkout with inclusive set removes any checkout entry already on the stack
     * and everything above it before the new one is pushed, so the stack holds one checkout.
     */
    fun navigateToCheckout() {
        navController.navigate(
            ArgumentsReader.checkoutRouteId,
            null,
            NavOptions.Builder()
                .setPopUpTo(ArgumentsReader.checkoutRouteId, inclusive = true)
                .build()
        )
    }

    fun navigateToConfirmation(confirmationData: ConfirmationData) {
        // These keys are the ones the companion getters read, including the capitalised "EndTime".
        val args = BundleBuilder.build(
            "serviceType" to confirmationData.serviceType,
            "orderNumber" to confirmationData.orderNumber,
            "timeslotRange" to confirmationData.timeSlotRange,
            "startTime" to confirmationData.timeSlotStartTime,
            "EndTime" to confirmationData.timeSlotEndTime,
            "wasInOrderModify" to confirmationData.wasInOrderModify
        )

        // Pops back to the shop's dismiss destination but keeps it, so going back from the
        // confirmation skips the checkout screens.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(ShopNavigator.dismissActionId, inclusive = false)
            .setEnterAnim(NavAnimIds.confirmationAnim)
            .build()

        navController.navigate(ArgumentsReader.confirmationRouteId, args, navOptions)
    }

    /** A checkout placed in views opens its success page: the confirmation, with the order and its slot. */
    fun navigateCheckoutSuccess(params: CheckoutSuccessParams) = navigateToConfirmation(
        ConfirmationData(
            serviceType = params.orderType.name,
            orderNumber = params.orderId,
            timeSlotRange = params.timeSlot,
            timeSlotStartTime = params.timeSlotStart,
            timeSlotEndTime = params.timeSlotEnd,
            wasInOrderModify = params.isOrderModification,
        )
    )

    /** The payment selection, opened from the delivery checkout in views. */
    fun openPaymentMethods() = PaymentNavigator(navController).openPaymentSelection(EntryPoint.CHECKOUT, null)

    /** Back to the basket (the delivery checkout in views). */
    fun openCart() = ReorderNavigator(navController).navigateToReorder()

    /** The payment selection with the checkout's chosen payment (its method, the cash method and the basket). */
    fun openPaymentDetails(cashPaymentMethodId: String, selectedPaymentMethodId: String, shoppingListId: String?) {
        // When the graph has no payment selection node, the call does nothing and gives no signal
        // to the caller.
        if (navController.graph.findNode(R.id.paymentSelection) != null) {
            navController.navigate(
                R.id.paymentSelection,
                bundleOf(
                    PaymentNavigator.ENTRY_POINT_KEY to EntryPoint.CHECKOUT.name,
                    "BUNDLE_KEY_PAYMENT_CASH_PAYMENT_METHOD_ID" to cashPaymentMethodId,
                    "BUNDLE_KEY_PAYMENT_SELECTED_PAYMENT_METHOD_ID" to selectedPaymentMethodId,
                    "BUNDLE_KEY_PAYMENT_SHOPPING_LIST_ID" to shoppingListId,
                ),
            )
        }
    }

    fun navigateBack() {
        navController.navigate(ArgumentsReader.backRouteId)
    }

    fun navigateToDeliveryAddress(deliveryAddressId: String?, addressParams: String?) {
        // putString accepts null, so absent ids are stored as null and read back as null by the
        // matching getters.
        val args = Bundle().apply {
            putString("deliveryAddressId", deliveryAddressId)
            putString("addressParams", addressParams)
        }
        // Single-top stops a second address screen from being stacked when this is called while
        // that screen is already on top.
        val navOptions = withStandardTransitions(
            NavOptions.Builder()
                .setLaunchSingleTop(true)
        ).build()

        navController.navigate(ArgumentsReader.addressParamsRouteId, args, navOptions)
    }

    fun navigateToTransportBox(transportBoxDeposit: Price?, fulfillmentType: FulfillmentType?) {
        // A null deposit is stored as 0 cents and a null fulfillment type as UNKNOWN, so the
        // getters for these keys always find a value after this call.
        val arg = "transportBoxDepositValue" to (transportBoxDeposit?.cents ?: 0)
        val marketArg = "marketType" to (fulfillmentType?.name ?: FulfillmentType.UNKNOWN.name)
        val args = BundleBuilder.build(arg, marketArg)

        navController.navigate(
            ArgumentsReader.transportBoxRouteId,
            args,
            withStandardTransitions(NavOptions.Builder()).build()
        )
    }

    fun navigateToDrataTec() {
        navController.navigate(
            ArgumentsReader.drataTecRouteId,
            null,
            withStandardTransitions(
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
            ).build()
        )
    }

    fun navigateToPaymentWebView(url: String, httpMethod: String, bodyParams: Map<*, *>) {
        // The cast is unchecked, so the map's entries are passed on as they are.
        @Suppress("UNCHECKED_CAST")
        val args = BundleBuilder.build(
            "webViewParams" to ParcelablePaymentWebViewParams(url, httpMethod, bodyParams as Map<String, String>)
        )

        navController.navigate(
            ArgumentsReader.paymentWebViewRouteId,
            args,
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .build()
        )
    }

    /**
     * Opens the drataTecPriceRouteId destination with the price in cents, under the key that
     * getDrataTecBasketPrice reads. For example, a price of 12.50 is stored as 1250.
     */
    fun navigateToTimeslot(basketPrice: Price) {
        val args = BundleBuilder.build("drataTecBasketPriceInCents" to basketPrice.cents)
        navController.navigate(
            ArgumentsReader.drataTecPriceRouteId,
            args,
            withStandardTransitions(NavOptions.Builder()).build()
        )
    }

    /**
     * Opens the timeslotRouteId destination with no arguments, in single-top mode.
     */
    fun navigateToTransportBoxDeposit() {
        navController.navigate(
            ArgumentsReader.timeslotRouteId,
            null,
            withStandardTransitions(
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
            ).build()
        )
    }

    /**
     * Passes no NavOptions, so this destination opens without the standard transitions the other
     * screens use.
     */
    fun navigateToMarketType(fulfillmentType: FulfillmentType?) {
        val args = BundleBuilder.build("marketType" to (fulfillmentType?.name ?: FulfillmentType.UNKNOWN.name))
        navController.navigate(ArgumentsReader.marketTypeRouteId, args)
    }

    /**
     * Opens transportBoxDepositRouteId with the deposit in cents, under the key
     * getTransportBoxDepositValue reads.
     */
    fun navigateToAddressParams(transportBoxDeposit: Price) {
        val args = BundleBuilder.build("transportBoxDepositValue" to transportBoxDeposit.cents)
        navController.navigate(ArgumentsReader.transportBoxDepositRouteId, args)
    }
}
