/*
 * Shows a marketing agreement in a web view and passes the user's opt-in or opt-out choice on to
 * the activity-wide payback state. The view model drives the screen. Its state stream goes to the
 * presenter along with the bound views and click actions. Its one-shot events show a snackbar or a
 * confirmation dialog, or record a result and navigate back. Loading waits for the web view's
 * first layout pass with a non-zero bottom, and the web view answers client-certificate requests
 * through the injected mutual TLS adapter. Destroying the fragment ends the agreement process in
 * the view model.
 */
package de.mineto.app.payback.marketingagreement.view

import app.network.MutualTlsAdapter

import autoclear.autoCleared

import paybackinjection.paybackComponent

import extensions.applyDefaults
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEvent

import navargs.FlowArguments

import navigation.FragmentNavigator

import android.os.Bundle
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar

import de.mineto.app.payback.R
import de.mineto.app.payback.databinding.FragmentPaybackMarketingAgreementBinding
import de.mineto.app.payback.marketingagreement.viewmodel.MarketingAgreementViewModel
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.fragment.FullScreenFragment

import de.mineto.app.payback.common.viewmodel.SharedPaybackViewModel

import presentation.MarketingAgreementPresenter

import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.inject
import org.rewedigital.katana.injectNow

class MarketingAgreementFragment : FullScreenFragment(R.layout.fragment_payback_marketing_agreement) {

    // FitsSystemWindowScreen has no fitsToBottomInsets flag; its defaults fit the system windows.
    private val screenType = ScreenType.FitsSystemWindowScreen()

    override fun getScreenType(): ScreenType.FitsSystemWindowScreen = screenType

    /**
     * Lazy, so the NavController is looked up only on the first navigation, once the fragment sits
     * in its navigation host.
     */
    private val navigator by lazy {
        FragmentNavigator(findNavController())
    }

    /**
     * Assigned in onViewCreated before any UI setup or observer registration, so every handler
     * that reads it runs after assignment.
     */
    private var binding: FragmentPaybackMarketingAgreementBinding by autoCleared()
    private val component = paybackComponent()
    /**
     * Resolved only when the web view first asks for a client certificate.
     */
    private val dependencies by lazy { component.injectNow<MutualTlsAdapter>() }
    /**
     * Read once from the fragment arguments and reused for both the first load and every retry, so
     * a reload keeps the same flow setting.
     */
    private val fromFlow by lazy { FlowArguments.isFromFlow(arguments) }
    /**
     * Scoped to the activity, so the status set after an opt-in or opt-out outlives this
     * fragment's back navigation.
     */
    private val sharedViewModel by activityViewModels<SharedPaybackViewModel>()
    private val viewModel by component.viewModel<MarketingAgreementViewModel>(this)
    private val presenter: MarketingAgreementPresenter by component.inject()
    /**
     * Kept in a field so onLayoutChanged can remove this exact instance; a new method reference
     * would be a different object and would not be removed.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener(::onLayoutChanged)

    /**
     * Runs before super, while the fragment's view model is still available.
     */
    override fun onDestroy() {
        viewModel.endMarketingAgreementProcess()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPaybackMarketingAgreementBinding.bind(view)
        initUI()
        // Observers come after initUI, so a state delivered at once already finds the web view
        // configured.
        initObservers()
    }

    private fun initObservers() {
        observeLiveData(viewModel.state, ::onStateChanged)
        observeLiveEvent(viewModel.eventLiveData, ::onEventChanged)
    }

