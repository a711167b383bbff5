package navigator

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import de.mineto.app.R
import de.mineto.app.navigation.settings.model.ParcelableLicense

/** The settings graph's pages opened from its screens: a licence's detail. */
class SettingsPages(private val navController: NavController) {

    fun openLicenseDetail(license: ParcelableLicense) =
        navController.navigate(R.id.license_detail_destination, bundleOf("name" to license.name, "content" to license.content))
}
