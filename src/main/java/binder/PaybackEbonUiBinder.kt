/*
 * Wires the payback eBon screen's views to its callbacks and shows one state per call. A caller
 * builds a Render from the views it found, the view model's current State and the Actions, then
 * hands it to bind. Every call sets all listeners again before it sets visibility, so bind can run
 * on each new state.
 */
package binder

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import de.mineto.app.payback.ebon.viewmodel.PaybackEbonViewModel
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView

/**
 * Renders the payback eBon screen's state: the content (the register button and its instructions
 * when not subscribed, the sign-off button when subscribed) or the network error, with the page
 * links and the toolbar's back.
 */
class PaybackEbonUiBinder {

    class Views(
        val faqButton: View,
        val networkErrorView: NetworkErrorView,
        val contentLayout: View,
        val newPolicyButton: View,
        val myReceiptsButton: View,
        val tosButton: View,
        val paybackEbonRegister: Button,
        val paybackEbonSignOff: Button,
        val paybackEbonInstructions: TextView,
        val paybackToolbar: Toolbar,
    )

    class Actions(
        val openFaq: () -> Unit,
        val newPolicy: () -> Unit,
        val myReceipt: () -> Unit,
        val tos: () -> Unit,
        val back: () -> Unit,
        val subscribe: () -> Unit,
        val unsubscribe: () -> Unit,
        val reload: () -> Unit,
    )

    class Render(val views: Views, val state: PaybackEbonViewModel.State, val actions: Actions)

    fun bind(render: Render) = with(render.views) {
        val actions = render.actions
        /**
         * Each bind replaces the listeners set before, so a new Actions object takes effect with
         * the next render.
         */
        paybackToolbar.setNavigationOnClickListener { actions.back() }
        faqButton.setOnClickListener { actions.openFaq() }
        newPolicyButton.setOnClickListener { actions.newPolicy() }
        myReceiptsButton.setOnClickListener { actions.myReceipt() }
        tosButton.setOnClickListener { actions.tos() }
        paybackEbonRegister.setOnClickListener { actions.subscribe() }
        paybackEbonSignOff.setOnClickListener { actions.unsubscribe() }
        networkErrorView.setOnNetworkErrorAction(actions.reload)

        val state = render.state
        /**
         * Only Content and NetworkError are tested, so any other state hides both the content and
         * the error view.
         */
        contentLayout.isVisible = state is PaybackEbonViewModel.State.Content
        networkErrorView.isVisible = state is PaybackEbonViewModel.State.NetworkError
        /**
         * The buttons change only for Content. For example, subscribed = true with updating = true
         * hides the register button and shows a disabled sign-off button. Otherwise the buttons
         * keep their last Content values inside the hidden contentLayout.
         */
        if (state is PaybackEbonViewModel.State.Content) {
            paybackEbonRegister.isVisible = !state.subscribed
            paybackEbonSignOff.isVisible = state.subscribed
            paybackEbonInstructions.isVisible = state.showInstructions
            paybackEbonRegister.isEnabled = !state.updating
            paybackEbonSignOff.isEnabled = !state.updating
        }
    }
}
