package com.mineto.digital.msco.core.cart.verification

/**
 * Parameters required to create age verification fragment - it contains all flags that influence the
 * functionality
 *
 * @property codeContent content of scanned code
 * @property useQrCode information that QR code is used to scan item instead of barcode
 * @property selfVerificationAvailableViaBiometricAuthentication information that it's possible to verify age via
 * biometric authentication
 * @property storingVerificationAfterSuccessfulCheckAllowed indicates that is possible to store verification
 * after successful check
 */
data class AgeVerificationFragmentParams(
    val codeContent: String,
    val useQrCode: Boolean,
    val selfVerificationAvailableViaBiometricAuthentication: Boolean,
    val storingVerificationAfterSuccessfulCheckAllowed: Boolean
)
