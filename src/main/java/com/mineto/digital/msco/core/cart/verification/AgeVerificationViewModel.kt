/*
 * Decides whether biometric age verification can be offered or set up, and runs it. initialize
 * must be called first, because the gating properties read the lateinit params and throw if it is
 * still unset. Gating combines the params flags, a permission flag persisted through
 * PersistenceProvider, and the device availability reported by BiometricAuthenticator. After a
 * successful setup prompt that permission is stored, so canShowBiometricAuthentication can become
 * true. verifyAgeViaBiometricAuthentication then prompts again and asks the backend to verify age
 * for the transaction.
 */
package com.mineto.digital.msco.core.cart.verification

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.payment.request.VerifyAgeRequestBody
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.util.network.APICallback
import com.mineto.digital.msco.util.resource.ResourceError
import okhttp3.ResponseBody
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * ViewModel that handles backend communication during the age verification process
 */
internal class AgeVerificationViewModel(
    private val biometricAuthenticator: BiometricAuthenticator = BiometricAuthenticator()
) : ViewModel() {

    private lateinit var params: AgeVerificationFragmentParams
    private var transactionId: String? = null

    /**
     * @return availability of biometric authentication
     */
    val biometricAuthenticationAvailability: BiometricAuthenticationAvailability
        get() = biometricAuthenticator.biometricAuthenticationAvailability

    /**
     * True only when the params allow self verification, the permission was stored by an earlier
     * setup, and the device reports Available.
     */
    val canShowBiometricAuthentication: Boolean
        get() = params.selfVerificationAvailableViaBiometricAuthentication &&
                PersistenceProvider.instance.clientIsAllowedToPerformAgeCheckViaBiometricAuthentication &&
                biometricAuthenticationAvailability is BiometricAuthenticationAvailability.Available

    /**
     * The counterpart of the check above: setup is offered only when storing is allowed and the
     * permission is not yet stored, so it becomes false after a successful setup.
     */
    val shouldShowBiometricAuthenticationSetup: Boolean
        get() = params.storingVerificationAfterSuccessfulCheckAllowed &&
                PersistenceProvider.instance.clientIsAllowedToPerformAgeCheckViaBiometricAuthentication.not() &&
                biometricAuthenticationAvailability is BiometricAuthenticationAvailability.Available

    fun initialize(transactionId: String?, params: AgeVerificationFragmentParams) {
        this.transactionId = transactionId
        this.params = params
    }

    suspend fun setUpBiometricAuthentication(activity: FragmentActivity): BiometricAuthenticationState =
        if (shouldShowBiometricAuthenticationSetup && biometricAuthenticationAvailability !is BiometricAuthenticationAvailability.NotEnrolled) {
            val authenticationState = biometricAuthenticator.authenticateUsingBiometrics(activity)
            when (authenticationState) {
                is BiometricAuthenticationState.Success -> PersistenceProvider.instance
                    .clientIsAllowedToPerformAgeCheckViaBiometricAuthentication = true
                else -> Unit
            }
            // Returned as received, whether or not it was Success; only Success stores the
            // permission.
            authenticationState
        } else {
            BiometricAuthenticationState.Failure
        }

    suspend fun verifyAgeViaBiometricAuthentication(activity: FragmentActivity): BiometricAuthenticationState {
        if (!canShowBiometricAuthentication) {
            return BiometricAuthenticationState.Failure
        }
        // Without a transaction id there is nothing to send to the backend, so verification fails
        // before any prompt is shown.
        if(transactionId == null) {
            return BiometricAuthenticationState.Failure
        }
        val authenticationState = biometricAuthenticator.authenticateUsingBiometrics(activity)
        if (authenticationState !is BiometricAuthenticationState.Success) {
            return BiometricAuthenticationState.Failure
        }
        // The backend decides whether the biometric verification is accepted
        return suspendCancellableCoroutine { continuation ->
            APICallerProvider.apiCaller.paymentRestService.verifyAge(VerifyAgeRequestBody(transactionId!!))
                .enqueue(object : APICallback<ResponseBody>() {
                    // The response body is ignored; a successful HTTP response alone counts as
                    // verified.
                    override fun onSuccess(httpCode: Int, response: ResponseBody) {
                        continuation.resume(BiometricAuthenticationState.Success)
                    }

                    // Backend errors resume with Failure rather than an exception, so the caller
                    // only ever receives a state value from this callback.
                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        continuation.resume(BiometricAuthenticationState.Failure)
                    }
                })
        }
    }
}
