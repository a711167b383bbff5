package app.clientcert

import android.webkit.ClientCertRequest
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Applies client certificate data to a WebView [ClientCertRequest].
 *
 * Certificate parsing is done by [CertificateReader].
 */
class ClientCertResponder(
    private val privateKey: PrivateKey,
    private val certificates: List<X509Certificate?>
) {
    /**
     * Proceeds with the client certificate request.
     *
     * Calls [ClientCertRequest.proceed] with the certificate and private key,
     * allowing WebView to use the certificate for TLS client authentication.
     *
     * @param request The WebView [ClientCertRequest] to proceed with
     */
    fun applyTo(request: ClientCertRequest) {
        // Null entries are passed to WebView unchanged, in list order, with the same private key.
        request.proceed(privateKey, certificates.toTypedArray())
    }
}
