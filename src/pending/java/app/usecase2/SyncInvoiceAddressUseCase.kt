/*
 * Syncs the invoice address in three chained stages on the injected dispatcher. It fetches the
 * current address and, on success, updates it. It then checks that the update yields a customer
 * address, and finally turns that address's id into an AddressId. A failure at any stage is
 * carried forward with its message and error, and thrown exceptions become failures.
 */
package app.usecase2

import address.AddressId
import address.ShopCustomerAddressInterface
import app.concurrent2.failure
import concurrent.failureFrom
import app.concurrent2.runAsyncOutcome
import app.concurrent2.success
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.AddressRepository

class SyncInvoiceAddressUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository,
) {
    suspend fun syncInvoiceAddress(): TransferResult<*> = withContext(dispatcher) {
        val updated = when (val result = repository.getInvoiceAddress()) {
            is TransferResult.Success -> try {
                // The fetched data is not used; a successful fetch only gates the update.
                repository.updateInvoiceAddress()
            } catch (e: Exception) {
                TransferResult.failureFrom(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.message, result.error)
        }

        val address: TransferResult<ShopCustomerAddressInterface.ShopCustomerAddress> = when (updated) {
            is TransferResult.Success -> try {
                TransferResult.success(updated.data as ShopCustomerAddressInterface.ShopCustomerAddress)
            } catch (e: Exception) {
                TransferResult.failureFrom(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(updated.message, updated.error)
        }

        when (address) {
            is TransferResult.Success -> try {
                // A null id ends the whole withContext block early with the missing-id failure.
                val id = address.data.id ?: return@withContext createMissingIdError()

                // A null outcome from the wrapped creation is also reported as a missing id.
                runAsyncOutcome {
                    AddressId.create(id)
                } ?: createMissingIdError()
            } catch (e: Exception) {
                TransferResult.failureFrom(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(address.message, address.error)
        }
    }

    private fun createMissingIdError(): TransferResult.Failure = TransferResult.failure(
        "Invoice Address without Id",
        IllegalStateException("Invoice Address without Id")
    )
}
