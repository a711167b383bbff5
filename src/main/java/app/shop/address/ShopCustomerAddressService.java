/*
 * Asynchronous contract for managing a shop customer's addresses: loading, refreshing, fetching,
 * adding, updating name, phone or delivery details, deleting, clearing and choosing a default.
 * Every method takes a Continuation as its last parameter to receive the outcome and returns an
 * Object. Some operations key on the customer, some on the address, and some need both ids.
 */
package app.shop.address;

import app.market.DeliveryMode;

import de.mineto.app.data.shop.address.model.ShopCustomerAddressType;

import kotlin.coroutines.Continuation;

public interface ShopCustomerAddressService {
   Object clearAddress(String customerId, Continuation continuation);

   Object deleteAddress(String addressId, Continuation continuation);

   Object fetchAddress(String addressId, Continuation continuation);

   Object loadAddresses(String customerId, Continuation continuation);

   Object loadDefaultAddress(String customerId, Continuation continuation);

   Object refreshAddresses(String customerId, Continuation continuation);

   Object updateAddressName(String addressId, String name, Continuation continuation);

   Object addAddress(String customerId, String addressId, ShopCustomerAddressType type, Continuation continuation);

   Object updateAddressPhone(String customerId, String addressId, String phone, Continuation continuation);

   Object setDefaultAddress(String addressId, Continuation continuation);

   /**
    * Takes both ids plus delivery mode and zip code, so callers must supply all four values
    * together.
    */
   Object updateAddress(String customerId, DeliveryMode deliveryMode, String addressId, String zipCode, Continuation continuation);
}
