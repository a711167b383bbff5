/*
 * Describes the JSON body for a shop address, with a generated Moshi adapter and two nested enums,
 * one of which maps to and from the app's ShopCustomerAddressType.
 */
package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonClass
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType

@JsonClass(generateAdapter = true)
data class RemoteShopAddressRequestBody(
	val addressType: RemoteAddressType,
	val city: String,
	val customerType: RemoteCustomerType,
	val firstName: String,
	val houseNumber: String,
	val lastName: String,
	val salutation: String?,
	val street: String,
	val zipCode: String,
	val state: String?,
	val additionalInfo: String?,
	val telephoneNumber: String?,
	val countryCode: String?,
	val companyName: String?,
	val companyInfo: String?,
	val registrationNumber: String?,
	val taxNumber: String?,
	val isDefault: Boolean = false
) {

	/**
	 * Without a generated adapter, Moshi's standard enum handling writes and reads these constants
	 * by their exact names.
	 */
	@JsonClass(generateAdapter = false)
	enum class RemoteAddressType {
		InvoiceAddress,
		DeliveryAddress;


		companion object {

			/**
			 * Both mappings use exhaustive when expressions, so adding a constant to either enum
			 * breaks compilation until the other side is mapped.
			 */
			fun toShopCustomerAddressType(addressType: RemoteAddressType): ShopCustomerAddressType =
				when (addressType) {
					RemoteAddressType.InvoiceAddress -> ShopCustomerAddressType.INVOICE_ADDRESS
					RemoteAddressType.DeliveryAddress -> ShopCustomerAddressType.DELIVERY_ADDRESS
				}

			fun fromShopCustomerAddressType(addressType: ShopCustomerAddressType): RemoteAddressType =
				when (addressType) {
					ShopCustomerAddressType.INVOICE_ADDRESS -> RemoteAddressType.InvoiceAddress
					ShopCustomerAddressType.DELIVERY_ADDRESS -> RemoteAddressType.DeliveryAddress
				}
		}
	}

	@JsonClass(generateAdapter = false)
	enum class RemoteCustomerType {
		PERSONAL,
		BUSINESS,
		NONE
	}
}
