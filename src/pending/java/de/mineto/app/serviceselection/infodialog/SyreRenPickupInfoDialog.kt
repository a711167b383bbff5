/*
 * Shows a pickup info dialog whose layout is bound in onViewCreated. The close button dismisses it
 * and the more-info button navigates through a PickupRouter. A presenter resolved from the
 * service-selection injector is notified each time the dialog resumes.
 */
package de.mineto.app.serviceselection.infodialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import autoclear.autoCleared
import de.mineto.app.serviceselection.R
import de.mineto.app.serviceselection.databinding.DialogFragmetSyreRenPickupInfoBinding
import de.mineto.app.style.view.dialog.InfoDialogFragment
import injection.serviceSelectionInjector
import navigation.findNavController
import org.rewedigital.katana.Key
import presenter.ShopOverviewPickupInfoPresenter
import router.PickupRouter
import ui.onClick

class SyreRenPickupInfoDialog : InfoDialogFragment(R.layout.dialog_fragmet_shop_overview_pickup_info) {
    /**
     * Assigned in onViewCreated, so it must not be read before that call.
     */
    private var binding: DialogFragmetSyreRenPickupInfoBinding by autoCleared(this)
    private val injector by lazy { serviceSelectionInjector() }

    // The component is taken from the injector right away; the presenter itself is resolved on first access.
    private val presenter: ShopOverviewPickupInfoPresenter by injector.context().let { component ->
        lazy { component.resolve(Key.of(ShopOverviewPickupInfoPresenter::class.java, null), false).value }
    }
    /**
     * Built on the first more-info click, so the navigation controller is looked up only then.
     */
    private val router by lazy { PickupRouter(findNavController(this)) }
    /**
     * Lazy and backed by binding, so the first read must come after onViewCreated has bound the
     * view; later reads return the same container.
     */
    override val contentView: ViewGroup by lazy { binding.contentContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogFragmetSyreRenPickupInfoBinding.bind(view)

        with(binding) {
            closeButton.onClick {
                dismiss()
            }

            moreInfoButton.onClick {
                router.pickupInfo().showMoreInfo()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not only the first, so returning to the dialog notifies the
        // presenter again.
        presenter.onViewResumed()
    }
}
