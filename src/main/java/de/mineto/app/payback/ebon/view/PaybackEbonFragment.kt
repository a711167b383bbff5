/*
 * Runs the Payback eBon subscription screen. Once the layout is inflated and bound, it starts the
 * view model with a flag read from the fragment arguments and hands every emitted state to an
 * injected UI binder, together with the view references and click callbacks. One-off events from
 * the view model either pass a subscribe or unsubscribe result to the activity-scoped subscription
 * view model and navigate back, or show an error snackbar. The view model and binder are resolved
 * lazily from a component created with the fragment.
 */
package de.mineto.app.payback.ebon.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import app.main.navigation.MainNavigator
import navigation.NavigationTarget
import de.mineto.app.mobile.payback.R
import de.mineto.app.payback.databinding.FragmentPaybackEbonBinding
import de.mineto.app.payback.ebon.viewmodel.PaybackEbonViewModel
import app.click.debounce.observeLiveEvent
import observing.observeState
import args.SubscribeFlagArgs
import autoclear.autoCleared
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import subscription.SubscriptionViewModel
import paybackinjection.paybackComponent
import binder.PaybackEbonUiBinder
import checkout.CheckoutSettings
import viewmodel.ViewModelProviderFactory as ViewModelFactoryAdapter
import qualifier.QualifierKeys

class PaybackEbonFragment : Fragment() {

    /**
     * Assigned in onViewCreated before any observer is registered, so onStateChanged can always
     * read it.
     */
    private var binding: FragmentPaybackEbonBinding by autoCleared()
    private val navigator: MainNavigator by lazy { MainNavigator(findNavController()) }
    /**
     * Read once, on first access, and reused by every reload, so a retry starts with the same flag
     * as the first load.
     */
    private val subscribeFlag: Boolean by lazy { SubscribeFlagArgs.get(arguments) }
    /**
     * Scoped to the hosting activity, so a result stored here is still available after this
     * fragment navigates back.
     */
    private val subscriptionViewModel: SubscriptionViewModel by activityViewModels()
    /**
     * The provider is only built on first access in onViewCreated. The provider stores the
     * instance for this fragment, so the injector lookup in the factory runs only when no stored
     * instance exists yet.
     */
    private val paybackEbonViewModel: PaybackEbonViewModel by lazy {
        // The factory resolves the view model from the injector under its class key
        val provider = ViewModelProvider(this, ViewModelFactoryAdapter {
            injector.context().resolve(
                Key.of(ViewModel::class.java, QualifierKeys.viewModelName(PaybackEbonViewModel::class.java, null)),
                false
            ).value as ViewModel
        })
        provider.get(PaybackEbonViewModel::class.java)
    }

    /**
     * Created eagerly with the fragment. The lazy members declared above it can still use it
     * because their bodies run only after construction has finished.
     */
    private val injector: Component = paybackComponent()

    private val uiBinder: PaybackEbonUiBinder by lazy {
        injector.context().resolve(Key.of(PaybackEbonUiBinder::class.java, null), false).value as PaybackEbonUiBinder
    }
    private val checkoutSettings: CheckoutSettings by lazy {
        injector.context().resolve(Key.of(CheckoutSettings::class.java, null), false).value as CheckoutSettings
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_payback_ebon, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the observers below, because each state callback reads views from
        // binding.
        binding = FragmentPaybackEbonBinding.bind(view)
        // Runs on every view creation, including when the view is recreated after returning from
        // the back stack.
        paybackEbonViewModel.start(subscribeFlag)
        observeState(paybackEbonViewModel.state, ::onStateChanged)
        observeLiveEvent(paybackEbonViewModel.events, ::onEventChanged)
    }

    /**
     * Rebuilds the view references and callbacks for every state, so the binder always works with
     * the current binding.
     */
    private fun onStateChanged(state: PaybackEbonViewModel.State) {
        val views = PaybackEbonUiBinder.Views(
            faqButton = binding.faqButton,
            networkErrorView = binding.networkErrorView,
            contentLayout = binding.contentLayout,
            newPolicyButton = binding.newPolicyButton,
            myReceiptsButton = binding.myReceiptsButton,
            tosButton = binding.tosButton,
            paybackEbonRegister = binding.paybackEbonRegister,
            paybackEbonSignOff = binding.paybackEbonSignOff,
            paybackEbonInstructions = binding.paybackEbonInstructions,
            paybackToolbar = binding.paybackToolbar
        )
        // Subscribe and unsubscribe only send requests. Their outcome arrives later through
        // onEventChanged. Reload repeats the initial start call.
        val actions = PaybackEbonUiBinder.Actions(
            openFaq = { navigator.navigateTo(NavigationTarget.PayBackEbonFaq) },
            newPolicy = { navigator.navigateTo(NavigationTarget.PayBackEbonNewPolicy) },
            myReceipt = { navigator.navigateTo(NavigationTarget.PayBackEbonMyReceipts) },
            tos = { navigator.navigateTo(NavigationTarget.PayBackEbonTermsOfService) },
            back = { navigator.back() },
            subscribe = {
                paybackEbonViewModel.requestSubscribeEbon()
            },
            unsubscribe = {
                paybackEbonViewModel.requestUnsubscribeEbon()
            },
            reload = {
                paybackEbonViewModel.start(subscribeFlag)
            }
        )
        uiBinder.bind(PaybackEbonUiBinder.Render(views, state, actions))
    }

    private fun onEventChanged(paybackEvent: PaybackEbonViewModel.PaybackEvent) {
        when (paybackEvent) {
            is PaybackEbonViewModel.PaybackEvent.Subscribed -> showSubscribedMessage()
            is PaybackEbonViewModel.PaybackEvent.Unsubscribed -> showUnsubscribedMessage()
            is PaybackEbonViewModel.PaybackEvent.Error -> showErrorSnackbar()
        }
    }

    private fun showUnsubscribedMessage() {
        val message = getString(R.string.payback_ebon_unsubscribed_success_message)
        // Hands the message to the shared view model instead of showing it here, then leaves the
        // screen.
        subscriptionViewModel.updateSubscription(false, message)
        navigator.back()
    }

    private fun showSubscribedMessage() {
        val message = getString(R.string.payback_ebon_subscribed_success_message)
        subscriptionViewModel.updateSubscription(true, message)
        navigator.back()
    }

    private fun showErrorSnackbar() {
        // The view is null once it has been destroyed, and in that case no snackbar is shown.
        view?.let {
            val message = getString(R.string.payback_ebon_error_message)
            val snackbar = Snackbar.make(it, message, Snackbar.LENGTH_LONG)
            snackbar.show()
        }
    }
}
