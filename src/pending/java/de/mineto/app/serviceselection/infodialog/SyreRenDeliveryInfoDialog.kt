/*
 * Delivery information dialog built on InfoDialogFragment. It binds its layout, dismisses on
 * cancel, and opens an explanation video: first in the YouTube app, else in a browser after the
 * user agrees to leave the app. Each resume asks the view model to refresh the delivery address.
 * The view model comes from a scope context fetched when the dialog is constructed.
 */
package de.mineto.app.serviceselection.infodialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import autoclear.autoCleared
import de.mineto.app.serviceselection.R
import de.mineto.app.serviceselection.databinding.DialogFragmetSyreRenDeliveryInfoBinding
import de.mineto.app.style.view.dialog.InfoDialogFragment
import de.mineto.app.style.view.dialog.LeavingAppDialog
import deliveryinfo.DeliveryInfoViewModel
import extensions.openYoutubeApp
import extensions.setOnClickAction
import extensions.tryStartActivity
import de.mineto.app.serviceselection.infodialog.ScopeProvider
import logging.Logger
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key

class SyreRenDeliveryInfoDialog : InfoDialogFragment(R.layout.dialog_fragmet_shop_overview_delivery_info) {

    private var binding: DialogFragmetSyreRenDeliveryInfoBinding by autoCleared()

    private val scopeProvider: Component by lazy { ScopeProvider.provide() }
    /**
     * Not lazy, so reading it here builds scopeProvider while the dialog is constructed.
     */
    private val scope: ComponentContext = scopeProvider.context()
    private val viewModel: DeliveryInfoViewModel by lazy {
        scope.resolve(Key.of(DeliveryInfoViewModel::class.java, null), false).value as DeliveryInfoViewModel
    }
    /**
     * Reads binding, so it must not be read before onViewCreated assigns it; after the first read
     * the same layout is kept.
     */
    private val contentContainer: LinearLayout by lazy {
        binding.infoContent
    }

    override fun getContentView(): ViewGroup = contentContainer

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the address is read again after coming back from another
        // screen.
        viewModel.refreshDeliveryAddressOnServiceSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogFragmetSyreRenDeliveryInfoBinding.bind(view)
        binding.cancelButton.setOnClickAction { dismiss() }
        // context is null once the fragment is detached, and the click then does nothing.
        binding.linkDeliveryInfoVideo.setOnClickAction { context?.let { showVideoOnYoutube(it) } }
    }

    // Falls back to the browser, after asking the user, when the video cannot be opened in the app.
    private fun showVideoOnYoutube(context: Context) {
        if (!context.openYoutubeApp("8qcgmSdHGn0")) {
            LeavingAppDialog.show(context) {
                // A failed browser start is only logged; the user sees no message.
                if (!context.tryStartActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=8qcgmSdHGn0")))) {
                    Logger.logException(
                        "Unable to launch Browser intent for YouTube URL.",
                        UnsupportedOperationException("Unable to open YouTube URL in Browser."),
                        "SyreRenDeliveryInfoDialog@showDeliveryServiceExplanationVideoOnYoutube"
                    )
                }
            }
        }
    }

    private companion object
}
