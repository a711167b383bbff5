package app.shop.address2

import app.address.mapping.RemoteAddressViolationsMapper
import connectivity.ConnectivityProvider
import de.mineto.app.repository.shop.address.model.RemoteShopAddressRequestBody
import viewmodel.BonusViewModel as SignOnSessionProvider
import app.concurrent2.failure
import app.concurrent2.mapIfSuccess
import app.concurrent2.safeApiCall
import app.dispatchers.TransferResult
import address.ValidationError
import address.ValidationException

/**
 * Each public method forwards one AddressRemoteSource call through TransferResult.safeApiCall.
 * Most of them also wrap it in connectivityProvider.withConnectivity inside
 * signOnSessionProvider.runAction. fetchShopAddress and syncAddresses drop some of those layers.
 * Only saveAddress and updateAddress pass their result on to applyViolations.
 */
class AddressRepository(
    private val remoteSource: AddressRemoteSource,
    private val violationsMapper: RemoteAddressViolationsMapper,
    private val signOnSessionProvider: SignOnSessionProvider,
    private val connectivityProvider: ConnectivityProvider
) {
    /**
     * Hands the failure's error _message to violationsMapper and returns its violations map, or
     * null when the mapper returns null or carries no violations.
     */
    private fun findViolations(failure: TransferResult.Failure): Map<String, String>? {
        val violations = violationsMapper.mapViolations(failure.error._message)
        return violations?.violations
    }

    // Ersetzt den Fehler durch einen Validierungsfehler, sobald die Antwort Verstöße enthält.
    private fun applyViolations(failure: TransferResult.Failure): TransferResult {
        // For example, the violations map {"zip" -> "invalid"} becomes a failure holding a
        // ValidationException keyed by ValidationError.fromValue("zip"), with "invalid" kept as
        // the value; when findViolations yields null, the original failure is returned as is.
        return findViolations(failure)?.let { violations -> TransferResult.failure(ValidationException(violations.mapKeys { ValidationError.fromValue(it.key) })) }
            ?: failure
    }

    suspend fun saveAddress(body: RemoteShopAddressRequestBody): TransferResult {
        // runAction is outermost, the connectivity check sits inside it and the API call is
        // innermost; every session-bound method below repeats this nesting.
        return signOnSessionProvider.runAction {
            connectivityProvider.withConnectivity {
                // Only the two write calls, saveAddress and updateAddress, send their result
                // through applyViolations; the read and delete calls return the safeApiCall result
                // directly.
                TransferResult.safeApiCall { remoteSource.saveAddress(body) }
                    .mapIfSuccess { applyViolations(it) }
            }
        }
    }

    suspend fun fetchAddress(addressType: String): TransferResult {
        return signOnSessionProvider.runAction {
            connectivityProvider.withConnectivity {
                TransferResult.safeApiCall { remoteSource.fetchAddress(addressType) }
            }
        }
    }

    suspend fun loadAddress(addressId: String): TransferResult {
        return signOnSessionProvider.runAction {
            connectivityProvider.withConnectivity {
                TransferResult.safeApiCall { remoteSource.loadAddress(addressId) }
            }
        }
    }

    suspend fun clearAddress(): TransferResult {
        return signOnSessionProvider.runAction {
            connectivityProvider.withConnectivity {
                TransferResult.safeApiCall { remoteSource.clearAddress() }
            }
        }
    }

    /**
     * customerId and addressType are forwarded to remoteSource.replaceAddress in the same order
     * they are received.
     */
    suspend fun replaceAddress(
        customerId: String,
        addressType: String
    ): TransferResult {
        return signOnSessionProvider.runAction {
            connectivityProvider.withConnectivity {
                TransferResult.safeApiCall { remoteSource.replaceAddress(customerId, addressType) }
            }
        }
    }

    suspend fun deleteAddress(addressId: String): TransferResult {
        return signOnSessionProvider.runAction {
            connectivityProvider.withConnectivity {
                TransferResult.safeApiCall { remoteSource.deleteAddress(addressId) }
            }
        }
    }

    /**
     * Takes the same addressId as deleteAddress and differs only in which remoteSource method it
     * calls.
     */
    suspend fun removeAddress(addressId: String): TransferResult {
        return signOnSessionProvider.runAction {
            connectivityProvider.withConnectivity {
                TransferResult.safeApiCall { remoteSource.removeAddress(addressId) }
            }
        }
    }

    // Ohne Session und ohne Verbindungsprüfung
    suspend fun fetchShopAddress(address: String): TransferResult {
        return TransferResult.safeApiCall { remoteSource.fetchShopAddress(address) }
    }

    // Ohne Session, nur mit Verbindungsprüfung
    suspend fun syncAddresses(): TransferResult {
        return connectivityProvider.withConnectivity {
            TransferResult.safeApiCall { remoteSource.syncAddresses() }
        }
    }

    suspend fun updateAddress(
        addressId: String,
        body: RemoteShopAddressRequestBody
    ): TransferResult {
        return signOnSessionProvider.runAction {
            connectivityProvider.withConnectivity {
                // Uses the same violation mapping as saveAddress, so both write paths share the
                // ValidationException conversion.
                TransferResult.safeApiCall { remoteSource.updateAddress(addressId, body) }
                    .mapIfSuccess { applyViolations(it) }
            }
        }
    }
}
