/*
 * Hosts a payment page in a WebView and reports its outcome to a checkout flow shared across the
 * activity. onViewCreated sets up the WebView and starts the payment through a fragment-scoped
 * view model. It then renders that view model's state and reacts to its one-off result. Page loads
 * and load errors from the WebView client go back into the same view model. Each outcome,
 * including leaving without one, is passed to the activity-scoped checkout view model.
 */
package de.mineto.app.checkout.paymentwebview.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import screenaction.MainAction
import checkout4.CheckoutSharedViewModel
import checkout4.PaymentFlowEvent
import navigation2.CheckoutNavigator
import databinding.FragmentPaymentWebViewBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.getAppModules
import app.click.debounce.enableForceDark
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEvent
import app.logging2.Logger2
import app.navigation3.AppNavigator
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import app.payment.webview.PaymentWebViewModel
import app.resources.ids.LayoutIds
import viewmodel.ViewModelProviderFactory
import webview.state.WebViewStateRenderer

class PaymentWebViewFragment : FullScreenFragment(LayoutIds.fragment_payment_web_view) {

    override fun getScreenType(): ScreenType.FitsSystemWindowScreen
            = ScreenType.FitsSystemWindowScreen()

    private val viewModel by lazy {
        createViewModel()
    }

    /**
     * Scoped to the activity, so this instance is shared with the other checkout screens and
     * outlives this fragment.
     */
    private val flowViewModel by lazy {
        createFlowViewModel()
    }

    private val navigator by lazy {
        createNavigator()
    }

    private val component by lazy { getAppModules() }

    private val paymentArguments by lazy { createPaymentArguments() }

    /**
     * Assigned in onViewCreated; every use of binding assumes the view exists.
     */
    private var binding: FragmentPaymentWebViewBinding by autoCleared()

    private val stateRenderer by lazy { createStateRenderer() }

    /**
     * When the fragment goes away before the view model has a result, other than to be recreated
     * for a configuration change, the shared checkout flow is told the payment was cancelled, so
     * that every exit reports an outcome.
     */
    override fun onDestroy() {
        // Rotation example: isChangingConfigurations is true, so nothing is reported. A back press
        // before any result leaves result null, so Cancelled is sent. After Success or Failure the
        // result is set, so the outcome is not reported twice.
        if (viewModel.result.value == null && activity?.isChangingConfigurations != true) {
            flowViewModel.onPaymentResult(PaymentFlowEvent.Cancelled)
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        MainAction.resumeAction.invoke()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentPaymentWebViewBinding.bind(view).apply {
            toolbar.setNavigationOnClickListener(::onNavigationClick)
            with(webView) {
                enableForceDark()
                // Third-party cookies are enabled for this WebView instance only, not for other
                // WebViews.
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
                with(settings) {
                    // The payment page is loaded with JavaScript and DOM storage turned on, which
                    // is why the lint warning is suppressed.
                    javaScriptEnabled = true
                    domStorageEnabled = true
                }
                // The client property is a plain val, so it is built when the fragment is
                // constructed and is ready before this assignment.
                webViewClient = this@PaymentWebViewFragment.webViewClient
            }
        }

        observeLiveData(viewModel.state) { state -> renderState(state) }
        observeLiveEvent(viewModel.result, ::onEventChanged)

        // This runs on every view creation. After the view is recreated, the surviving view model
        // receives the same arguments again.
        viewModel.submitPayment(paymentArguments.first, paymentArguments.second, paymentArguments.third)

        // Both error views retry with the same three arguments as the first submission.
        binding.loadingErrorView.setOnLoadingErrorAction { viewModel.submitPayment(
                paymentArguments.first,
                paymentArguments.second,
                paymentArguments.third
            ) }

        binding.networkErrorView.setOnNetworkErrorAction { viewModel.submitPayment(
            paymentArguments.first,
            paymentArguments.second,
            paymentArguments.third
        ) }
    }

    /**
     * Both outcomes report to the shared flow and then return to the start destination. Because
     * the result is then set, onDestroy does not also send Cancelled.
     */
    private fun onEventChanged(event: PaymentWebViewModel.PaymentOutcome) =
        when (event) {
            is PaymentWebViewModel.PaymentOutcome.PaymentSuccessful -> {
                flowViewModel.onPaymentResult(PaymentFlowEvent.Success)
                navigator.navigateToStart()
            }
            is PaymentWebViewModel.PaymentOutcome.PaymentFailed -> {
                flowViewModel.onPaymentResult(PaymentFlowEvent.Failure)
                navigator.navigateToStart()
            }
        }

    /**
     * The renderer receives all four views and decides from the state what each one shows.
     */
    private fun renderState(state: PaymentWebViewModel.ViewState) {
        binding.apply {
            stateRenderer.render(
                state, WebViewStateRenderer.Views(
                    webView,
                    progressBar,
                    networkErrorView,
                    loadingErrorView
                )
            )
        }
    }

    private val webViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            val evaluatedScript = ""
            view.evaluateJavascript(evaluatedScript, null)
            // Each finished page URL is forwarded to the view model.
            viewModel.onUrlChanged(url)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)

            // This callback can fire for sub-resources as well as the main page. Errors for URLs
            // the view model chooses to ignore are dropped completely.
            if (!viewModel.shouldIgnoreRequestError(request.url.toString())) {
                if (viewModel.shouldLogRequestError(error.description.toString())) {
                    Logger2.logSafely(
                        "An error happened while loading URL: ${request.url} in PaymentWebView" +
                            " with errorCode: ${error.errorCode}" +
                            " and error description: ${error.description}",
                        IllegalStateException("Unknown error happened in WebViewClient"),
                        "PaymentWebViewFragment@WebViewClient onReceivedError"
                    )
                }
                // The error is reported whether or not it was logged. Logging depends only on the
                // error description.
                viewModel.reportError()
            }
        }
    }

    // Resolves the view model through the Katana component, scoped to this fragment
    private fun createViewModel(): PaymentWebViewModel {
        val component = component
        return ViewModelProvider(this, ViewModelProviderFactory {
            component.injectNow<ViewModel>(viewModelName(PaymentWebViewModel::class.java, null))
        }).get(PaymentWebViewModel::class.java)
    }

    /**
     * Wraps this fragment's NavController, so it must be created only while the fragment is
     * attached.
     */
    private fun createNavigator() = AppNavigator(findNavController())

    // Resolves the shared checkout view model through the Katana component, scoped to the activity
    private fun createFlowViewModel(): CheckoutSharedViewModel {
        val component = component
        val activity = requireActivity()
        return ViewModelProvider(activity, ViewModelProviderFactory {
            component.injectNow<ViewModel>(viewModelName(CheckoutSharedViewModel::class.java, null))
        }).get(CheckoutSharedViewModel::class.java)
    }

    /**
     * The arguments are read as two strings and a string map. Their order is the order in which
     * submitPayment receives them.
     */
    private fun createPaymentArguments() = CheckoutNavigator.getWebViewParams(arguments) as Triple<String, String, Map<String, String>>

    /**
     * The toolbar goes back rather than to the start destination. With no result yet, onDestroy
     * then reports Cancelled.
     */
    private fun onNavigationClick(view: View) = navigator.navigateBack()

    private fun createStateRenderer(): WebViewStateRenderer = WebViewStateRenderer()

    private companion object
}
