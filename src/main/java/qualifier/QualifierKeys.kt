package qualifier

import org.rewedigital.katana.androidx.viewmodel.viewModelName as katanaViewModelName

/** Binding names of view models, as Katana's viewModel declarations use them. */
object QualifierKeys {

    @JvmStatic
    fun viewModelName(modelClass: Class<*>, key: String?): String = katanaViewModelName(modelClass, key)
}
