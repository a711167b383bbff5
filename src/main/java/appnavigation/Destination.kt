package appnavigation

import de.mineto.app.R

/** The pages that app.main.navigation.MainNavigator.navigate opens by name, each by its destination id. */
sealed class Destination(val id: Int) {
    /** The loyalty centre's FAQ (no graph holds it yet: nothing in the tree opens the help dialog). */
    object LoyaltyCentreFaq : Destination(R.id.loyaltyCentreFaq)
}
