/*
 * Shows the consent management screen. Once the SDK controller finishes initializing, its view
 * goes into the container, and the screen navigates up if initialization fails or no view is
 * returned. Dismissal from the toolbar or from the consent view goes through the activity-scoped
 * view model, whose events are observed here. A Changed event passes the consent choice and the
 * settings arguments on, then navigates up with tracking. Each resume reports entry and a screen
 * view.
 */
package de.mineto.app.settings.consent.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import consent.ConsentView as CmpView
import consent.UsercentricsSdk as CmpController
import consent.ConsentViewModel
import de.mineto.app.mobile.settings.R
import de.mineto.app.settings.databinding.FragmentConsentBinding
import de.mineto.app.tracking.viewmodel.ConsentStatusViewModel
import de.mineto.app.tracking.viewmodel.ConsentStatusViewModel.ConsentStatusEvent
import di.ScopeProvider
import logging.Logger
import app.main.navigation.MainNavigator
import app.click.debounce.observeLiveData as observe
import org.rewedigital.katana.Key
import qualifier.QualifierFactory.create as qualifierKey
import tracking.ScreenTracker
import settingsarguments.SettingsArguments
import tracking.Tracking
import viewmodel.ViewModelProviderFactory as ViewModelFactoryAdapter

class ConsentFragment : Fragment(R.layout.fragment_consent) {
    private val navigator by lazy { MainNavigator(findNavController()) }

    private val scope by lazy { ScopeProvider.scope }

    // The injection context is taken when the fragment is created, the controller is resolved on first use
    private val cmpController: CmpController by scope.context().let { context ->
        lazy { context.resolve(Key.of(CmpController::class.java, null), false).value as CmpController }
    }

    // Activity scoped view model, created through the injection component
    private val viewModel: ConsentStatusViewModel by lazy {
        val component = scope
        // Keyed to the activity, so fragments in the same activity share one instance; the factory
        // resolves it from the injection context only when the provider holds none yet.
        ViewModelProvider(requireActivity(), ViewModelFactoryAdapter {
            component.context().resolve(
                Key.of(ViewModel::class.java, qualifierKey(ConsentStatusViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(ConsentStatusViewModel::class.java)
    }
    private val statusViewModel: ConsentViewModel by lazy {
        scope.context().resolve(Key.of(ConsentViewModel::class.java, null), false).value as ConsentViewModel
    }

    private val fromSettings by lazy { SettingsArguments.from(arguments) }

    private var binding by autoCleared<FragmentConsentBinding>()

    private fun setupCmp(view: View) {
        // Captured once so the callbacks below use this view's binding even when they run later.
        val safeBinding = binding

        cmpController.initialize({
            // The callback can arrive after the fragment is detached, when requireContext would
            // throw, so it checks isAdded first.
            if (isAdded) {
                val consentView = createConsentView()
                consentView?.let {
                    // Clearing first leaves the new consent view as the container's only child.
                    safeBinding.consentContainer.removeAllViews()
                    safeBinding.consentContainer.addView(consentView)
                }
                // With no view from the SDK there is nothing to show, so the screen is left.
                if (consentView == null) {
                    navigator.navigateUp()
                }
            }
        }, {
            Logger.error(
                "CMP SDK causes in an error on initializing",
                it
            )

            // The same isAdded guard applies to the error path before navigating.
            if (isAdded) {
                navigator.navigateUp()
            }
        })

        safeBinding.toolbarConsent.setNavigationOnClickListener { onDismiss() }
    }

    /**
     * Passing onDismiss lets the SDK view close the screen the same way the toolbar button does.
     */
    private fun createConsentView(): CmpView? {
        return cmpController.createView(
            requireContext(),
            null,
            ::onDismiss
        )
    }

    private fun onConsentStatusEventChanged(event: ConsentStatusEvent) {
        // Only Changed is handled; any other event type has no effect here.
        when (event) {
            is ConsentStatusEvent.Changed -> {
                statusViewModel.onConsentChanged(fromSettings, event.consentGiven)
                navigator.navigateUpWithTracking(Tracking.consentChanged, false)
            }
        }
    }

    private fun onDismiss() {
        viewModel.close()
    }

    /**
     * Runs on every resume, so returning to this screen reports entry and a screen view again.
     */
    override fun onResume() {
        super.onResume()
        statusViewModel.onEnter(fromSettings)
        ScreenTracker.consent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding has to be set before setupCmp reads it.
        binding = FragmentConsentBinding.bind(view)
        observe(viewModel.events, ::onConsentStatusEventChanged)

        setupCmp(view)
    }
}
