package qualifier

import org.rewedigital.katana.androidx.viewmodel.viewModelName

/** The binding name of a view model class (optionally keyed), as Katana's viewModel declarations use it. */
object QualifierFactory {

    @JvmStatic
    fun create(modelClass: Class<*>, key: String?): String = viewModelName(modelClass, key)
}
