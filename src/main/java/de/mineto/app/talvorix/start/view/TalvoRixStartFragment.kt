/*
 * Drives the scan-and-go start screen. It binds the layout, renders market-detection state through
 * an injected renderer, and answers one-off view-model events by asking for permissions, asking
 * for Bluetooth or location to be turned on, or navigating away. Every dependency is lazy and
 * comes from a component built from the fragment lifecycle. The market StateFlow from the shared
 * MarketRepository feeds the view model, which sends state back through marketStateView and events
 * through effectsView. The Bluetooth and location-resolution launchers feed their results back as
 * a market refresh. Status-bar brightness follows the header's expanded state, and on each resume
 * a force-update dialog may block the screen.
 */
package de.mineto.app.talvorix.start.view

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import com.google.android.gms.common.api.ResolvableApiException
import com.mineto.digital.msco.core.R as MscoR
import com.mineto.digital.msco.core.whenReady
import com.mineto.digital.msco.core2.RemoteConfig
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.valnotra.model.BleValnoTraState
import com.mineto.digital.msco.core2.scanner.ScannerActivity
import checkout.labels.AltContextStringsProvider
import checkout.labels.OtherContextStringsProvider
import de.mineto.app.talvorix.R
import app.binding.ScanAndGoBinding
import de.mineto.app.style.R as StyleR
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar
import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel
import app.injection.features.modules
import kotlinx.coroutines.launch
import app.timeslot.labels.TimeSlotLabelProvider
import app.valnotra.ValnoTraViewModel
import app.model.DualProvider
import app.navigation3.AppNavigator
import app.navigation3.LegalDocument
import app.mappers.FlowCollectors
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEvent
import org.rewedigital.katana.Component
import app.permission.PermissionProvider
import app.ui.launchers.BluetoothPermissions
import app.ui.launchers.launchResolution
import app.ui.launchers.registerResolutionLauncher
import app.talvorix.view.ScanAndGoStateRenderer
import retrydialog.RetryDialogs
import session.StartScreenCallbacks
import retry.SideDetectionViewModel
import app.strings.resources.BasketStringsProvider
import app.tracking.msco.MscoTracker
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierKeys.viewModelName

class TalvoRixStartFragment : FullScreenFragment(R.layout.fragment_self_checkout_start) {

    /**
     * Assigned in onViewCreated, so every helper that reads binding must run after that; the
     * observers and header callbacks registered there satisfy this.
     */
    private var binding: ScanAndGoBinding by autoCleared()

    /**
     * Each resolve helper below calls scope.injectNow, so the first lazy dependency that is
     * touched builds the component from the fragment's lifecycle.
     */
    private val scope by lazy { resolveScope() }
    /**
     * findNavController needs the fragment attached to a navigation host, so navigator must only
     * be touched from callbacks that run after the view exists.
     */
    private val navigator by lazy { createNavigator() }
    private val tracker by lazy { resolveTracker() }
    private val viewModel by lazy { resolveViewModel() }
    /**
     * Owned by the activity rather than this fragment, so the instance outlives this fragment's
     * view and is shared with anything else in the same activity that requests
     * SideDetectionViewModel.
     */
    private val wifiViewModel by lazy { resolveWifiViewModel() }
    private val headerViewModel by lazy { resolveHeaderViewModel() }
    private val renderer by lazy { resolveRenderer() }
    private val permissionHelper by lazy { resolvePermissionHelper() }
    private val analytics by lazy { resolveAnalytics() }
    private val locationRepository by lazy { resolveLocationRepository() }
    private val scanAndGoRepository by lazy { resolveScanAndGoRepository() }
    private val checkoutRepository by lazy { resolveCheckoutRepository() }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started; its callback re-runs market detection.
     */
    private val resolutionLauncher = registerResolutionLauncher { viewModel.refreshMarket() }

