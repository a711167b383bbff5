/*
 * Decides, on the injected dispatcher, whether a customer qualifies for business-only behaviour.
 * It syncs consents, reads the returned data as a Boolean preference, checks that the customer
 * type is BUSINESS and reads the remote e-invoice flag. The combined answer is wrapped in a
 * TransferResult. A failed sync passes its status and error straight through, and an exception
 * during the checks becomes a failure result.
 */
package app.preferences

import app.concurrent2.failure
import app.concurrent2.success
import app.customer.CustomerInfo
import app.dispatchers.TransferResult
import remoteconfig.RemoteConfigProvider
import app.sync2.SyncService
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BusinessFlagLoader(
    private val dispatcher: CoroutineDispatcher,
    private val defaultPreferencesRepository: SyncService,
    private val remoteConfigProvider: RemoteConfigProvider,
) {
    suspend fun checkBusinessCustomer(customer: CustomerInfo) =
        withContext(dispatcher) {
            // The cast to TransferResult sits outside the try, so if it fails the exception leaves
            // the function rather than becoming a failure result.
            when (val result = defaultPreferencesRepository.syncConsents() as TransferResult) {
                is TransferResult.Success ->
                    try {
                        // This throws if data is null or not a Boolean, and the catch below turns
                        // that into a failure.
                        val isPreferenceEnabled = result.data as Boolean
                        // A null type gives false without calling valueOf. An unknown type name
                        // makes valueOf throw IllegalArgumentException, which is caught below.
                        val isBusinessCustomer =
                            customer
                                .type
                                ?.let { LegacyCustomerType.valueOf(it) } == LegacyCustomerType.BUSINESS
                        // The remote flag is read even when an earlier check is already false,
                        // because it is computed before the values are combined.
                        val isBusinessFlagEnabled =
                            remoteConfigProvider
                                .isEInvoiceInfoEnabled()
                        // True only for business customers with both the stored preference and the remote flag on
                        TransferResult.success(
                            isBusinessCustomer && isPreferenceEnabled && isBusinessFlagEnabled,
                        )
                    } catch (error: Exception) {
                        TransferResult.failure(error)
                    }

                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
}
