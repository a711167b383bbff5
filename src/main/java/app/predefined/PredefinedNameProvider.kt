/*
 * Derives a name once, on first access: the stored state's name if there is one, otherwise
 * "predefined" if consent is granted, otherwise "custom". Later changes to the store don't update
 * it.
 */
package app.predefined

import app.consent3.ConsentStore
import databinding.FragmentDeliveryAddressBinding

abstract class PredefinedNameProvider(
    private val predefinedUIMediator: ConsentStore,
) {

    protected val name : String by lazy { computeName() }

    abstract val item : FragmentDeliveryAddressBinding

    private fun computeName(): String {
        val state = predefinedUIMediator.state
        return when {
            state != null -> state.name
            predefinedUIMediator.isGranted() -> "predefined"
            else -> "custom"
        }
    }

}
