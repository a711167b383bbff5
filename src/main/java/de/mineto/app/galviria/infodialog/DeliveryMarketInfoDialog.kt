/*
 * Shows the delivery-market info dialog and reports to the shared GalviRiaViewModel each time the
 * dialog resumes. The view model is resolved from the GalviRia component on first use. The binding
 * is set in onViewCreated, and both buttons and contentView depend on it. The secondary button
 * first tries to open the video inside the app. Only if that fails does it ask through
 * LeavingAppDialog before opening the web URL, and it logs when no activity can handle that URL.
 */
package de.mineto.app.galviria.infodialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import autoclear.autoCleared
import de.mineto.app.galviria.R
import de.mineto.app.galviria.databinding.DialogFragmentDeliveryMarketInfoBinding
import de.mineto.app.style.view.dialog.InfoDialogFragment
import de.mineto.app.style.view.dialog.LeavingAppDialog
import di.createGalviRiaComponent
import app.click.debounce.openYoutubeVideo
import app.click.debounce.setDebouncedClick
import app.click.debounce.startActivityIfPossible
import app.logging2.Logger2
import org.rewedigital.katana.Key
import viewmodel.GalviRiaViewModel

class DeliveryMarketInfoDialog : InfoDialogFragment(R.layout.fragment_sc_info_delivery_market) {

    private var binding: DialogFragmentDeliveryMarketInfoBinding by autoCleared()

    private val scope by lazy { createGalviRiaComponent() }
    /**
     * Initialised while the fragment object is constructed, so this read forces the lazy scope to
     * be created immediately.
     */
    private val resolver = scope.context()

    private val viewModel: GalviRiaViewModel by lazy {
        // Resolved on the first onResume; the `as` cast throws ClassCastException if the key
        // yields another type.
        resolver.resolve(Key.of(GalviRiaViewModel::class.java, null), false).value as GalviRiaViewModel
    }

    /**
     * Cached on first read, so it keeps the container of the binding that was current at that
     * moment.
     */
    override val contentView: ViewGroup by lazy { binding.container }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the dialog reports it as shown again.
        viewModel.onDeliveryInfoShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = DialogFragmentDeliveryMarketInfoBinding.bind(view)
        binding.actionButton.setDebouncedClick { dismiss() }
        binding.secondaryButton.setDebouncedClick { openYoutubeVideo() }
    }

    private fun openYoutubeVideo() {
        // While the fragment is detached, context is null and the click does nothing.
        context?.let { showYoutubeConfirmation(it) }
    }

    private fun showYoutubeConfirmation(context: Context) {
        val videoId = "8qcgmSdHGn0"
        // The leaving-app prompt appears only when the in-app open returns false, and the browser
        // launch runs from its callback.
        if (!context.openYoutubeVideo(videoId)) {
            LeavingAppDialog.show(context) { launchYoutubeIntent(context) }
        }
    }

    private fun launchYoutubeIntent(context: Context) {
        val youtubeVideo = "http://www.youtube.com/watch?v=8qcgmSdHGn0"
        val appStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(youtubeVideo))
        if (!context.startActivityIfPossible(appStoreIntent)) {
            // No activity can open the URL, so it is only logged
            Logger2.logSafely(
                "Unable to launch Browser intent for YouTube URL.",
                UnsupportedOperationException("Unable to open YouTube URL in Browser."),
                "DeliveryMarketInfoDialog@showDeliveryServiceExplanationVideoOnYoutube"
            )
        }
    }

    private companion object
}
