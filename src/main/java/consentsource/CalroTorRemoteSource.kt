/*
 * Wraps each of the three CalroTorApi calls in the same two layers.
 * signOnSessionProvider.runAction is the outer layer, and connectivityProvider.withConnectivity,
 * which forwards to runWhenConnected, is the inner one. The API call runs only inside both.
 */
package consentsource

import app.bonus3.CalroTorApi
import app.concurrent2.safeApiCall
import app.concurrent2.success
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult
import connectivity.ConnectivityProvider
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorResponse
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorUpdateRequestBody
import viewmodel.BonusViewModel

/**
 * The signed-in customer's bonus consents at the gateway. Each call runs in the sign-on session
 * and only when connected.
 */
class CalroTorRemoteSource(
    private val remoteSource: CalroTorApi,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider,
) {

    /** Success: the consents' statuses (List<CalroTorResponse.Data.ConsentStatus>). */
    suspend fun fetchConsents() = signOnSessionProvider.runAction {
        connectivityProvider.withConnectivity {
            // A Failure is returned unchanged. On Success, the data is cast to
            // CalroTorResponse.Data and only its consent list is passed on; data of another type
            // throws ClassCastException.
            when (val result = TransferResult.requestErrorsFirst { remoteSource.fetchConsent() }) {
                is TransferResult.Success -> TransferResult.success((result.data as CalroTorResponse.Data).consent)
                is TransferResult.Failure -> result
            }
        }
    }

    suspend fun updateConsents(body: CalroTorUpdateRequestBody) = signOnSessionProvider.runAction {
        connectivityProvider.withConnectivity {
            // Goes through safeApiCall instead of requestErrorsFirst and returns its result
            // without mapping.
            TransferResult.safeApiCall { remoteSource.updateConsent(body) }
        }
    }

    /** Success: the legal text's data (CalroTorLegalTextResponse.Data). */
    suspend fun fetchLegalTexts(consentId: String) = signOnSessionProvider.runAction {
        connectivityProvider.withConnectivity {
            // The result of requestErrorsFirst is returned as it is, with no unwrapping.
            TransferResult.requestErrorsFirst { remoteSource.fetchLegalText(consentId) }
        }
    }
}
