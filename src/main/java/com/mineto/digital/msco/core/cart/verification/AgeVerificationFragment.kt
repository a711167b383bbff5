/*
 * Runs the age-verification step of the payment flow and offers a biometric shortcut for it;
 * subclasses supply params and implement onStateChanged. On creation, the activity-scoped
 * AgeVerificationViewModel is initialized with the payment's transaction id and those params.
 * Biometric prompts, setup, enrollment hints, errors and confirmations are CustomDialogs tracked
 * through a single field. A successful biometric check hands control back to the payment view
 * model, which then waits for the next payment action, and cancellation is routed through the
 * payment view model too.
 */
package com.mineto.digital.msco.core.cart.verification

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.alert.Action
import com.mineto.digital.msco.core.alert.CustomDialog
import com.mineto.digital.msco.core.payment.PaymentFragment
import com.mineto.digital.msco.core.support.PersistenceProvider
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.view.LoadingButton
import kotlinx.coroutines.launch

@Suppress("LateinitUsage")
abstract class AgeVerificationFragment : PaymentFragment() {

	/**
	 * The two outcomes that onStateChanged implementations receive.
	 */
	enum class State {
		SUCCESS,
		FAILURE,
	}

	/**
	 * Holds the biometric dialog currently open. Each show method overwrites this field without
	 * dismissing the old dialog, so code that swaps dialogs calls
	 * dismissBiometricAuthenticationDialog first.
	 */
	private var biometricAuthenticationDialog: CustomDialog? = null

	/**
	 * Scoped to the activity, so other fragments of the same activity share this instance and it
	 * outlives recreation of this fragment.
	 */
	internal val ageVerificationViewModel: AgeVerificationViewModel by activityViewModels()

	/**
	 * Must be assigned before onCreate runs, because onCreate reads it; an unassigned lateinit
	 * throws UninitializedPropertyAccessException there.
	 */
	protected lateinit var params: AgeVerificationFragmentParams

	abstract fun onStateChanged(state: State)

	/**
	 * Nulling the field after dismissing makes a repeated call a no-op.
	 */
	private fun dismissBiometricAuthenticationDialog() {
		biometricAuthenticationDialog?.dismiss()
		biometricAuthenticationDialog = null
	}

	@Suppress("PrivateMemberAccessBetweenOuterAndInnerClasses")
	private fun launchFingerprintEnrollmentSettings() {
		// Picks the most specific enrollment screen the API level offers: biometric enrollment on
		// Android 11 (R) and up, fingerprint enrollment on 9 (P) and 10, general security settings
		// below that.
		val intent = when {
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Intent(Settings.ACTION_BIOMETRIC_ENROLL)
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Intent(Settings.ACTION_FINGERPRINT_ENROLL)
			else -> Intent(Settings.ACTION_SECURITY_SETTINGS)
		}

		// If no activity handles the chosen action, this falls back to the top-level settings
		// screen.
		try {
			startActivity(intent)
		} catch (e: ActivityNotFoundException) {
			startActivity(Intent(Settings.ACTION_SETTINGS))
		}
	}

	/**
	 * Called from the setup dialog's confirm button, which has dismissOnClick = false. On Success,
	 * the setup dialog is replaced by a success dialog. Any other state clears the button's
	 * loading indicator and leaves the setup dialog open for another try.
	 */
	internal fun setUpBiometricAuthentication(loadingButton: LoadingButton) {
		// Uses the view lifecycle scope, so the coroutine is cancelled when the view is destroyed
		// and requireActivity is not reached afterwards.
		viewLifecycleOwner.lifecycleScope.launch {
			val biometricAuthenticationState = ageVerificationViewModel.setUpBiometricAuthentication(requireActivity())

			if (biometricAuthenticationState is BiometricAuthenticationState.Success) {
				dismissBiometricAuthenticationDialog()
				showBiometricAuthenticationSetupSuccess()
			} else {
				loadingButton.setLoading(false)
			}
		}
	}

	/**
	 * "Do not show" stores a persistent opt-out that
	 * shouldShowBiometricAuthenticationEnrollmentHint reads. OK closes the hint and opens the
	 * enrollment settings.
	 */
	private fun showBiometricAuthenticationEnrollmentHint() {
		biometricAuthenticationDialog = CustomDialog.Builder(requireContext(), childFragmentManager)
			.setTitle(R.string.sc_age_verification_biometric_auth_setup_title)
			.setMessage(R.string.sc_age_verification_biometric_auth_not_enrolled_message)
			.setActionsVertical(true)
			.addAction(
				Action.Cancel(
					title = getString(R.string.sc_age_verification_biometric_auth_not_enrolled_do_not_show),
					action = {
						PersistenceProvider.instance.shouldShowBiometricAuthenticationEnrollmentHint = false
					}
				)
			)
			.addAction(
				Action.Default(
					title = getString(R.string.sc_button_ok),
					action = {
						dismissBiometricAuthenticationDialog()
						launchFingerprintEnrollmentSettings()
					}
				)
			)
			.setIcon(MscoImageProvider.instance.getImageResId(MscoImage.BIOMETRIC_FINGERPRINT))
			.setIconTint(R.color.sc_payment)
			.show()
	}

	private fun showBiometricAuthenticationError() {
		biometricAuthenticationDialog = CustomDialog.Builder(requireContext(), childFragmentManager)
			.setTitle(R.string.sc_age_verification_biometric_auth_error_title)
			.setMessage(R.string.sc_age_verification_biometric_auth_error_message)
			.setActionsVertical(true)
			.addAction(
				Action.Default(
					title = getString(R.string.sc_button_ok),
					action = { dismissBiometricAuthenticationDialog() }
				)
			)
			.setIcon(MscoImageProvider.instance.getImageResId(MscoImage.BIOMETRIC_ERROR))
			.show()
	}

