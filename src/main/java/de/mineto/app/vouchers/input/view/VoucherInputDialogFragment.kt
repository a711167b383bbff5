/*
 * Shows a Compose voucher-entry dialog and wires its actions to several collaborators drawn from
 * one lazily built vouchers component. A saved number is trimmed and handed to the input view
 * model. When that call reports back with a voucher list, the list goes to an activity-scoped
 * shared view model, an in-app review may be requested, the voucher whose code matches goes to the
 * basket view model, and the dialog navigates back 400 ms later. Basket data is reloaded on every
 * resume.
 */
package de.mineto.app.vouchers.input.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.coupon2.BasketVoucherViewModel
import app.navigation3.AppNavigator
import app.promo.InAppReviewProvider
import app.vouchers.VouchersSharedViewModel
import app.voucher4.VouchersInputViewModel
import de.mineto.app.style.view.compose.setContentWithAppTheme
import injection.vouchersComponent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import voucher.input.VoucherDialogActions
import voucher.input.VoucherInputDialogScreen
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

class VoucherInputDialogFragment : DialogFragment() {
    private fun createGlobalScope() = vouchersComponent()

    /**
     * Built once on first use and reused by every factory below, so all dependencies come from the
     * same component instance.
     */
    private val scope by lazy { createGlobalScope() }

    private val presenter by lazy { createPresenter(this) }

    private fun createPresenter(fragment: DialogFragment) =
        scope.injectNow<BasketVoucherViewModel>()

    private val viewModel by lazy { createViewModel(this) }

    private fun createViewModel(fragment: DialogFragment): VouchersInputViewModel {
        val factory = ViewModelProviderFactory {
            scope.injectNow<ViewModel>(QualifierFactory.create(VouchersInputViewModel::class.java, null))
        }

        // Scoped to this fragment, so the instance outlives configuration changes and the factory
        // lambda only runs when none exists yet.
        return ViewModelProvider(fragment, factory)[VouchersInputViewModel::class.java]
    }

    private val reviewProvider by lazy { createReviewProvider(this) }

    private fun createReviewProvider(fragment: DialogFragment) =
        scope.injectNow<InAppReviewProvider>("IN_APP_REVIEW_PROVIDER")

    private val sharedViewModel by lazy { createSharedViewModel(this) }

    private val args by lazy { createArgs(this) }

    /**
     * Deferred until first use because findNavController throws if the fragment is not yet hosted
     * by a NavController.
     */
    private fun createArgs(fragment: DialogFragment) = AppNavigator(fragment.findNavController())

    private fun createSharedViewModel(fragment: DialogFragment): VouchersSharedViewModel {
        val factory = ViewModelProviderFactory {
            scope.injectNow<ViewModel>(QualifierFactory.create(VouchersSharedViewModel::class.java, null))
        }

        // Scoped to the activity rather than the fragment, so the voucher list pushed here stays
        // available after this dialog is gone.
        return ViewModelProvider(fragment.requireActivity(), factory)[VouchersSharedViewModel::class.java]
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                VoucherInputDialogScreen(
                    stateFlow = viewModel.state,
                    actions = VoucherDialogActions(
                        onSaveVoucherAction = { voucherNumber ->
                            voucherNumber
                                .trim()
                                .also { number ->
                                    viewModel.onInput(number) { vouchers ->
                                        sharedViewModel.updateVouchers(vouchers)
                                        // Runs on every completed input callback, not only the
                                        // first one.
                                        reviewProvider.maybeRequestReview(requireActivity())
                                        // The match is exact and case-sensitive on the trimmed
                                        // input; for example, " ABC " becomes "ABC" and matches
                                        // code "ABC" but not "abc". With no match, nothing is
                                        // forwarded.
                                        vouchers.find { number == it.code }
                                            ?.also(presenter::enterCouponCode)

                                        // Close the dialog after a short delay.
                                        lifecycleScope.launch {
                                            // lifecycleScope cancels this coroutine if the
                                            // fragment is destroyed during the delay, so
                                            // navigateBack is then skipped.
                                            delay(400)
                                            args.navigateBack()
                                        }
                                    }
                                }
                        },
                        onDismissAction = args::navigateBack,
                        onResetInput = viewModel::reset
                    )
                )
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including a return from the background, so basket data is refreshed
        // repeatedly.
        presenter.loadBasketData()
    }

}
