package loyaltycenterres

import de.mineto.app.R

/** The loyalty centre's art (plain placeholders). */
object DrawableRes {
    val ill_new_scanner: Int = R.drawable.ill_new_scanner
    val ill_trophy: Int = R.drawable.ill_trophy
}
