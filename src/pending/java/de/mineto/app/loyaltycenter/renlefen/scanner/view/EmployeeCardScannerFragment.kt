/*
 * Hosts the employee-card scanner screen in a ComposeView. A ScannerViewModel owned by the
 * fragment drives the scanner state and messages. A scanned code is passed to the activity-wide
 * EmployeeCardViewModel through onEmployeeCardUpdate. The lifecycle sets the order of calls:
 * onPause pauses the scanner before the base class handles the pause, and onResume resumes it
 * after the base class. onResume then records a screen view and launches the scan, whose callback
 * restarts the scanner.
 */
package de.mineto.app.loyaltycenter.renlefen.scanner.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.fragment.FullScreenFragment
import employeecard.EmployeeCardViewModel
import injection.RenleFenScopes
import navigation.FragmentNavigator
import scandefaults.ScanDefaults
import scanlauncher.ScanLauncher
import scannerui.ScannerCallbacks
import scannerui.ScannerScreen
import scannerviewmodel.ScannerViewModel
import scansettings.ScanSettings
import tracking.Tracking
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import qualifier.QualifierFactory as ViewModelKeys

internal class EmployeeCardScannerFragment : FullScreenFragment() {

  override val screenType: ScreenType.FitsSystemWindowScreen = ScreenType.FitsSystemWindowScreen()

  /**
   * Although this is lazy, the eager scanLauncher initializer below reads it while the fragment is
   * being constructed.
   */
  private val scope by lazy {
    RenleFenScopes.scope()
  }

  /**
   * This is deferred until first use, because findNavController only works once the fragment sits
   * in a navigation host.
   */
  private val navigator: FragmentNavigator by lazy {
    FragmentNavigator(findNavController())
  }

  // The component binds each view model under a name built from its class.
  private val scannerViewModel: ScannerViewModel by lazy {
    // This view model is keyed to this fragment's store, so each scanner fragment instance gets
    // its own ScannerViewModel.
    ViewModelProvider(
            this,
            ViewModelFactory {
              scope.injectNow<ViewModel>(ViewModelKeys.create(ScannerViewModel::class.java, null))
            },
        )
        .get(ScannerViewModel::class.java)
  }

  // Shared with the other screens of the activity.
  private val employeeCardViewModel: EmployeeCardViewModel by lazy {
    // requireActivity throws if the fragment is not attached, so this must first be read after
    // attachment.
    ViewModelProvider(
            requireActivity(),
            ViewModelFactory {
              scope.injectNow<ViewModel>(ViewModelKeys.create(EmployeeCardViewModel::class.java, null))
            },
        )
        .get(EmployeeCardViewModel::class.java)
  }

  /**
   * Unlike its neighbours, this is resolved when the fragment is constructed, which forces the
   * scope lookup at that point.
   */
  private val scanLauncher: ScanLauncher = scope.injectNow()
  private val scanSettings: ScanSettings by lazy { scope.injectNow() }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    return requireContext().run {
      ComposeView(this@run)
          .apply {
            setContent {
              ScannerScreen(
                  scannerViewModel.scannerState,
                  scannerViewModel.scannerMessage,
                  ScannerCallbacks(
                      navigator::back,
                      { code ->
                        scannerViewModel.onCodeScanned(
                            code,
                            employeeCardViewModel::onEmployeeCardUpdate,
                        )
                      },
                      {
                        // The restart handler receives navigator::back, which the view model can
                        // use to leave the screen.
                        scannerViewModel.onScannerRestart(navigator::back)
                      },
                  ),
              )
            }
          }
    }
  }

  override fun onPause() {
    // The scanner is paused before the base class handles the pause.
    scannerViewModel.pause()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    scannerViewModel.resume()
    Tracking.screenTracker()()

    // The completion callback restarts the scanner. This runs on every resume, so each return to
    // the screen launches the scan again.
    scanLauncher.launch(ScanDefaults.defaultConfig(), scanSettings) {
      scannerViewModel.restartScanner()
    }
  }
}
