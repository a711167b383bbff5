/*
 * Shows the voucher bottom sheet as a Compose screen. The voucher state comes from an
 * activity-scoped view model, so it outlives the sheet. Every dependency is a lazy property whose
 * initializer is a lambda built in the companion object, and the Katana scope is created on the
 * first touch of any of them. Vouchers load after the view is created, shop data reloads on each
 * resume, and dismissal sends the result of checkData back through the navigator. Both the scanner
 * click and the input-dialog click pass through a login check before navigating.
 */
package de.mineto.app.vouchers.bottomsheet.view.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import app.navigation3.AppNavigator
import app.coupon2.BasketVoucherViewModel
import app.vouchers.VouchersSharedViewModel
import app.voucher3.VoucherBottomSheetNavigator
import login.navigation.LoginGuard
import injection.VouchersComponents
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory
import vouchers.bottomsheet.view.ClickActions
import vouchers.bottomsheet.view.VouchersBottomSheetScreen
import app.voucher3.VoucherBottomSheetNavigator.Companion.sendDataChangedResult

class VouchersBottomSheetFragment() : RoundedTopCornersBottomSheetDialogFragment() {

    /**
     * Created once per fragment instance, and every other dependency resolves from this same
     * component.
     */
    private val scope: Component by lazy(createScope())
    /**
     * findNavController throws if the fragment is not hosted by a NavController, so this must not
     * be read before the fragment is attached.
     */
    private val router: AppNavigator by lazy(createRouter(this))
    /**
     * Scoped to the activity, so other fragments of that activity share this instance and its
     * voucher state.
     */
    private val activityViewModel: VouchersSharedViewModel by lazy(
        createActivityViewModel(
            this
        )
    )
    /**
     * Scoped to this fragment's own ViewModelStore rather than to the activity.
     */
    private val viewModel: LoginGuard by lazy(createViewModel(this))
    /**
     * Resolved straight from the component instead of through ViewModelProvider, so its lifetime
     * is whatever the component binding gives it.
     */
    private val presenter: BasketVoucherViewModel by lazy(createPresenter(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also { composeView ->
            composeView.setContentWithAppTheme {
                VouchersBottomSheetScreen(
                    stateFlow = activityViewModel.state,
                    eventFlow = activityViewModel.deletedErrorFlow,
                    clickActions = ClickActions(
                        showInputDialog = ::navigateToInputDialog,
                        openScanner = ::navigateToScanner,
                        navigateBack = router::navigateBack,
                        deleteVoucher = { voucher ->
                            activityViewModel.deleteVoucher(voucher)
                        }
                    )
                )
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the dialog closes and passes the outcome of checkData to the caller through
        // the data-changed result.
        sendDataChangedResult(activityViewModel.checkData())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the scanner or the input dialog reloads the shop
        // data.
        presenter.loadShopData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation, and a recreated view loads again into the same
        // activity-scoped instance.
        activityViewModel.loadVouchers()
    }

    private companion object {

        /**
         * Returned as a lambda so that lazy defers creating the component until the first access.
         */
        private fun createScope(): () -> Component = {
            VouchersComponents.createComponent()
        }

        private fun createRouter(fragment: VouchersBottomSheetFragment): () -> AppNavigator = {
            AppNavigator(fragment.findNavController())
        }

        /**
         * A null key selects the unqualified binding, and the provider calls the factory only when
         * the activity's store holds no instance yet.
         */
        private fun createActivityViewModel(
            fragment: VouchersBottomSheetFragment
        ): () -> VouchersSharedViewModel = {
            val scope = fragment.scope
            val activity = fragment.requireActivity()
            val key = null
            ViewModelProvider(
                activity,
                ViewModelProviderFactory(ActivityViewModelLookup(scope, key))
            ).get(VouchersSharedViewModel::class.java)
        }

        private fun createViewModel(fragment: VouchersBottomSheetFragment): () -> LoginGuard {
            return {
                val key = null
                ViewModelProvider(
                    fragment,
                    ViewModelProviderFactory(VoucherViewModelLookup(fragment.scope, key))
                ).get(LoginGuard::class.java)
            }
        }

        private fun createPresenter(fragment: VouchersBottomSheetFragment): () -> BasketVoucherViewModel {
            return {
                // Uses a null qualifier, and the cast throws if the bound value is not a
                // BasketVoucherViewModel.
                fragment.scope.context()
                    .resolve(Key.of(BasketVoucherViewModel::class.java, null), false)
                    .value as BasketVoucherViewModel
            }
        }

        // Resolves the view model instance from the Katana component when the factory needs it.
        private class ActivityViewModelLookup(
            private val katana: Component,
            private val key: String?,
        ) : () -> ViewModel {

            /**
             * Looks the value up under ViewModel::class plus a qualifier, so the view model must
             * be bound as ViewModel under that qualifier, not under its concrete type.
             */
            override fun invoke(): ViewModel {
                val qualifier = QualifierFactory.create(VouchersSharedViewModel::class.java, key)
                return katana.context()
                    .resolve(Key.of(ViewModel::class.java, qualifier), false)
                    .value as ViewModel
            }
        }

        private class VoucherViewModelLookup(
            private val katana: Component,
            private val key: String?,
        ) : () -> ViewModel {

            /**
             * Same lookup as above, with the qualifier derived from LoginGuard.
             */
            override fun invoke(): ViewModel {
                val qualifier = QualifierFactory.create(LoginGuard::class.java, key)
                return katana.context()
                    .resolve(Key.of(ViewModel::class.java, qualifier), false)
                    .value as ViewModel
            }
        }
    }

    /**
     * Passes the dialog destination and this fragment's arguments to the login check, which is
     * given popToDialog to run as its logged-in action.
     */
    private fun navigateToInputDialog() {
        viewModel.checkLogin(
            navigation = router,
            destinationId = VoucherBottomSheetNavigator.getDialogDestinationId(),
            arguments = arguments,
            onLoggedInAction = router.billingPage::popToDialog,
        )
    }

    /**
     * Same login check as above, but with the voucher destination and navigateToVoucher as the
     * logged-in action.
     */
    private fun navigateToScanner() {
        viewModel.checkLogin(
            navigation = router,
            destinationId = VoucherBottomSheetNavigator.getVoucherDestinationId(),
            arguments = arguments,
            onLoggedInAction = router.billingPage::navigateToVoucher,
        )
    }
}
