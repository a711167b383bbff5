/*
 * A full-screen QR scanner screen that hands each focused code to ValnoTraViewModel and redraws
 * itself from that view model's state and events. When a code comes into focus, the scanner is
 * paused and the raw value is passed on. Ready, Stopped and Successful states start the scan view,
 * stop it or change its info text. A Back event shows a message whose action navigates back, and a
 * Done event resumes scanning and hides the message. onResume and onPause resume and pause the
 * scanner, and onResume also runs the self-checkout resume callback and the refresher.
 */
package de.mineto.app.talvorix.valnotra.view

import observers.FragmentObservers
import viewbinding.ViewBindingDelegates
import navigation.FragmentNavigator
import resources.Layouts
import resources.Strings
import injection.ComponentHolder
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import callbacks.SelfCheckoutCallbacks
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.ScanView
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import databinding.FragmentMarketDetectionBinding
import viewmodel.ValnoTraViewModel
import de.mineto.app.style.view.fragment.FullScreenFragment
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import refresh.Refresher
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import qualifier.QualifierFactory as ViewModelKeys

class ValnoTraFragment : FullScreenFragment(Layouts.fragmentValnoTra) {

    override val screenType: ScreenType.Fullscreen =
        ScreenType.Fullscreen(insetViews = { listOf(binding.toolbar) })

    private val navigator by lazy { FragmentNavigator(findNavController()) }
    private val scope by lazy { ComponentHolder.component() }

    // Resolves the instance by its key from the component's context
    private val refresher by lazy {
        ComponentContext.resolve(scope.context(), Key.of(Refresher::class.java, null), false, null).value as Refresher
    }
    private val viewModel by lazy {
        // The provider is scoped to the activity, so this view model is shared with other
        // fragments of the same activity and outlives this fragment's view. The factory runs only
        // when no instance exists yet.
        ViewModelProvider(
            requireActivity(),
            ViewModelFactory {
                // The key names ValnoTraViewModel, so the lookup selects that class's binding
                // among all ViewModel bindings.
                val key = ViewModelKeys.create(ValnoTraViewModel::class.java, null)
                ComponentContext.resolve(scope.context(), Key.of(ViewModel::class.java, key), false, null).value as ViewModel
            }
        ).get(ValnoTraViewModel::class.java)
    }

    private val bindingDelegate = ViewBindingDelegates.forFragment(this)
    private var binding: FragmentMarketDetectionBinding by bindingDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLightStatusBarEnabled(false)

        // binding must be set before setupScanner and the observers, because both read it.
        binding = FragmentMarketDetectionBinding.bind(view)
        setupScanner()

        FragmentObservers.observeState(this, viewModel.scannerState, ::onScannerStateChanged)
        FragmentObservers.observeEvents(this, viewModel.scannerEvents(), ::onScannerEvent)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    override fun onResume() {
        super.onResume()
        // This pairs with pauseScanner in onPause, so scanning runs only while the screen is in
        // the foreground.
        viewModel.resumeScanner()

        SelfCheckoutCallbacks.instance.resumeCallback().invoke()
        refresher.refresh()
    }

    override fun onPause() {
        viewModel.pauseScanner()
        super.onPause()
    }

    private fun setupScanner() = binding.scanView.run {
        // The same string is passed for both texts the scan view accepts.
        setScanInfoText(Strings.valnoTraScanInfo, Strings.valnoTraScanInfo)
        setPreferredCodeType(ScannedCodeType.QR)
        setScanListener(object : ScanView.ScanListener {

            override fun onDetect(code: ScannedCode) {
                // This scanner does not handle detection.
            }

            override fun onFocus(
                scanInfo: DecoderScanInfo,
                previewItemUpdate: ScanView.ScanPreviewItemLoadedCallback
            ) {
                // The scanner is paused before the value is forwarded, so it does not keep running
                // while the code is handled. It restarts on a Done event or on the next onResume.
                viewModel.pauseScanner()
                viewModel.onCodeScanned(scanInfo.scannedCode.value)
            }

            override fun onGrabFinished(
                scanPreviewItem: ScanPreviewItem,
                imageView: ImageView,
                grabHandoverCompleteCallback: Runnable
            ) {
            }

            override fun setUserInteractionEnabledWhileScanning(enabled: Boolean) {
            }
        })
    }

    private fun onScannerStateChanged(state: ValnoTraViewModel.ScannerState) {
        when (state) {
            is ValnoTraViewModel.ScannerState.Ready -> {
                // Only Ready starts the camera scan. Successful changes the text but leaves the
                // current scanning state as it is.
                binding.scanView.run {
                    startScanning()
                    setScanInfoText(ScanView.ScanInfoText.READY)
                }
            }
            is ValnoTraViewModel.ScannerState.Stopped -> {
                binding.scanView.stopScanning()
            }
            is ValnoTraViewModel.ScannerState.Successful -> {
                binding.scanView.setScanInfoText(ScanView.ScanInfoText.SUCCESSFUL)
            }
        }
    }

    private fun onScannerEvent(event: ValnoTraViewModel.ScannerEvent) {
        when (event) {
            is ValnoTraViewModel.ScannerEvent.Back -> {
                // The scanner stays paused from onFocus, and the message's action leaves the
                // screen through the navigator.
                binding.messageView.show(navigator::back)
            }
            is ValnoTraViewModel.ScannerEvent.Done -> {
                // Scanning resumes before the message is hidden, so the scan view is already
                // running again when it becomes visible.
                viewModel.resumeScanner()
                binding.messageView.hide()
            }
        }
    }

    private fun onNavigationClick(v: View) {
        navigator.back()
    }
}
