package com.mineto.digital.msco.core.payment.processing

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import com.mineto.digital.msco.core.networking.payment.CallbackURLs
import com.mineto.digital.msco.core.networking.payment.response.PaymentRedirectResponse
import com.mineto.digital.msco.util.resource.ResourceError

/**
 * The payment provider's form: a web view that loads the redirect URL of a payment (or of a payment
 * method being added) and reports the provider's answer when the form sends the user to one of the
 * status URLs. Until the host switches to the web form, a message is shown in its place.
 */
class ProcessingPaymentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ProcessingPaymentListener {
        fun onCreditCardSubmit()
        fun onInitialPageLoaded()
        fun onPaymentCancel()
        fun onPaymentFailure(type: ResourceError.Type)
        fun onPaymentSuccess()
    }

    val webView: WebView = WebView(context)
    private val messageTxt = TextView(context)
    private var listener: ProcessingPaymentListener? = null
    private var statusUrls: CallbackURLs? = null
    private var initialPageLoaded = false

    /**
     * Whether the provider's form may take a real payment; the host sets it from the SDK's settings.
     */
    var allowRealPayment: Boolean = false
        private set

    init {
        webView.visibility = View.INVISIBLE
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(messageTxt, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        @SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onStatusUrl(request.url.toString())

            override fun onPageFinished(view: WebView, url: String) {
                // Only the provider's first page tells the host that the form is ready.
                if (!initialPageLoaded && !onStatusUrl(url)) {
                    initialPageLoaded = true
                    listener?.onInitialPageLoaded()
                }
            }
        }
    }

    fun setProcessingPaymentListener(listener: ProcessingPaymentListener) {
        this.listener = listener
    }

    fun setAllowRealPayment(allowRealPayment: Boolean) {
        this.allowRealPayment = allowRealPayment
    }

    /**
     * Loads the provider's form; the status URLs decide how the payment ends.
     */
    fun processPayment(paymentRedirectResponse: PaymentRedirectResponse) {
        statusUrls = paymentRedirectResponse.statusUrl
        initialPageLoaded = false
        paymentRedirectResponse.redirectUrl?.let { webView.loadUrl(it) }
    }

    /**
     * The card's data is typed into the provider's form, so it is shown with the title and message.
     */
    fun showCreditCard(title: String, message: String) {
        messageTxt.text = "$title\n$message"
        messageTxt.visibility = View.VISIBLE
        webView.visibility = View.VISIBLE
    }

    fun showWaitingForPaymentResolution(message: String) {
        messageTxt.text = message
        messageTxt.visibility = View.VISIBLE
        webView.visibility = View.INVISIBLE
    }

    fun showWebView() {
        messageTxt.visibility = View.GONE
        webView.visibility = View.VISIBLE
    }

    fun stopLoading() {
        webView.stopLoading()
    }

    /**
     * True when [url] is one of the status URLs, which ends the form with the provider's answer.
     */
    private fun onStatusUrl(url: String): Boolean {
        val urls = statusUrls ?: return false
        when {
            url.startsWith(urls.successUrl) -> listener?.onPaymentSuccess()
            url.startsWith(urls.cancelUrl) -> listener?.onPaymentCancel()
            url.startsWith(urls.failureUrl) -> listener?.onPaymentFailure(ResourceError.Type.PAYMENT_FAILED)
            else -> return false
        }
        return true
    }
}