    private fun initUI() {
        binding.apply {

            toolbar.setNavigationOnClickListener(::onNavigationClick)

            marketingAgreementWebView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                defaultTextEncodingName = "utf-8"
            }.also {
                marketingAgreementWebView.applyDefaults()
            }

            marketingAgreementWebView.apply {

                addOnLayoutChangeListener(layoutChangeListener)

                // Only client-certificate requests are handled here; every other web view callback
                // keeps the default WebViewClient behaviour.
                webViewClient = object : WebViewClient() {
                    override fun onReceivedClientCertRequest(
                        view: WebView?,
                        request: ClientCertRequest?
                    ) {
                        // A null request is skipped; a real one is handed to the adapter to
                        // answer.
                        request?.let {
                            dependencies.provideClientCertificate(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each state builds a fresh Render with the current view references and actions. The retry
     * action reloads with the same fromFlow value as the first load.
     */
    private fun onStateChanged(state: MarketingAgreementViewModel.State) {
        presenter.render(
            MarketingAgreementPresenter.Render(
                MarketingAgreementPresenter.Views(
                    networkErrorView = binding.networkErrorView,
                    contentLayout = binding.contentLayout,
                    optInButton = binding.optInButton,
                    optOutButton = binding.optOutButton,
                    webView = binding.marketingAgreementWebView,
                    toolbar = binding.toolbar
                ),
                state,
                MarketingAgreementPresenter.Actions(
                    onRequestOptInClick = viewModel::requestOptInMarketingAgreement,
                    onRequestOptOutClick = viewModel::requestOptOutMarketingAgreement,
                    onErrorRetryClick = { viewModel.loadMarketingAgreements(fromFlow) }
                )
            )
        )
    }

    /**
     * The when covers all four event types, and each one maps to exactly one UI reaction.
     */
    private fun onEventChanged(event: MarketingAgreementViewModel.PaybackEvent) {
        when (event) {
            MarketingAgreementViewModel.PaybackEvent.ShowSnackbar -> showSnackbar()
            MarketingAgreementViewModel.PaybackEvent.OptIn -> onOptInResult()
            MarketingAgreementViewModel.PaybackEvent.OptOut -> onOptOutResult()
            MarketingAgreementViewModel.PaybackEvent.ShowOptOutDialog -> showOptOutDialog()
        }
    }

    /**
     * Only the positive button is wired to the view model (confirmOptOutMarketingAgreement). The
     * negative button has text but no action, so cancelling changes nothing.
     */
    private fun showOptOutDialog() {
        AppDialog.showTitleAndDescription(
            context = context,
            title = getString(R.string.marketing_agreement_opt_out_dialog_title),
            description = getString(R.string.marketing_agreement_opt_out_dialog_description),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = getString(R.string.marketing_agreement_opt_out_dialog_confirm),
                onPositiveClickAction = viewModel::confirmOptOutMarketingAgreement,
                onNegativeClickText = getString(R.string.marketing_agreement_opt_out_dialog_cancel)
            )
        )
    }

    private fun showSnackbar() {
        // If the view is already gone, no snackbar is shown.
        view?.run {
            Snackbar.make(this, getString(R.string.marketing_agreement_snackbar_message), Snackbar.LENGTH_LONG).show()
        }
    }

    private fun onOptInResult() {
        // The emailAddress parameter receives the localized opt-in message, not an address. The
        // status is set before navigating back so the shared state is updated first.
        sharedViewModel.setPaybackStatusAndHideBottomBar(
            isPaybackActive = true,
            emailAddress = getString(R.string.marketing_agreement_opt_in_message)
        )
        navigator.back()
    }

    private fun onOptOutResult() {
        // The same pattern as opt-in, with the status inactive and the opt-out message.
        sharedViewModel.setPaybackStatusAndHideBottomBar(
            isPaybackActive = false,
            emailAddress = getString(R.string.marketing_agreement_opt_out_message)
        )
        navigator.back()
    }

    /**
     * The toolbar's back arrow only navigates. Ending the agreement process is left to onDestroy.
     */
    private fun onNavigationClick(view: View) {
        navigator.back()
    }

    // Loads the agreement once the web view has been laid out.
    private fun onLayoutChanged(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The layout listener is removed after the first layout pass with a non-zero bottom edge,
        // so only that pass triggers a load. A bottom of 0 means the web view has
        // no height yet.
        if (bottom != 0) {
            view.removeOnLayoutChangeListener(layoutChangeListener)
            viewModel.loadMarketingAgreements(fromFlow)
        }
    }
}
