/*
 * Keeps the offer detail images together as drawable ids. The five nutri-score ids cover grades A
 * to E, one image per grade.
 */
package offerdetailres

import de.mineto.app.R

/**
 * The offer details' images, as drawable resource ids.
 */
object OfferDetailDrawables {
    val biocideHazard = R.drawable.ic_offer_biocide_hazard
    val imagePlaceholder = R.drawable.offer_image_placeholder
    val nutriScoreA = R.drawable.offer_nutri_score_a
    val nutriScoreB = R.drawable.offer_nutri_score_b
    val nutriScoreC = R.drawable.offer_nutri_score_c
    val nutriScoreD = R.drawable.offer_nutri_score_d
    val nutriScoreE = R.drawable.offer_nutri_score_e
}
