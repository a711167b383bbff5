/*
 * Reads a client certificate bundle from a raw resource once, at construction, and uses it for
 * mutual TLS in two places. For OkHttp clients it uses the socket factory and trust manager. For
 * WebView certificate requests it uses the private key and certificate chain. If the reader
 * returns null, both paths only log an error and change nothing.
 */
package app.network

import android.content.Context
import android.webkit.ClientCertRequest
import app.clientcert.CertificateReader
import app.clientcert.ClientCertResponder
import app.clientcert.SslConfigApplier
import app.localdb.schema.RawResources
import app.logging2.Logger2
import okhttp3.OkHttpClient

class MutualTlsAdapter(context: Context, certificateReader: CertificateReader) {
    /**
     * `use` closes the stream even if reading throws, and the stored character codes are turned
     * back into the password chars.
     */
    private val certificateData = context.resources.openRawResource(certificateResourceId).use { stream ->
        certificateReader.readCertificateData(stream, passwordCodes.map { it.toChar() }.toCharArray())
    }

    fun configureClient(builder: OkHttpClient.Builder) {
        if (certificateData != null) {
            SslConfigApplier(certificateData.socketFactory, certificateData.trustManager).applyTo(builder)
        } else {
            Logger2.logError("Failed to provide mutualTLS due to missing certificate data")
        }
    }

    fun provideClientCertificate(request: ClientCertRequest) {
        if (certificateData != null) {
            // Answers the WebView's certificate request with this bundle's private key and
            // certificate chain.
            ClientCertResponder(certificateData.privateKey, certificateData.certificates).applyTo(request)
        } else {
            Logger2.logError("Failed to provide mutualTLS due to missing certificate data")
        }
    }

    companion object {

        // Keystore password as character codes
        private val passwordCodesPrimary = "KEYSTORE_PASSWORD_PLACEHOLDER_1".map { it.code }.toTypedArray()
        private val passwordCodesSecondary = "KEYSTORE_PASSWORD_PLACEHOLDER_2".map { it.code }.toTypedArray()
        /**
         * Only this array is passed to the certificate reader.
         */
        private val passwordCodes = passwordCodesSecondary

        private val certificateResourceId = RawResources.mutualTlsCertificate
    }
}
