package di

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.res.KatanaApplication
import app.timeslots.TimeSlotsRepositoryHolder
import de.mineto.app.style.view.listitem.AlternatingBackgroundItemDecorator
import de.mineto.app.telnolix.animation.ShopAnimator
import feelist.DeliveryServiceFeeAdapter
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import screen.DeliveryServiceFeeScreen
import viewmodel.TimeslotServiceFeeViewModel

/**
 * The delivery service fee dialog's component (DeliveryServiceFeeDialogFragment), over the app's: its list's adapter,
 * layout manager and row backgrounds, the state views' animator, its screen tracking and its view model, which loads
 * the fee steps through TimeSlotsRepositoryHolder.
 */
object DeliveryServiceFeeComponentFactory {

    fun create(): Component = Component(
        listOf(
            Module {
                factory { DeliveryServiceFeeAdapter() }
                factory { LinearLayoutManager(get<Context>("APPLICATION_CONTEXT")) }
                factory { AlternatingBackgroundItemDecorator() }
                factory { ShopAnimator() }
                factory { DeliveryServiceFeeScreen() }
                factory { TimeSlotsRepositoryHolder(get("IO_DISPATCHER"), get(), get()) }
                viewModel { TimeslotServiceFeeViewModel(get()) }
            }
        ),
        listOf(KatanaApplication.component())
    )
}