    /**
     * Receives the result of the system Bluetooth-enable prompt; onScannerResult refreshes the
     * market only for RESULT_OK.
     */
    private val bluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onScannerResult(result) }

    /**
     * The lambdas defer reading binding until the base class invokes them, because binding is
     * still unset when this field is initialized.
     */
    private val bigImageToolbarScreen: FullScreenFragment.ScreenType.BigImageToolbarScreen =
        FullScreenFragment.ScreenType.BigImageToolbarScreen(
            { findScanAndGoToolbar() },
            { collectScanAndGoViews() }
        )

    override fun getScreenType(): FullScreenFragment.ScreenType.BigImageToolbarScreen = bigImageToolbarScreen

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before bindObservers and setupHeader, since both read binding.
        binding = ScanAndGoBinding.bind(view)

        bindObservers()
        setupHeader()

        // Observers are already attached at this point, so whatever this refresh publishes through
        // the view model's streams reaches renderState or handleEvent.
        viewModel.refreshVouchers()
    }

    /**
     * Connects the header to its view model, makes the toolbar's navigation button go back, and
     * installs the handlers the header calls on each state change.
     */
    private fun setupHeader(): CollapsibleImageHeaderAppBar {
        val header = binding.headerAppBar

        header.observe(this, headerViewModel)

        header.toolbar.setNavigationOnClickListener {
            navigator.navigateBack()
        }

        // The four handlers are positional. Their order decides which one runs for which header
        // state, so swapping arguments changes the status bar and icon behaviour.
        header.onStateChangedActions =
            CollapsibleImageHeaderAppBar.OnStateChangedActions(
                ::applyDarkStatusBar,
                { applyBackArrow(header) },
                { applyBackArrowLater(header) },
                ::applyLightStatusBar
            )

        return header
    }

    private fun applyLightStatusBar() {
        val header = binding.headerAppBar

        setLightStatusBarEnabled(true)

        // doOnLayout runs at once if the header is already laid out, otherwise after its next
        // layout, so the icon is set only on a measured toolbar.
        header.doOnLayout {
            header.toolbar.navigationIcon = ContextCompat.getDrawable(
                header.context,
                StyleR.drawable.ic_arrow_back_circle
            )
        }
    }

    /**
     * Mirrors applyLightStatusBar with the flag set to false; both put the circled back arrow on
     * the toolbar.
     */
    private fun applyDarkStatusBar() {
        val header = binding.headerAppBar

        setLightStatusBarEnabled(false)

        header.doOnLayout {
            header.toolbar.navigationIcon = ContextCompat.getDrawable(
                header.context,
                StyleR.drawable.ic_arrow_back_circle
            )
        }
    }

    private fun applyBackArrow(header: CollapsibleImageHeaderAppBar) {
        header.doOnLayout {
            header.toolbar.navigationIcon = ContextCompat.getDrawable(
                header.context,
                StyleR.drawable.ic_arrow_back
            )
        }
    }

    /**
     * Same body as applyBackArrow; the header invokes it through the third handler slot.
     */
    private fun applyBackArrowLater(header: CollapsibleImageHeaderAppBar) {
        header.doOnLayout {
            header.toolbar.navigationIcon = ContextCompat.getDrawable(
                header.context,
                StyleR.drawable.ic_arrow_back
            )
        }
    }

    private fun findScanAndGoToolbar() =
        binding.collapsingToolbar

    private fun collectScanAndGoViews() =
        listOf(binding.toolbar)

    /**
     * The market StateFlow is collected in the view lifecycle's scope, so collection stops when
     * the view is destroyed. Each emitted market goes to onMarketDetected.
     */
    private fun bindObservers() {
        observeLiveData(viewModel.marketStateView, ::renderState)
        observeLiveEvent(viewModel.effectsView, ::handleEvent)
        observeLiveData(wifiViewModel.events, ::handleWifiEvent)
        FlowCollectors.collectStateFlow(
            viewLifecycleOwner.lifecycleScope,
            MarketRepository.instance.market,
            viewModel::onMarketDetected
        )
    }

    /**
     * Runs on every resume, so tracking fires again and the force-update check repeats each time
     * the user comes back.
     */
    override fun onResume() {
        super.onResume()
        StartScreenCallbacks.onScreenResumed()
        tracker.trackViewScanAndGo()

        checkForceUpdate()
    }

    /**
     * Restores brightness from the header state. For example, an expanded header gives false here,
     * and onStop sets it back to true when the screen is left.
     */
    override fun onStart() {
        super.onStart()

        setLightStatusBarEnabled(
            !headerViewModel.isCollapsibleHeaderStateExpanded()
        )
    }

    override fun onStop() {
        super.onStop()
        setLightStatusBarEnabled(true)
    }

    /**
     * The dialog appears only if RemoteConfig reports that a force update is needed; whenReady
     * defers the check.
     */
    private fun checkForceUpdate() {
        whenReady {
            showForceUpdateDialog()
        }
    }

    private fun handleEvent(event: ValnoTraViewModel.UiEvent) {
        when (event) {
            is ValnoTraViewModel.UiEvent.StartMarketCameraScanner -> {
                // The screen-left callback fires before the navigation or scanner launch in both
                // branches that leave this screen.
                StartScreenCallbacks.onScreenLeft()
                navigator.talvoRixNavigator.openMarketCameraScanner()
            }

            is ValnoTraViewModel.UiEvent.ProductScanPermissionGranted -> {
                StartScreenCallbacks.onScreenLeft()
                whenReady { openScanner() }
            }

            is ValnoTraViewModel.UiEvent.LocationPermissionRequired -> {
                // The rationale source depends on whether coarse location is already granted (see
                // selectRepository); the trailing lambda re-runs market detection.
                permissionHelper.requestWithRationale(BluetoothPermissions.locationPermissions(), selectRepository()) {
                    viewModel.refreshMarket()
                }
            }

            is ValnoTraViewModel.UiEvent.LocationDisabled -> {
                // The exception carries the resolution for turning location on;
                // resolutionLauncher's callback then refreshes the market.
                startResolution(event.resolvableApiException)
            }

            is ValnoTraViewModel.UiEvent.BluetoothDisabled -> {
                requestBluetoothEnable()
            }

            is ValnoTraViewModel.UiEvent.BluetoothPermissionRequired -> {
                permissionHelper.requestWithRationale(
                    BluetoothPermissions.getPermissions(),
                    analytics
                ) {
                    viewModel.refreshMarket()
                }
            }

            is ValnoTraViewModel.UiEvent.BeaconTimeOutEvent -> {
                handleErrorEvent(event)
            }

            is ValnoTraViewModel.UiEvent.StartBeaconObservation -> {
                // Launched in the view lifecycle's scope, so a suspended beacon lookup is
                // cancelled with the view. Disabled Bluetooth leads to the enable prompt, Timeout
                // shows the no-market state and a retry dialog, and Detected needs no action in
                // this branch.
                viewLifecycleOwner.lifecycleScope.launch {
                    val repository = MarketRepository.instance

                    when (repository.getMarketByBeacons()) {
                        BleValnoTraState.BluetoothDisabled -> {
                            requestBluetoothEnable()
                        }
                        BleValnoTraState.Timeout -> {
                            // Rendered before the retry dialog, so the no-market state is already
                            // visible behind it.
                            renderState(ValnoTraViewModel.MarketState.NoMarket(true))
                            handleErrorEvent(ValnoTraViewModel.UiEvent.BeaconTimeOutEvent.BeaconTimeOut)
                        }
                        BleValnoTraState.Detected -> Unit
                    }
                }
            }

            is ValnoTraViewModel.UiEvent.DeviceIsOffline -> navigator.talvoRixNavigator.openDeviceOffline()
        }
    }

    /**
     * Any code other than RESULT_OK, such as RESULT_CANCELED when the user declines, leaves the
     * current state untouched.
     */
    private fun onScannerResult(result: ActivityResult) {
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            viewModel.refreshMarket()
        }
    }

    /**
     * Builds fresh Views and Actions on every state change and hands both to the renderer, which
     * decides what is shown. Actions is positional, so reordering its arguments rewires the
     * buttons.
     */
    private fun renderState(state: ValnoTraViewModel.MarketState) {
        renderer.render(
            state,
            ScanAndGoStateRenderer.Views(
                scanAndGoActionCardView = binding.scanAndGoCard,
                howToUseButton = binding.primaryAction,
                listOfMarketsButton = binding.secondaryAction,
                wifiCardView = binding.listItemImage,
                termsAndConditionsButton = binding.tertiaryAction,
                privacyAndPolicyButton = binding.backButton,
                marketListButton = binding.secondaryAction
            ),
            ScanAndGoStateRenderer.Actions(
                {
                    // Asks for camera permission with locationRepository as the rationale source,
                    // then asks the view model to start a scan; requestScanPermission does the
                    // same.
                    permissionHelper.requestWithRationale(BluetoothPermissions.cameraPermissions(), locationRepository) {
                        viewModel.onStartScanRequested()
                    }
                },
                ::requestScanPermission,
                wifiViewModel::showWifiSettings,
                ::requestReload,
                navigator.talvoRixNavigator::openHowToUse,
                { showWifiHint() },
                { showLocationHint() },
                { showBluetoothHint() },
                { showLeaveMarketDialog() }
            )
        )
    }

    private fun requestReload() {
        viewModel.refreshMarket()
    }

    private fun requestScanPermission() {
        permissionHelper.requestWithRationale(BluetoothPermissions.cameraPermissions(), locationRepository) {
            viewModel.onStartScanRequested()
        }
    }

    /**
     * The system shows its own Bluetooth prompt; the answer comes back through bluetoothLauncher
     * to onScannerResult.
     */
    private fun requestBluetoothEnable() {
        bluetoothLauncher.launch(
            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        )
    }

    private fun startResolution(
        resolvableApiException: ResolvableApiException
    ) {
        launchResolution(resolutionLauncher, resolvableApiException)
    }

    /**
     * Picks the rationale source for the location request. With coarse location granted this gives
     * scanAndGoRepository; without it, checkoutRepository.
     */
    private fun selectRepository(): DualProvider =
        when (hasLocationPermission()) {
            true -> scanAndGoRepository
            else -> checkoutRepository
        }


    /**
     * Events come from the activity-scoped wifiViewModel. One opens the system Wi-Fi settings; the
     * other re-runs market detection.
     */
    private fun handleWifiEvent(event: SideDetectionViewModel.Event) {
        when (event) {
            SideDetectionViewModel.Event.ShowWifiSettings -> startActivity(
                Intent(Settings.ACTION_WIFI_SETTINGS)
            )

            SideDetectionViewModel.Event.RetrySideDetection -> {
                requestReload()
            }
        }
    }

    /**
     * Each hint helper opens a fixed LegalDocument through the navigator with this fragment's
     * resources; this one opens TalvoRixTermsAndConditions.
     */
    private fun showWifiHint() {
        navigator.openTarget(
            resources,
            LegalDocument.TalvoRixTermsAndConditions
        )
    }

    /**
     * Opens TalvoRixPrivacyAndPolicy.
     */
    private fun showLocationHint() {
        navigator.openTarget(
            resources,
            LegalDocument.TalvoRixPrivacyAndPolicy
        )
    }

    /**
     * Opens TalvoRixMarketList.
     */
    private fun showBluetoothHint() {
        navigator.openTarget(
            resources,
            LegalDocument.TalvoRixMarketList
        )
    }

    /**
     * On retry, the dialog asks for camera permission, and the trailing lambda resets the screen
     * to Loading and starts a new scan.
     */
    private fun handleErrorEvent(errorEvent: ValnoTraViewModel.UiEvent.BeaconTimeOutEvent) {
        when (errorEvent) {
            is ValnoTraViewModel.UiEvent.BeaconTimeOutEvent.BeaconTimeOut -> RetryDialogs.show(this) {
                permissionHelper.requestWithRationale(
                    BluetoothPermissions.cameraPermissions(),
                    locationRepository
                ) {
                    onLocationDenied()
                }
            }
        }
    }

    private fun onLocationDenied() {
        // Loading is rendered at once, so the no-market state from the timeout is replaced before
        // the view model publishes anything new.
        renderState(ValnoTraViewModel.MarketState.Loading)
        viewModel.onStartScanRequested()
    }

    private fun openScanner() {
        // Connectivity is checked before ScannerActivity starts; the scanner is opened as a plain
        // activity, so no result returns here.
        viewModel.checkConnectivity()
        startActivity(Intent(requireActivity(), ScannerActivity::class.java))
    }

    /**
     * Only coarse location is checked; the answer chooses the rationale source in
     * selectRepository.
     */
    private fun hasLocationPermission(): Boolean {
        return permissionHelper
            .hasPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /**
     * Cancel just closes the dialog; confirm tells the shared MarketRepository to leave the
     * current market.
     */
    private fun showLeaveMarketDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.self_checkout_leave_market_dialog_title)
            .setMessage(R.string.self_checkout_leave_market_dialog_message)
            .setNegativeButton(
                R.string.self_checkout_leave_market_dialog_cancel
            ) { dialog, _ ->
                dialog.cancel()
            }
            .setPositiveButton(
                R.string.self_checkout_leave_market_dialog_confirm
            ) { _, _ ->
                MarketRepository
                    .instance
                    .leaveMarket()
            }
            .show()
    }

    /**
     * The dialog is built only when RemoteConfig demands an update. It cannot be cancelled by back
     * or an outside tap, so the user must either leave the screen or go to the store.
     */
    private fun showForceUpdateDialog() {
        val config = RemoteConfig.instance

        if (config.needsForceUpdate) {
            val title = getString(
                MscoR.string.msco_force_update_dialog_title,
                "ExampleShop"
            )

            AlertDialog.Builder(requireContext())
                .setCancelable(false)
                .setTitle(title)
                .setMessage(
                    MscoR.string
                        .msco_force_update_dialog_message
                )
                .setNegativeButton(
                    MscoR.string
                        .msco_force_update_dialog_title_cancel_button
                ) { di, _ ->
                    di.cancel()
                    // Declining the update also leaves this screen.
                    navigator.navigateBack()
                }
                .setPositiveButton(
                    MscoR.string
                        .msco_force_update_dialog_title_update_button
                ) { di, _ ->
                    di.dismiss()

                    // Falls back to the web store page when no store app can handle the market link
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    "market://details?id=com.example.shop"
                                )
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    "https://play.google.com/store/apps/details?id=com.example.shop"
                                )
                            )
                        )
                    }
                }
                .create()
                .show()
        }
    }

    /**
     * Each resolve helper injects from the same component when its lazy property is first read.
     */
    private fun resolveRenderer(): ScanAndGoStateRenderer =
        scope.injectNow()

    private fun resolvePermissionHelper(): PermissionProvider =
        scope.injectNow()

    /**
     * Used only as the rationale source for the Bluetooth permission request.
     */
    private fun resolveAnalytics(): TimeSlotLabelProvider =
        scope.injectNow()

    /**
     * Used as the rationale source for every camera permission request in this fragment.
     */
    private fun resolveLocationRepository(): BasketStringsProvider =
        scope.injectNow()

    /**
     * Used only by selectRepository.
     */
    private fun resolveScanAndGoRepository(): OtherContextStringsProvider =
        scope.injectNow()

    private fun resolveCheckoutRepository(): AltContextStringsProvider =
        scope.injectNow()

    private fun resolveTracker(): MscoTracker =
        scope.injectNow()

    private fun resolveScope(): Component =
        modules(lifecycle)

    private fun createNavigator(): AppNavigator =
        AppNavigator(navController = findNavController())

    /**
     * With this fragment as owner, the factory runs only when the fragment's store has no
     * ValnoTraViewModel yet, so one injected instance survives configuration changes.
     */
    private fun resolveViewModel(): ValnoTraViewModel =
        ViewModelProvider(
            this,
            ViewModelProviderFactory { scope.injectNow<ValnoTraViewModel>(viewModelName(ValnoTraViewModel::class.java, null)) }
        )[ValnoTraViewModel::class.java]

    /**
     * requireActivity throws if the fragment is not attached. Its first use is in bindObservers,
     * after the view is created.
     */
    private fun resolveWifiViewModel(): SideDetectionViewModel =
        ViewModelProvider(
            requireActivity(),
            ViewModelProviderFactory { scope.injectNow<SideDetectionViewModel>(viewModelName(SideDetectionViewModel::class.java, null)) }
        )[SideDetectionViewModel::class.java]

    /**
     * Fragment-scoped; onStart reads its expanded state to choose the status-bar brightness.
     */
    private fun resolveHeaderViewModel(): CollapsibleImageHeaderViewModel =
        ViewModelProvider(
            this,
            ViewModelProviderFactory { scope.injectNow<CollapsibleImageHeaderViewModel>(viewModelName(CollapsibleImageHeaderViewModel::class.java, null)) }
        )[CollapsibleImageHeaderViewModel::class.java]
}
