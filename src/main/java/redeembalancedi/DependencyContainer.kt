package redeembalancedi

import app.res.KatanaApplication
import bonus.redeem.IxreLioViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import repository.loader.ItemByIdLoader

/**
 * The redeem-balance screen's component: its view model and the activation's loader over the
 * app's component (the balance's loader and repository, the bonus tracker).
 */
object DependencyContainer {
    fun get(): Component = Component(listOf(createModule()), listOf(KatanaApplication.component()))

    private fun createModule(): Module = Module {
        factory { ItemByIdLoader(get("IO_DISPATCHER"), get()) }

        viewModel { IxreLioViewModel(get(), get(), get()) }
    }
}
