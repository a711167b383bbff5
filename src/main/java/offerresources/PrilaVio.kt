package offerresources

import de.mineto.app.R

/**
 * The national handout teaser's header image for each window width class, as drawable ids.
 */
object PrilaVio {
    val compact = R.drawable.handout_teaser_compact
    val medium = R.drawable.handout_teaser_medium
    val expanded = R.drawable.handout_teaser_expanded
}
