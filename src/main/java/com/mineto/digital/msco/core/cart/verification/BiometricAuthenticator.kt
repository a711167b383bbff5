/*
 * Shows a system biometric prompt for age verification and turns its callback into one suspending
 * result. authenticateUsingBiometrics first reads biometricAuthenticationAvailability, which asks
 * BiometricManager afresh on each read using the same weak-biometric authenticator set as the
 * prompt. If biometrics are not Available it returns Failure at once. Otherwise the prompt's
 * callback resumes the suspended coroutine with Success, Cancelled or Failure.
 */
package com.mineto.digital.msco.core.cart.verification

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.util.util.ContextProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

internal class BiometricAuthenticator {
    private val allowedAuthenticators = BiometricManager.Authenticators.BIOMETRIC_WEAK

    suspend fun authenticateUsingBiometrics(
        activity: FragmentActivity,
    ): BiometricAuthenticationState = withContext(Dispatchers.Main.immediate) {
        suspendCancellableCoroutine { continuation ->
            if (biometricAuthenticationAvailability !is BiometricAuthenticationAvailability.Available) {
                continuation.resume(BiometricAuthenticationState.Failure)
                return@suspendCancellableCoroutine
            }

            val biometricAuthenticationCallback = object : BiometricPrompt.AuthenticationCallback() {

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    continuation.resume(
                        when (errorCode) {
                            // Only an explicit user cancel maps to Cancelled; every other error
                            // code, including the negative button, yields Failure.
                            BiometricPrompt.ERROR_USER_CANCELED -> BiometricAuthenticationState.Cancelled
                            else -> BiometricAuthenticationState.Failure
                        }
                    )
                }

                // A rejected attempt does not resume the coroutine, so the prompt stays open for
                // another try and the caller keeps waiting.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    continuation.resume(BiometricAuthenticationState.Success)
                }
            }

            val biometricPrompt = BiometricPrompt(
                activity,
                biometricAuthenticationCallback,
            )
            val context = ContextProvider.getContext()
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.sc_age_verification_biometric_auth_title))
                .setDescription(context.getString(R.string.sc_age_verification_biometric_auth_message))
                .setAllowedAuthenticators(allowedAuthenticators)
                .setNegativeButtonText(context.getString(R.string.sc_button_cancel))
                .setConfirmationRequired(true)
                .build()

            biometricPrompt.authenticate(promptInfo)
        }
    }

    val biometricAuthenticationAvailability: BiometricAuthenticationAvailability
        get() {
            val biometricManager = BiometricManager.from(ContextProvider.getContext())
            return when (biometricManager.canAuthenticate(allowedAuthenticators)) {
                BiometricManager.BIOMETRIC_SUCCESS -> BiometricAuthenticationAvailability.Available
                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> BiometricAuthenticationAvailability.NotEnrolled
                else -> BiometricAuthenticationAvailability.Unavailable
            }
        }
}
