/*
 * Builds a Katana module that registers a view-model factory for IxreLioViewModel, resolving its
 * three constructor dependencies from the container by type.
 */
package di11

import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.get
import bonus.redeem.IxreLioViewModel

fun createModule() = Module {
    viewModel {
        IxreLioViewModel(
            getBonusBalance       = get(),
            activateBonusBalance  = get(),
            tracking              = get(),
        )
    }
}