	private fun showBiometricAuthenticationSetupSuccess() {
		biometricAuthenticationDialog = CustomDialog.Builder(requireContext(), childFragmentManager)
			.setTitle(R.string.sc_age_verification_biometric_auth_setup_success_title)
			.setMessage(R.string.sc_age_verification_biometric_auth_setup_message)
			.setActionsVertical(true)
			.addAction(
				Action.Default(
					title = getString(R.string.sc_button_ok),
					action = { dismissBiometricAuthenticationDialog() }
				)
			)
			.setIcon(MscoImageProvider.instance.getImageResId(MscoImage.BIOMETRIC_FINGERPRINT))
			.setIconTint(R.color.sc_payment)
			.show()
	}

	/**
	 * On Failure, the prompt is swapped for an error dialog. On Success, the prompt closes and the
	 * payment view model waits for the next payment action without the success vibration. Other
	 * states leave the prompt open.
	 */
	private fun verifyAgeViaBiometricAuthentication() {
		viewLifecycleOwner.lifecycleScope.launch {
			when (val biometricAuthenticationState = ageVerificationViewModel.verifyAgeViaBiometricAuthentication(requireActivity())) {
				is BiometricAuthenticationState.Failure -> {
					dismissBiometricAuthenticationDialog()
					showBiometricAuthenticationError()
				}
				is BiometricAuthenticationState.Success -> {
					dismissBiometricAuthenticationDialog()
					paymentViewModel.waitForPaymentActionUpdate(successVibrateOnAdvance = false)
				}
				else -> Unit
			}
		}
	}

	/**
	 * Cancels through the payment view model rather than closing this fragment directly.
	 */
	protected fun dismiss(): Unit = paymentViewModel.onRequestPaymentCancellation()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Relies on paymentViewModel already holding the transaction id when this fragment is
		// created.
		ageVerificationViewModel.initialize(paymentViewModel.transactionId, params)
	}

	protected fun resumePaymentAfterAgeVerificationSuccess() {
		paymentViewModel.resumePaymentAfterAgeVerificationSuccess()
	}

	/**
	 * Does nothing unless the view model allows it. The confirm button keeps the dialog open so it
	 * stays visible while verification runs; verifyAgeViaBiometricAuthentication then closes or
	 * replaces it.
	 */
	fun showBiometricAuthenticationIfPossible() {
		if (!ageVerificationViewModel.canShowBiometricAuthentication) {
			return
		}

		biometricAuthenticationDialog = CustomDialog.Builder(requireContext(), childFragmentManager)
			.setTitle(R.string.sc_age_verification_biometric_auth_title)
			.setMessage(R.string.sc_age_verification_biometric_auth_message)
			.setActionsVertical(true)
			.addAction(
				Action.Cancel(
					title = getString(R.string.sc_age_verification_biometric_auth_cancel),
					action = { dismissBiometricAuthenticationDialog() }
				)
			)
			.addAction(
				Action.Default(
					title = getString(R.string.sc_age_verification_biometric_auth_confirm),
					dismissOnClick = false,
					action = { verifyAgeViaBiometricAuthentication() }
				)
			)
			.setIcon(MscoImageProvider.instance.getImageResId(MscoImage.BIOMETRIC_FINGERPRINT))
			.setIconTint(R.color.sc_payment)
			.show()
	}

	/**
	 * True only when the device reports biometrics as not enrolled and the user has not chosen "do
	 * not show" in the hint dialog.
	 */
	val shouldShowBiometricAuthenticationEnrollmentHint: Boolean
		get() = ageVerificationViewModel.biometricAuthenticationAvailability is BiometricAuthenticationAvailability.NotEnrolled
			&& PersistenceProvider.instance.shouldShowBiometricAuthenticationEnrollmentHint

	/**
	 * If setup is not needed but the enrollment hint applies, the hint is shown instead. For
	 * example, NotEnrolled availability with the stored flag still true shows the hint, while a
	 * view model requesting setup shows the setup dialog and skips the hint.
	 */
	fun showBiometricAuthenticationSetupIfNeeded() {
		if (!ageVerificationViewModel.shouldShowBiometricAuthenticationSetup) {
			if (shouldShowBiometricAuthenticationEnrollmentHint) {
				showBiometricAuthenticationEnrollmentHint()
			}
			return
		}

		// The confirm action receives the dialog's button, so setUpBiometricAuthentication can
		// reset its loading state if setup fails.
		biometricAuthenticationDialog =
			CustomDialog.Builder(requireContext(), childFragmentManager)
				.setTitle(R.string.sc_age_verification_biometric_auth_setup_title)
				.setMessage(R.string.sc_age_verification_biometric_auth_setup_message)
				.setActionsVertical(true)
				.addAction(
					Action.Cancel(
						title = getString(R.string.sc_age_verification_biometric_auth_setup_cancel),
						action = { dismissBiometricAuthenticationDialog() }
					)
				)
				.addAction(
					Action.Default(
						title = getString(R.string.sc_age_verification_biometric_auth_setup_confirm),
						dismissOnClick = false,
						action = { setUpBiometricAuthentication(it) }
					)
				)
				.setIcon(MscoImageProvider.instance.getImageResId(MscoImage.BIOMETRIC_FINGERPRINT))
				.setIconTint(R.color.sc_payment)
				.show()
	}

	// <editor-fold defaultstate="collapsed" desc="Tracking">
	override fun onTrackScreen() {
		// No screen view is tracked while paymentInfo is null.
		paymentViewModel.paymentInfo?.run {
			Track.screenView(
				TrackingEvent.ScreenView.AgeVerification(
					TrackingEvent.ScreenView.AgeVerificationData(this)
				)
			)
		}
	}
	// </editor-fold>
}
