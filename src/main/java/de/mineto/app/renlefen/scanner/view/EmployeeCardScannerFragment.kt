/*
 * Hosts a full-screen Compose screen for scanning employee cards and connects it to two view
 * models resolved from a Katana component. The scanner view model supplies the UI and result state
 * flows and receives each scanned code, along with the card view model's availability handler. On
 * every resume the fragment asks the scanner view model for permissions and dismisses a pending
 * action on the base activity. It then requests camera permissions through a permission provider,
 * whose completion callback starts the scan. On pause the scanner view model enters energy saving
 * before the superclass pause runs.
 */
package de.mineto.app.renlefen.scanner.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.benefits2.EmployeeCardViewModel
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.rootScope
import employeecard.EmployeeCardScannerViewModel
import app.ui.launchers.BluetoothPermissions
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import app.renlefen.scanner.EmployeeCardScannerActions
import app.renlefen.scanner.EmployeeCardScannerScreen
import app.permission.PermissionProvider
import app.strings.resources.CheckoutStringsProvider
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

class EmployeeCardScannerFragment : FullScreenFragment() {

    override fun getScreenType(): FullScreenFragment.ScreenType.Fullscreen =
        FullScreenFragment.ScreenType.Fullscreen()

    /**
     * The root component is created on first access; because cardScanner below is initialized
     * eagerly, that first access happens while the fragment is being constructed.
     */
    private val scope by lazy { createScope() }
    /**
     * findNavController needs the fragment attached to a navigation host; the bound references
     * navigator::navigateBack in onCreateView evaluate this property as soon as the content is
     * composed, not when back is pressed.
     */
    private val navigator by lazy { createNavigator() }
    private val scannerViewModel by lazy { createScannerViewModel() }
    /**
     * First read inside the scanned-code callback, so this activity-scoped view model is only
     * looked up once a code arrives.
     */
    private val cardViewModel by lazy { createCardViewModel() }
    /**
     * Unlike the lazy properties, this is resolved at construction time; onResume uses it to
     * request camera permissions.
     */
    private val cardScanner: PermissionProvider =
        scope.context().resolve(Key.of(PermissionProvider::class.java, null), false).value as PermissionProvider
    private val scanFlow by lazy { createScanFlow() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContentWithAppTheme {
            val uiStateFlow = scannerViewModel.uiState
            val resultStateFlow = scannerViewModel.resultState

            EmployeeCardScannerScreen(
                scannerFlow = uiStateFlow,
                resultInfoFlow = resultStateFlow,
                actions = EmployeeCardScannerActions(
                    onNavigationClick = navigator::navigateBack,
                    onCodeScannedAction = { code ->
                        scannerViewModel.onCodeScanned(
                            code,
                            cardViewModel::handleScanAvailability
                        )
                    },
                    onResultShownAction = {
                        scannerViewModel.closeScanner(navigator::navigateBack)
                    }
                )
            )
        }
    }

    override fun onPause() {
        scannerViewModel.enterEnergySaving()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        scannerViewModel.requestPermissions()
        BaseNavActivity.dismissAction()

        // onScanFinished is the completion callback, so the scan starts only after this request
        // finishes, and the request is made again on every resume.
        cardScanner.requestWithRationale(
            BluetoothPermissions.cameraPermissions(),
            scanFlow,
            ::onScanFinished
        )
    }

    private fun onScanFinished() {
        scannerViewModel.startScan()
    }

    private fun createNavigator() = AppNavigator(navController = findNavController())

    private fun createScannerViewModel(): EmployeeCardScannerViewModel {
        val component = scope
        // The view model instance is resolved from the Katana component under its qualifier.
        val factory = ViewModelProviderFactory {
            component.context().resolve(
                Key.of(
                    ViewModel::class.java,
                    QualifierFactory.create(EmployeeCardScannerViewModel::class.java, null)
                ),
                false
            ).value as ViewModel
        }
        // Scoped to this fragment, so the same instance survives configuration changes until the
        // fragment is finally destroyed.
        return ViewModelProvider(this, factory).get(EmployeeCardScannerViewModel::class.java)
    }

    private fun createCardViewModel(): EmployeeCardViewModel {
        val component = scope
        val activity = requireActivity()
        // Scoped to the activity so the card state is shared beyond this screen.
        val factory = ViewModelProviderFactory {
            component.context().resolve(
                Key.of(
                    ViewModel::class.java,
                    QualifierFactory.create(EmployeeCardViewModel::class.java, null)
                ),
                false
            ).value as ViewModel
        }
        // If the activity's store already holds an instance, get returns it and the factory is not
        // called.
        return ViewModelProvider(activity, factory).get(EmployeeCardViewModel::class.java)
    }

    private fun createScope(): Component {
        return rootScope()
    }

    private fun createScanFlow(): CheckoutStringsProvider =
        scope.context().resolve(Key.of(CheckoutStringsProvider::class.java, null), false).value as CheckoutStringsProvider
}
