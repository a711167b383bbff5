package app.checkout4

import app.address.text.OrderId
import app.address.text.PaymentMethodType
import app.checkout.model.CommonAddress
import app.selectedmarket.SelectedEComMarketData
import app.timeslot.model.TimeSlot

/**
 * Every property has a default, so ShopState() is a valid starting value. Optional sections
 * default to null, while checkoutData and userData default to instances whose fields are all null
 * or false, so callers can read them without a null check.
 */
data class ShopState(
	val selectedEComMarketData: SelectedEComMarketData? = null,
	val serviceSelectionData: ServiceSelectionData? = null,
	val selectedPickupMarketData: PickupMarketData? = null,
	val basketData: BasketData? = null,
	val checkoutData: CheckoutData = CheckoutData(),
	val isOrderModify: Boolean = false,
	val orderModifyData: OrderModifyData? = null,
	val isConversionOptimizationEnabled: Boolean = true,
	val basketUpdateData: List<BasketUpdateData?> = emptyList(),
	val sharedTrackingData: SharedTrackingData? = null,
	val hasSelectedPaymentMethodForPickupService: Boolean = true,
	val orderModifySelectedPaymentMethod: PaymentMethodType? = null,
	val currentInvoiceAddress: CommonAddress? = null,
	val userData: UserData = UserData(),
) {
	data class BasketData(
		val id: String,
		val version: Int,
	)

	/**
	 * Hand-written value class: equality, hashing and toString all use listingId and quantity
	 * only, much as a data class would.
	 */
	class BasketUpdateData(
		listingId: String,
		quantity: Int,
	) {
		val listingId: String

		val quantity: Int

		/**
		 * Returns listingId unchanged, so the two always hold the same string.
		 */
		val listingKey: String
			get() = listingId

		override fun equals(other: Any?): Boolean {
			if (other is BasketUpdateData) {
				val ownListingId = listingId
				if (ownListingId == other.listingId && quantity == other.quantity) {
					return true
				}
			}
			return false
		}

		/**
		 * Summing the two parts stays consistent with equals, since equal objects share both
		 * values, though ("a", 2) and ("a", 2) hash alike just as distinct pairs may collide.
		 */
		override fun hashCode(): Int = listingId.hashCode() + quantity

		override fun toString(): String = "BasketUpdateData(listingId=" + listingId + ", quantity=" + quantity + ")"

		/**
		 * The vals declared without initializers above are assigned only here, from the
		 * constructor parameters.
		 */
		init {
			this.listingId = listingId
			this.quantity = quantity
		}

		companion object {
			const val DEFAULT_QUANTITY = 0
		}
	}

	data class CheckoutData(
		val checkoutId: String? = null,
		val pickupCheckoutPhoneNumber: String? = null,
		val timeSlot: TimeSlot? = null,
	)

	/**
	 * Holds its values in private constructor properties and exposes them through read-only
	 * getters, so equality compares both values.
	 */
	class OrderModifyData(
		private val orderIdValue: OrderId,
		private val modifyDateValue: Long,
	) {
		val modifyDate: Long
			get() = modifyDateValue

		/**
		 * The ID of the order to be modified.
		 */
		val orderId: OrderId
			get() = orderIdValue

		override fun equals(other: Any?): Boolean {
			if (this === other) {
				return true
			}
			if (other !is ShopState.OrderModifyData) {
				return false
			}
			val tmp = orderIdValue
			if (tmp != other.orderIdValue) {
				return false
			}
			return modifyDateValue == other.modifyDateValue
		}

		override fun hashCode(): Int {
			val tmp = orderIdValue
			var result = tmp.hashCode()
			result = result * 31
			result = result + modifyDateValue.hashCode()
			return result
		}

		override fun toString(): String {
			val tmp = orderIdValue
			return "OrderModifyData(orderId=" + tmp + ", modifyDate=" + modifyDateValue + ")"
		}
	}

	/**
	 * The private constructor can only be called from inside this class body, so any subclass must
	 * be declared within it.
	 */
	abstract class PickupMarketData private constructor()

	abstract class ServiceSelectionData private constructor()

	/**
	 * isOrderModify here is stored apart from the outer ShopState flag, and nothing in this class
	 * keeps the two in step.
	 */
	data class SharedTrackingData(
		val products: List<Product>? = null,
		val isOrderModify: Boolean = false,
	) {
		data class Product(
			val id: String,
			val units: Int,
			val price: String,
			val singlePrice: String,
			val hasBulkDiscount: Boolean?,
			val hasDiscount: Boolean,
			val isBonus: Boolean,
		)
	}

	data class UserData(
		val isSubscribedForBonus: Boolean = false,
		val isSubscribedForBonusAccountSharing: Boolean = false,
		val isSubscribedForEbon: Boolean = false,
		val isSubscribedForLoyaltyPoints: Boolean = false,
		val hasPersonalizationConsent: Boolean = false,
	)
}
