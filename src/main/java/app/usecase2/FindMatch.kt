package app.usecase2

import repository.AddressRepository
import address.ShopAddressResult.ShopCustomerAddress
import address.ShopAddressSuggestion
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FindMatch(
    private val dispatcher: CoroutineDispatcher,
    private val repository: AddressRepository
) {

    /* 0 ---------------------------------------------------------------------------------------------
    @ Description : Compara cada campo de customerAddress con suggestion.
                    Un country nulo en customerAddress se acepta como coincidencia.
    ----------------------------------------------------------------------------------------------- */
    private fun matches(customerAddress: ShopCustomerAddress, suggestion: ShopAddressSuggestion): Boolean =
        customerAddress.street  == suggestion.street  &&
        customerAddress.houseNumber    == suggestion.houseNumber    &&
        customerAddress.city        == suggestion.city        &&
        customerAddress.zipCode    == suggestion.zipCode    &&
        (customerAddress.country == null || customerAddress.country == suggestion.country)

    /* 0 ---------------------------------------------------------------------------------------------
    @ Description : Consulta sugerencias y devuelve null si alguna ya coincide campo a campo.
                    Si ninguna coincide, devuelve la primera sugerencia (null si no hay sugerencias).
                    Devuelve el error del repositorio si la consulta falla, o un error si falla el proceso.
    ----------------------------------------------------------------------------------------------- */
    suspend fun findMatch(customerAddress: ShopCustomerAddress): TransferResult =
        withContext(dispatcher) {
            // A failure is rebuilt with the same status and error, so callers get the repository's
            // failure rather than an exception.
            when (val result = repository.getAddressSuggestions(customerAddress)) {
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                is TransferResult.Success -> try {
                    // Only the List type is checked here; each element is checked when matches
                    // reads it, still inside this try.
                    val suggestions = result.data as List<ShopAddressSuggestion>
                    // Null means either a suggestion already matches or there are none. Example:
                    // suggestions [A, B], neither matching, returns A.
                    TransferResult.Companion.success(suggestions.takeIf { it.none { s -> matches(customerAddress, s) } }?.firstOrNull())
                } catch (e: Exception) {
                    // Any exception from the cast or the comparisons becomes a failure.
                    TransferResult.Companion.failure(e)
                }
            }
        }
}
